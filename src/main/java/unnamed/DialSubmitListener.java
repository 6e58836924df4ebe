/*
 * Handles DialPopup's confirm button: the window is dismissed before the callback's submit runs,
 * and with no callback nothing else happens.
 */
package unnamed;

import android.view.View;

class DialSubmitListener implements View.OnClickListener {
    final DialPopup dialPopup;

    DialSubmitListener(DialPopup popup) {
        this.dialPopup = popup;
    }

    @Override
    public void onClick(View view) {
        dialPopup.popupWindow.dismiss();
        if (dialPopup.callback!=null){
            dialPopup.callback.submit();
        }
    }
}
