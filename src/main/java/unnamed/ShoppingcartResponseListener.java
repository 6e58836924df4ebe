package unnamed;

import android.util.Log;
import android.widget.Toast;

import cn.aldedor.androidApp.ui.view.ShoppingcartActivity;

import com.android.volley.VolleyError;

import java.util.Map;

/**
 * onStart sets the coupon busy flag, and onSuccess and onError clear it, so a coupon can be tried
 * again after a network error. onFailure leaves it unchanged.
 */
public class ShoppingcartResponseListener implements NetworkRequester.ResponseCallback {
    final ShoppingcartActivity activity;

    public ShoppingcartResponseListener(ShoppingcartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onError(VolleyError error) {
        ShoppingcartActivity.setCouponBusy(activity, false);
        Toast.makeText(ShoppingcartActivity.getContext(activity), "网络异常", Toast.LENGTH_LONG).show();
        Log.d("Mytag", "网络异常" + error.getMessage());
    }

    @Override
    public void onStart() {
        ShoppingcartActivity.setCouponBusy(activity, true);
    }

    @Override
    public void onSuccess(Object response) {
        ShoppingcartActivity.setCouponBusy(activity, false);
        try {
            // If parsing throws, the error is only printed and onCouponResult is not called.
            Map<String, Object> result = ShoppingcartActivity.getCouponService(activity).parseCouponResponse(
                    response);
            ShoppingcartActivity.onCouponResult(activity, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
