/*
 * Opens the address manager screen from the order screen when a view is clicked, after first
 * setting the activity's reset flag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.aldedor.androidApp.ui.view.TakeOrderActivity;
import cn.aldedor.androidApp.ui.view.UserAddressManager;

public class AddressSelectClickListener implements View.OnClickListener {
    final TakeOrderActivity activity;

    public AddressSelectClickListener(TakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before startActivity, so it is already in place by the time the address
        // screen takes over.
        TakeOrderActivity.setNeedReset(activity, true);
        activity.startActivity(new Intent(TakeOrderActivity.getActivityContext(activity),
                UserAddressManager.class));
    }
}
