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
    private final int position;

    public AddressDeleteClickListener(UserAddressManager.AddressAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(getPrefs(AddressAdapter.getOuter(owner)).get("address_list", ""))) {
            try {
                List<Address> addressesTemp = getGson(AddressAdapter.getOuter(owner)).fromJson(getPrefs(AddressAdapter.getOuter(owner)).get("address_list", ""), new AddressDeleteTypeToken(this).getType());

                addressesTemp.remove(position);
                String addresses = getGson(AddressAdapter.getOuter(owner)).toJson(addressesTemp);
                getPrefs(AddressAdapter.getOuter(owner)).put("address_list", addresses);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        if (getPrefs(AddressAdapter.getOuter(owner)).get("is_success", false)) {
            int id = getAddresses(AddressAdapter.getOuter(owner)).get(position).getId();
            owner.deleteAddress(id);
            // The selected address is being deleted: fall back to the first one
            if (id == getPrefs(AddressAdapter.getOuter(owner)).get("address_id", 0)) {
                getAddressList(AddressAdapter.getOuter(owner)).setItemChecked(0, true);
                getPrefs(AddressAdapter.getOuter(owner)).put("address", getAddresses(AddressAdapter.getOuter(owner)).get(0).getAddressDetail());
                getPrefs(AddressAdapter.getOuter(owner)).put("phone", getAddresses(AddressAdapter.getOuter(owner)).get(0).getMobilePhone());
                getPrefs(AddressAdapter.getOuter(owner)).put("shortTelephone", getAddresses(AddressAdapter.getOuter(owner)).get(0).getStandbyPhoneNumber());
                getPrefs(AddressAdapter.getOuter(owner)).put("address_id", getAddresses(AddressAdapter.getOuter(owner)).get(0).getId());
                getPrefs(AddressAdapter.getOuter(owner)).put("realName", getAddresses(AddressAdapter.getOuter(owner)).get(0).getRealName());
            }
        }
        owner.removeAddress(position);
        // No addresses left: clear the stored selection
        if (getAddresses(AddressAdapter.getOuter(owner)).size() == 0) {
            getPrefs(AddressAdapter.getOuter(owner)).put("address", "");
            getPrefs(AddressAdapter.getOuter(owner)).put("phone", "");
            getPrefs(AddressAdapter.getOuter(owner)).put("shortTelephone", "");
            getPrefs(AddressAdapter.getOuter(owner)).put("address_id", -1);
            getPrefs(AddressAdapter.getOuter(owner)).put("realName", "");
            Log.i(getTag(), getPrefs(AddressAdapter.getOuter(owner)).get("address", "null"));
        }
    }
}
