/*
 * Deletes the address at a fixed row when its delete control is clicked. It first removes that
 * index from the JSON list stored under "address_list". It then reads the row's id from the
 * in-memory list before calling removeAddress, so the id belongs to the clicked row. The server
 * delete only runs when the "is_success" preference is true. The stored selection then moves to
 * the first remaining entry, or is cleared when none remain.
 */
package unnamed;

import static cn.aldedor.androidApp.ui.view.UserAddressManager.getAddressList;
import static cn.aldedor.androidApp.ui.view.UserAddressManager.getAddresses;
import static cn.aldedor.androidApp.ui.view.UserAddressManager.getGson;
import static cn.aldedor.androidApp.ui.view.UserAddressManager.getPrefs;
import static cn.aldedor.androidApp.ui.view.UserAddressManager.getTag;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.aldedor.androidApp.entity.Address;
import cn.aldedor.androidApp.ui.view.UserAddressManager;
import cn.aldedor.androidApp.ui.view.UserAddressManager.AddressAdapter;

import com.google.gson.JsonSyntaxException;

import java.util.List;

public class AddressDeleteClickListener implements View.OnClickListener {

    final UserAddressManager.AddressAdapter owner;
    /**
     * This index is used against both the stored JSON list and the in-memory list, so both are
     * expected to share the same order.
     */
    private final int position;

    public AddressDeleteClickListener(UserAddressManager.AddressAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // An empty or missing stored list skips the JSON update. A malformed one is only logged by
        // the catch below, and the rest of the method still runs.
        if (!TextUtils.isEmpty(getPrefs(AddressAdapter.getManager(owner)).getString("address_list", ""))) {
            try {
                // The type token carries the generic List<Address> type, so Gson builds Address
                // elements.
                List<Address> addressesTemp = getGson(AddressAdapter.getManager(owner)).fromJson(getPrefs(AddressAdapter.getManager(owner)).getString("address_list", ""), new AddressDeleteTypeToken(this).getType());

                addressesTemp.remove(position);
                String addresses = getGson(AddressAdapter.getManager(owner)).toJson(addressesTemp);
                getPrefs(AddressAdapter.getManager(owner)).put("address_list", addresses);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        int id = getAddresses(AddressAdapter.getManager(owner)).get(position).getId();
        owner.removeAddress(position);
        // The server delete and the selection fallback both depend on this flag. Without it, only
        // the local list changes.
        if (getPrefs(AddressAdapter.getManager(owner)).getBoolean("is_success", false)) {
            owner.deleteAddress(id);
            // The selected address is being deleted: fall back to the first one left
            if (id == getPrefs(AddressAdapter.getManager(owner)).getInt("address_id", 0) && getAddresses(AddressAdapter.getManager(owner)).size() > 0) {
                getAddressList(AddressAdapter.getManager(owner)).setItemChecked(0, true);
                getPrefs(AddressAdapter.getManager(owner)).put("address", getAddresses(AddressAdapter.getManager(owner)).get(0).getAddressDetail());
                getPrefs(AddressAdapter.getManager(owner)).put("phone", getAddresses(AddressAdapter.getManager(owner)).get(0).getMobilePhone());
                getPrefs(AddressAdapter.getManager(owner)).put("shortTelephone", getAddresses(AddressAdapter.getManager(owner)).get(0).getStandbyPhoneNumber());
                getPrefs(AddressAdapter.getManager(owner)).put("address_id", getAddresses(AddressAdapter.getManager(owner)).get(0).getId());
                getPrefs(AddressAdapter.getManager(owner)).put("realName", getAddresses(AddressAdapter.getManager(owner)).get(0).getRealName());
            }
        }
        // No addresses left: clear the stored selection
        if (getAddresses(AddressAdapter.getManager(owner)).size() == 0) {
            getPrefs(AddressAdapter.getManager(owner)).put("address", "");
            getPrefs(AddressAdapter.getManager(owner)).put("phone", "");
            getPrefs(AddressAdapter.getManager(owner)).put("shortTelephone", "");
            // -1 is stored here rather than the default 0 used when address_id is read above.
            getPrefs(AddressAdapter.getManager(owner)).put("address_id", -1);
            getPrefs(AddressAdapter.getManager(owner)).put("realName", "");
            Log.i(getTag(), getPrefs(AddressAdapter.getManager(owner)).getString("address", "null"));
        }
    }
}
