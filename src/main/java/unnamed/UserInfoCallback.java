/*
 * Applies the fetched user profile started by loadUserInfo. On success the response becomes a
 * Customer; name, credit points and balance go to the fragment's views, and profile fields plus
 * default-address data are cached in prefs. Errors and failures show toasts only when silentSync
 * is false.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import cn.aldedor.androidApp.entity.Address;
import cn.aldedor.androidApp.entity.Customer;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

class UserInfoCallback implements NetworkRequester.ResponseCallback {
    final PersonalFragment fragment;

    UserInfoCallback(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        Gson gson = new Gson();
        Log.i(PersonalFragment.TAG, object.toString());
        // The Gson round trip converts the delivered object into a Customer; the JSON field names
        // must match Customer's.
        Customer customer = gson.fromJson(gson.toJson(object), Customer.class);
        fragment.usernameText.setText(customer.getNickName());
        fragment.creditPointText.setText(String.valueOf(customer.getCreditPoint()));
        fragment.balanceText.setText(String.valueOf(customer.getAccountBalance()));
        fragment.prefs.putString("phoneNum", customer.getBindPhoneNum());
        // The id stored here is what refreshBalance and later loadUserInfo calls send.
        fragment.prefs.putInt("user_id", customer.getCustomerId());
        fragment.prefs.putLong("credit_point", customer.getCreditPoint());
        fragment.prefs.putString("username_key", customer.getNickName());
        fragment.prefs.putFloat("banlance", (float) customer.getAccountBalance());
        fragment.prefs.putString("phoneNum", customer.getBindPhoneNum());
        // With a null or empty list the method returns before writing any address keys or
        // "address_list", so earlier cached values stay.
        if (customer.getAddressList() == null || customer.getAddressList().isEmpty()) {
            return;
        }
        for (Address address : customer.getAddressList()) {
            // 默认地址
            if (1 == address.getDefaultAddress()) {
                fragment.prefs.putInt("address_id", address.getId());
                fragment.prefs.putString("phone", address.getMobilePhone());
                fragment.prefs.putString("shortTelephone", address.getStandbyPhoneNumber());
                fragment.prefs.putString("address", address.getAddressDetail());
            }
        }
        Log.d(PersonalFragment.TAG, "addresses的大小" + customer.getAddressList().size());
        // The whole list is cached as one JSON string under "address_list".
        String json = gson.toJson(customer.getAddressList());
        fragment.prefs.putString("address_list", json);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(VolleyError error) {
        // A network error shows a toast unless silentSync is set.
        if (!fragment.silentSync) {
            try {
                ToastHelper.makeToast(fragment.getActivity(), "网络异常，信息同步异常").show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String err) {
        // An empty message shows nothing; otherwise the server's text is shown unless silentSync
        // is set.
        if (!TextUtils.isEmpty(err)) {
            if (!fragment.silentSync) {
                try {
                    ToastHelper.makeToast(fragment.getActivity(), err).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
