/*
 * Click handler for the TakeOrderActivity no-change button. Each click passes the activity and
 * that button to appendNoteFromButton, regardless of the clicked view.
 */
package unnamed;

import static cn.aldedor.androidApp.ui.view.TakeOrderActivity.appendNoteFromButton;
import static cn.aldedor.androidApp.ui.view.TakeOrderActivity.getNoChangeButton;

import android.view.View;

import cn.aldedor.androidApp.ui.view.TakeOrderActivity;

public class NoChangeClickListener implements View.OnClickListener {

    final TakeOrderActivity activity;

    public NoChangeClickListener(TakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        appendNoteFromButton(activity, getNoChangeButton(activity));
    }
}
