/*
 * Dismisses the alert that SubmitOrderClickListener shows when the total is below the supplier's
 * minimum. The stored owner is never read here.
 */
package unnamed;

import android.content.DialogInterface;

class MinDeliveryDismissListener implements DialogInterface.OnClickListener {
    final SubmitOrderClickListener dialogOwner;

    MinDeliveryDismissListener(SubmitOrderClickListener owner) {
        dialogOwner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
