/*
 * Handles the server's reply to adding an address on the UserAddressAdd screen. On success it
 * rebuilds the reply as an Address, attaches the real name kept from the form, appends it to the
 * screen's address list, and stores the whole list as JSON under "address_list". It then returns
 * the new address with result code 200 and finishes the screen. Failure and network error only
 * show toasts.
 */
package unnamed;

import static cn.aldedor.androidApp.ui.view.UserAddressAdd.getAddresses;
import static cn.aldedor.androidApp.ui.view.UserAddressAdd.getGson;
import static cn.aldedor.androidApp.ui.view.UserAddressAdd.getPrefs;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.aldedor.androidApp.entity.Address;
import cn.aldedor.androidApp.ui.view.UserAddressAdd;

import com.android.volley.VolleyError;

public class AddressAddCallback implements NetworkRequester.ResponseCallback {

    final UserAddressAdd add;
    private final String realName;

    public AddressAddCallback(UserAddressAdd add, String realName) {
        this.add = add;
        this.realName = realName;
    }

    @Override
    public void onSuccess(Object response) {
        // The reply arrives as an untyped object, so it is serialized back to JSON and parsed as
        // Address. The real name is then overwritten with the one passed to the constructor.
        Address address = getGson(add).fromJson(getGson(add).toJson(response), Address.class);
        address.setRealName(this.realName);

        Log.i("添加地址", "" + address.getRealName());
        Log.i("添加地址", "" + address.getAddressDetail());
        Log.i("添加地址", "" + address.getMobilePhone());
        ToastHelper.makeToast(add, "添加成功！").show();

        // First address added: make it the selected one
        if (TextUtils.isEmpty(getPrefs(add).getString("address", ""))) {
            getPrefs(add).put("address", address.getAddressDetail());
            getPrefs(add).put("phone", address.getMobilePhone());
            getPrefs(add).put("shortTelephone", address.getStandbyPhoneNumber());
            getPrefs(add).put("address_id", address.getId());
            getPrefs(add).put("realName", realName);
        }

        Intent intent = new Intent();
        // The list is saved after the add, so the stored JSON always includes the new entry.
        getAddresses(add).add(address);
        getPrefs(add).put("address_list", getGson(add).toJson(getAddresses(add)));
        intent.putExtra("addData", address);
        add.setResult(200, intent);
        add.finish();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(String message) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(message))
            ToastHelper.makeToast(add, message).show();
    }

    @Override
    public void onError(VolleyError error) {
        ToastHelper.makeToast(add, "网络异常！请重试").show();
    }

}
