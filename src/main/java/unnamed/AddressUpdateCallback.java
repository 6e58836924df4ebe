/*
 * Handles the server's reply to an address edit on a UserAddressUpdate screen. On success it
 * rebuilds the reply as an Address carrying the name given at construction, and refreshes the
 * cached contact fields if this is the saved address. It then replaces the edited entry in the
 * screen's list, stores the whole list as JSON under "address_list", and returns the address to
 * the caller before finishing. A failure shows the server message if there is one, and a transport
 * error shows a retry toast.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import cn.aldedor.androidApp.entity.Address;
import cn.aldedor.androidApp.ui.view.UserAddressUpdate;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

public class AddressUpdateCallback implements NetworkRequester.ResponseCallback {

	final UserAddressUpdate activity;
	private final String realName;

	public AddressUpdateCallback(UserAddressUpdate activity, String realName) {
		this.activity = activity;
		this.realName = realName;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(Object obj) {
		try {
			// The reply arrives as an untyped object, so it is turned back into JSON and parsed as
			// Address. If parsing throws JsonSyntaxException, it is only printed and the screen
			// stays open.
			String json = UserAddressUpdate.getGson(activity).toJson(obj);
			Address address = UserAddressUpdate.getGson(activity).fromJson(json, Address.class);
			address.setRealName(realName);
			// The default "address_id" of 0 means that, when no id is saved, only an address whose
			// id is 0 updates the cached fields.
			if(address.getId()==UserAddressUpdate.getPrefs(activity).getInt("address_id", 0)) {
				UserAddressUpdate.getPrefs(activity).putString("address", address.getAddressDetail());
				UserAddressUpdate.getPrefs(activity).putString("phone", address.getMobilePhone());
				UserAddressUpdate.getPrefs(activity).putString("shortTelephone", address.getStandbyPhoneNumber());
				UserAddressUpdate.getPrefs(activity).putString("realName", realName);
			}
			ToastHelper.makeToast(activity, "修改成功！").show();
			Intent data = new Intent();
			//更新list
			UserAddressUpdate.getAddressList(activity).remove(UserAddressUpdate.getPosition(activity));
            UserAddressUpdate.getAddressList(activity).add(UserAddressUpdate.getPosition(activity), address);
            // The json variable is reused to hold the whole list, not the single address.
            json = UserAddressUpdate.getGson(activity).toJson(UserAddressUpdate.getAddressList(activity));
            UserAddressUpdate.getPrefs(activity).putString("address_list", json);

			data.putExtra("updateData", address);
			// The caller receives result code 100, with the edited Address under "updateData".
			activity.setResult(100, data);
			activity.finish();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(String msg) {
		if(!TextUtils.isEmpty(msg)) {
			ToastHelper.makeToast(activity, msg).show();
		}

	}

	@Override
	public void onError(VolleyError error) {
		ToastHelper.makeToast(activity, "网络异常，请重试").show();

	}

}
