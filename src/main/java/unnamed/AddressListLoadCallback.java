/*
 * Fills the address manager from the server's address list. A non-null reply is round-tripped
 * through Gson into an ArrayList<Address> and set on the manager. When that list is non-empty, it
 * is cached as JSON under "address_list", a new AddressAdapter is bound to the list view, and one
 * row is checked. That is the first row if no address is stored yet, otherwise the row whose id
 * matches "address_id". Failure and error are ignored.
 */
package unnamed;

import static cn.aldedor.androidApp.ui.view.UserAddressManager.getAdapter;
import static cn.aldedor.androidApp.ui.view.UserAddressManager.getAddressList;
import static cn.aldedor.androidApp.ui.view.UserAddressManager.getAddresses;
import static cn.aldedor.androidApp.ui.view.UserAddressManager.getPrefs;
import static cn.aldedor.androidApp.ui.view.UserAddressManager.getTag;
import static cn.aldedor.androidApp.ui.view.UserAddressManager.setAdapter;
import static cn.aldedor.androidApp.ui.view.UserAddressManager.setAddresses;

import android.text.TextUtils;
import android.util.Log;

import cn.aldedor.androidApp.entity.Address;
import cn.aldedor.androidApp.ui.view.UserAddressManager;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class AddressListLoadCallback implements NetworkRequester.ResponseCallback {

    final UserAddressManager manager;

    public AddressListLoadCallback(UserAddressManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object response) {
        if (response != null) {
            Gson gson = new Gson();
            Log.i(getTag(), response.toString());
            try {
                // If parsing throws, setAddresses is never called and only a stack trace is
                // logged. The manager keeps its previous list, which the check below then uses.
                setAddresses(manager, (ArrayList<Address>) gson.fromJson(gson.toJson(response), new AddressListLoadTypeToken(this).getType()));
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            // A null or empty list leaves the old adapter and the cached JSON untouched and shows
            // no message.
            if (getAddresses(manager) != null && !getAddresses(manager).isEmpty()) {
                getPrefs(manager).put("address_list", gson.toJson(getAddresses(manager)));
                // The qualified new creates the inner-class adapter tied to this manager instance.
                setAdapter(manager, manager.new AddressAdapter(manager));
                getAddressList(manager).setAdapter(getAdapter(manager));

                // Nothing selected yet: select the first address
                if (TextUtils.isEmpty(getPrefs(manager).getString("address", ""))) {
                    getAddressList(manager).setItemChecked(0, true);
                    getPrefs(manager).put("address_id", getAddresses(manager).get(0).getId());
                    getPrefs(manager).put("address", getAddresses(manager).get(0).getAddressDetail());
                    getPrefs(manager).put("phone", getAddresses(manager).get(0).getMobilePhone());
                    getPrefs(manager).put("shortTelephone", getAddresses(manager).get(0).getStandbyPhoneNumber());
                    getPrefs(manager).put("realName", getAddresses(manager).get(0).getRealName());
                }

                else {
                    // Check the entry that matches the stored address id
                    int addressId = getPrefs(manager).getInt("address_id", 0);
                    // Example: with ids 3, 5 and 9 and address_id 5, row 1 is checked. If no id
                    // matches, nothing is checked. A missing key reads as 0.
                    for (Address address : getAddresses(manager)) {
                        // indexOf compares with equals and returns the first equal entry's index.
                        if (address.getId() == addressId && getAddresses(manager).indexOf(address) != -1)
                            getAddressList(manager).setItemChecked(getAddresses(manager).indexOf(address), true);
                    }
                }
            }
        }

        else
            ToastHelper.makeToast(manager, "您还没有添加过地址！").show();
    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public void onStart() {

    }
}
