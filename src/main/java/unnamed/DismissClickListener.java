/*
 * Click handler whose only job is to close the owning popup's window.
 */
package unnamed;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    DismissClickListener(OrderPopup popup) {
        this.popup = popup;
    }

    final OrderPopup popup;

    @Override
    public void onClick(View view) {
        popup.popupWindow.dismiss();
    }
}
