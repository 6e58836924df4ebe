/*
 * On the back key, closes the shopping cart's coupon popup if one exists. It then returns false,
 * so the back press is still handled as usual.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import cn.aldedor.androidApp.ui.view.ShoppingcartActivity;

public class BackKeyListener implements View.OnKeyListener {
    final ShoppingcartActivity activity;

    public BackKeyListener(ShoppingcartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ShoppingcartActivity.getCouponPopup(activity) != null) {
                ShoppingcartActivity.getCouponPopup(activity).dismiss();
            }
        }
        // Returning false leaves the key event unconsumed for every key, including back.
        return false;
    }
}
