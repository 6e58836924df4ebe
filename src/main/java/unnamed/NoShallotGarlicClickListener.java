/*
 * Click handler for the TakeOrderActivity no-shallot-and-garlic button. Every click forwards the
 * activity and that button to appendNoteFromButton, whatever view was clicked.
 */
package unnamed;

import static cn.aldedor.androidApp.ui.view.TakeOrderActivity.appendNoteFromButton;
import static cn.aldedor.androidApp.ui.view.TakeOrderActivity.getNoShallotGarlicButton;

import android.view.View;

import cn.aldedor.androidApp.ui.view.TakeOrderActivity;

public class NoShallotGarlicClickListener implements View.OnClickListener {

    final TakeOrderActivity activity;

    public NoShallotGarlicClickListener(TakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        appendNoteFromButton(activity, getNoShallotGarlicButton(activity));
    }
}
