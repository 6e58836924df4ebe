/*
 * Click handler for the TakeOrderActivity no-spicy button. Each click passes the activity and that
 * button to appendNoteFromButton, ignoring the clicked view.
 */
package unnamed;

import static cn.aldedor.androidApp.ui.view.TakeOrderActivity.appendNoteFromButton;
import static cn.aldedor.androidApp.ui.view.TakeOrderActivity.getNoSpicyButton;

import android.view.View;

import cn.aldedor.androidApp.ui.view.TakeOrderActivity;

public class NoSpicyClickListener implements View.OnClickListener {

    final TakeOrderActivity activity;

    public NoSpicyClickListener(TakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        appendNoteFromButton(activity, getNoSpicyButton(activity));
    }
}
