/*
 * Handles the response to a phone number check started from the order screen. It clears the
 * activity's phone-checked flag at start and shows a toast on error or failure. On success it
 * opens the TelephoneCheck screen with the number in the "firsttelephone" extra.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import cn.aldedor.androidApp.ui.view.TakeOrderActivity;
import cn.aldedor.androidApp.ui.view.TelephoneCheck;

import com.android.volley.VolleyError;

public class TelephoneCheckCallback implements NetworkRequester.ResponseCallback {
    final TakeOrderActivity activity;
    private final String telephone;

    public TelephoneCheckCallback(TakeOrderActivity activity,
            String telephone) {
        this.activity = activity;
        this.telephone = telephone;
    }

    @Override
    public void onFailure(String message) {
        // The failure message is shown as given, with no fallback for an empty one as the order
        // callbacks have.
        Toast.makeText(TakeOrderActivity.getActivityContext(activity), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(VolleyError error) {
        Toast.makeText(TakeOrderActivity.getActivityContext(activity), "网络连接故障", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStart() {
        // Nothing in this class sets the flag back to true.
        TakeOrderActivity.setPhoneChecked(activity, false);
    }

    @Override
    public void onSuccess(Object response) {
        Intent intent = new Intent(TakeOrderActivity.getActivityContext(activity),
                TelephoneCheck.class);
        intent.putExtra("firsttelephone", telephone);
        activity.startActivity(intent);
    }
}
