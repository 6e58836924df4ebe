/*
 * Handles DialPopup's cancel button: it dismisses the window first, then calls the callback's
 * onCancel if a callback was given.
 */
package unnamed;

import android.view.View;

class DialCancelListener implements View.OnClickListener {
    final DialPopup dialPopup;

    DialCancelListener(DialPopup popup) {
        this.dialPopup = popup;
    }

    @Override
    public void onClick(View view) {
        dialPopup.popupWindow.dismiss();
        if (dialPopup.callback!=null){
            dialPopup.callback.onCancel();
        }
    }
}
