/*
 * Receives the result of a delete-address request made from the manager's adapter. Success does
 * nothing, while failure and network error show a toast on the UserAddressManager screen reached
 * through the adapter.
 */
package unnamed;

import cn.aldedor.androidApp.ui.view.UserAddressManager;
import cn.aldedor.androidApp.ui.view.UserAddressManager.AddressAdapter;

import com.android.volley.VolleyError;

public class AddressDeleteCallback implements NetworkRequester.ResponseCallback {

    final UserAddressManager.AddressAdapter owner;

    public AddressDeleteCallback(UserAddressManager.AddressAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object response) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(String message) {
        // The message is shown even when it is empty.
        ToastHelper.makeToast(AddressAdapter.getManager(owner), message).show();
    }

    @Override
    public void onError(VolleyError error) {
        ToastHelper.makeToast(AddressAdapter.getManager(owner), "网络异常！请重试").show();
    }
}
