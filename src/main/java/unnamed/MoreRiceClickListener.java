/*
 * Click handler for the TakeOrderActivity more-rice button. On any click it hands the activity and
 * that button to appendNoteFromButton, whichever view was clicked.
 */
package unnamed;

import static cn.aldedor.androidApp.ui.view.TakeOrderActivity.appendNoteFromButton;
import static cn.aldedor.androidApp.ui.view.TakeOrderActivity.getMoreRiceButton;

import android.view.View;

import cn.aldedor.androidApp.ui.view.TakeOrderActivity;

public class MoreRiceClickListener implements View.OnClickListener {

    final TakeOrderActivity activity;

    public MoreRiceClickListener(TakeOrderActivity activity) {
        this.activity = activity;
    }

     @Override
    public void onClick(View v) {
        appendNoteFromButton(activity, getMoreRiceButton(activity));
    }
}
