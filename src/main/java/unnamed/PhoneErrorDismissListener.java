/*
 * Dismisses the alert that SubmitOrderClickListener shows for a missing or invalid phone number.
 * The stored owner is never read here.
 */
package unnamed;

import android.content.DialogInterface;

class PhoneErrorDismissListener implements DialogInterface.OnClickListener {
    final SubmitOrderClickListener dialogOwner;

    PhoneErrorDismissListener(SubmitOrderClickListener owner) {
        dialogOwner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
