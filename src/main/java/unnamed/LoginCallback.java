/*
 * Finishes a password login. The reply becomes a Customer, order fetching starts for its id, and
 * the profile and first address are cached in the login preferences. A supplier-list refresh is
 * then broadcast. The screen either opens Main or returns RESULT_OK to its caller, and closes in
 * both cases.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.aldedor.androidApp.entity.Address;
import cn.aldedor.androidApp.entity.Customer;
import cn.aldedor.androidApp.ui.view.Login;
import cn.aldedor.androidApp.ui.view.Main;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.Iterator;

public class LoginCallback implements NetworkRequester.ResponseCallback
{
    final Login login;
    private final String password;

    public LoginCallback(Login login, String password)
    {
        this.login = login;

        this.password = password;
    }

    @Override
    public void onSuccess(Object object)
    {
        Log.i(Login.getTag(), object.getClass().getSimpleName());
        Gson gson = new Gson();
        // The JSON round trip turns the requester's result object into a typed Customer.
        Customer customer = gson.fromJson(gson.toJson(object), Customer.class);
        LoginApi.fetchOrdersBack(login, customer.getCustomerId() + "");

        Log.i(Login.getTag(), "bindNUmber" +
                                     customer.getBindPhoneNum());
        Login.getLoginHelper(login).put("user_id", customer.getCustomerId());
        Login.getLoginHelper(login).put("username_key", customer.getNickName());
        Login.getLoginHelper(login).put("credit_point", customer.getCreditPoint());
        Login.getLoginHelper(login).put("is_success", true);
        Login.getLoginHelper(login).put("banlance", (float) customer.getAccountBalance());
        Login.getLoginHelper(login).put("image_url", customer.getCustomerImage());
        Login.getLoginHelper(login).put("phoneNum", customer.getBindPhoneNum());
        Login.getLoginHelper(login).remove("pwssword"); // 密码（及其MD5）不保存在本地

        // These keys are reset first, so an account without addresses does not keep an earlier
        // account's phone or address.
        Login.getLoginHelper(login).put("address", "");
        Login.getLoginHelper(login).put("phone", "");
        Login.getLoginHelper(login).put("shortTelephone","");

        if (customer.getAddressList() != null && !customer.getAddressList().isEmpty())
        {
            // only the first address is stored
            Iterator<Address> iterator = customer.getAddressList().iterator();
            // The first address in list order is used, whether or not it is flagged as the
            // default.
            if (iterator.hasNext())
            {
                Address address = iterator.next();
                Login.getLoginHelper(login).put("phone", address.getMobilePhone());
                Login.getLoginHelper(login).put("shortTelephone", address.getStandbyPhoneNumber());
                Login.getLoginHelper(login).put("address", address.getAddressDetail());
            }
            Log.d(Login.getTag(), "addresses的大小" + customer.getAddressList().size());
            String addressList = gson.toJson(customer.getAddressList());
            // The full list is stored as JSON under "address_list"; with no addresses this key
            // keeps its previous value.
            Login.getLoginHelper(login).put("address_list", addressList);
        }

        Log.i(Login.getTag(), customer.toString());

        // 登陆成功 刷新列表
        login.sendBroadcast(new Intent("com.aldedor.action.supplierList"));
        // When Login was reached through the login tag it opens Main. Otherwise it reports
        // RESULT_OK, so the activity that started Login for a result can continue.
        if (Login.isFromLoginTag(login))
        {
            Intent jumpIntent = new Intent(login, Main.class);
            jumpIntent.putExtra("login_flag", 2);
            login.startActivity(jumpIntent);
        }
        else
        {
            login.setResult(Activity.RESULT_OK);
        }
        // finish() runs in both branches, so Login never stays on the back stack after a
        // successful login.
        login.finish();
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onError(VolleyError error)
    {
        ToastHelper.makeToast(login, "网络异常,请重试！").show();
    }

    @Override
    public void onFailure(String desc)
    {
        // 登陆失败
        if (!TextUtils.isEmpty(desc))
        {
            // A null or empty failure description shows nothing.
            ToastHelper.makeToast(login, desc).show();
        }
    }
}
