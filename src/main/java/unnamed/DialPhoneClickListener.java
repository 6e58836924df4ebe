/*
 * Click handler that closes the owning popup and then opens the dialer with the stored number
 * filled in; ACTION_DIAL does not place the call itself.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialPhoneClickListener implements View.OnClickListener {
    private final String phone;

    DialPhoneClickListener(OrderPopup popup, String phone) {
        this.popup = popup;
        this.phone = phone;
    }

    final OrderPopup popup;

    @Override
    public void onClick(View view) {
        popup.popupWindow.dismiss();
        popup.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));

    }
}
