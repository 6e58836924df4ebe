/*
 * Closes a given dialog when a view on the order screen is clicked. The stored activity is not
 * used here.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import cn.aldedor.androidApp.ui.view.TakeOrderActivity;

public class DialogDismissClickListener implements View.OnClickListener {
    final TakeOrderActivity activity;

    private final Dialog dialog;

    public DialogDismissClickListener(TakeOrderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null dialog makes the click do nothing instead of throwing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
