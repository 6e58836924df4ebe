/*
 * Key listener that closes the owning popup when back is pressed, if the popup window exists.
 */
package unnamed;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {
    PopupKeyListener(OrderPopup popup) {
        this.popup = popup;
    }

    final OrderPopup popup;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && popup.popupWindow != null) {
            popup.popupWindow.dismiss();
            Log.d("Mytag", "popupDial");
        }
        // Returning false leaves the key event unconsumed, so other handlers still receive it.
        return false;
    }
}
