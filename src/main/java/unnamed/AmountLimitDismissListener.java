/*
 * Dismisses the alert that SubmitOrderClickListener shows when the cart total is above 300. The
 * stored owner is never read here.
 */
package unnamed;

import android.content.DialogInterface;

class AmountLimitDismissListener implements DialogInterface.OnClickListener {
    final SubmitOrderClickListener dialogOwner;

    AmountLimitDismissListener(SubmitOrderClickListener owner) {
        dialogOwner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
