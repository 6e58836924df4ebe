/*
 * Refreshes the account balance after refreshBalance asks for user data. On success the response
 * is turned into a Customer, and its balance is shown in the fragment and cached under "banlance",
 * where initViews and onResume read it back. The failure and error paths both show the same toast
 * and change nothing else.
 */
package unnamed;

import android.util.Log;

import cn.aldedor.androidApp.entity.Customer;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

class BalanceCallback implements NetworkRequester.ResponseCallback {
    final PersonalFragment fragment;

    BalanceCallback(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        Gson gson = new Gson();
        Log.i(PersonalFragment.TAG, object.toString());
        // Serializing the delivered object back to JSON and parsing that into Customer converts
        // whatever generic structure the requester hands over, so the JSON field names must match
        // Customer's.
        Customer customer = gson.fromJson(gson.toJson(object), Customer.class);
        fragment.balanceText.setText(String.valueOf(customer.getAccountBalance()));
        // The preference store holds a float, so the double balance is narrowed here.
        fragment.prefs.putFloat("banlance", (float) customer.getAccountBalance());
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String err) {
        // Any exception from building or showing the toast is printed and swallowed, so the
        // callback still returns normally.
        try {
            ToastHelper.makeToast(fragment.getActivity(), "网络异常！账户余额信息获取失败").show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        try {
            ToastHelper.makeToast(fragment.getActivity(), "网络异常！账户余额信息获取失败").show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
