/*
 * Row click listener that PresentAdapter.getView creates for each bind. It keeps that row's
 * Present and, on click, asks the adapter to show that present's popup.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.entity.Present;

class PresentClickListener implements View.OnClickListener {
    final PresentAdapter adapter;
    private final Present present;
    PresentClickListener(PresentAdapter adapter,Present present)
    {
        this.adapter=adapter;
        this.present=present;
    }
    @Override
    public void onClick(View v) {
        adapter.showPopup(present);
    }
}
