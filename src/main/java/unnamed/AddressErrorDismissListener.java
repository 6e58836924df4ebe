/*
 * Dismisses the alert that SubmitOrderClickListener shows when the address field is blank. The
 * stored owner is never read here.
 */
package unnamed;

import android.content.DialogInterface;

class AddressErrorDismissListener implements DialogInterface.OnClickListener {
    final SubmitOrderClickListener dialogOwner;

    AddressErrorDismissListener(SubmitOrderClickListener owner) {
        dialogOwner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
