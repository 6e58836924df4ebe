/*
 * Completes a social-platform login on the server. The reply becomes a Customer whose id, points,
 * name, balance and phone are cached, together with the platform image URL and an is_sms_login
 * flag. The first address is stored the same way as in a password login. A supplier-list refresh
 * is then broadcast, and the screen takes one of three exits before it closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.aldedor.androidApp.entity.Address;
import cn.aldedor.androidApp.entity.Customer;
import cn.aldedor.androidApp.ui.view.Login;
import cn.aldedor.androidApp.ui.view.Main;
import cn.aldedor.androidApp.ui.view.ThirdPartiesLogin;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Iterator;

class LoginShareLoginCallback implements NetworkRequester.ResponseCallback
{
    final LoginShareDataListener parent;
    private final String imageUrl;
    private final SHARE_MEDIA media;
    private final String nickName;

    LoginShareLoginCallback(LoginShareDataListener parent, String imageUrl, SHARE_MEDIA media, String nickName)
    {
        this.parent = parent;

        this.imageUrl = imageUrl;
        this.media = media;
        this.nickName = nickName;
    }

    @Override
    public void onSuccess(Object object)
    {
        Gson gson = new Gson();
        // The JSON round trip turns the requester's result into a typed Customer.
        Customer customer = gson.fromJson(gson.toJson(object), Customer.class);
        Log.i(Login.getTag(), customer.toString());
        LoginApi.fetchOrdersBack(parent.login, customer.getCustomerId() + "");

        Login.getLoginHelper(parent.login).put("user_id", customer.getCustomerId());
        Login.getLoginHelper(parent.login).put("credit_point", customer.getCreditPoint());
        Login.getLoginHelper(parent.login).put("username_key", customer.getNickName());
        Login.getLoginHelper(parent.login).put("banlance", (float) customer.getAccountBalance());
        // The image URL from the platform profile is stored, not an image field from the customer
        // record.
        Login.getLoginHelper(parent.login).put("image_url", imageUrl);
        Login.getLoginHelper(parent.login).put("phoneNum", customer.getBindPhoneNum());
        Login.getLoginHelper(parent.login).put("is_success", true);
        Login.getLoginHelper(parent.login).put("is_sms_login", true);

        // These keys are reset first, so an account without addresses does not keep an earlier
        // account's values.
        Login.getLoginHelper(parent.login).put("address", "");
        Login.getLoginHelper(parent.login).put("phone", "");
        Login.getLoginHelper(parent.login).put("shortTelephone","");

        if (customer.getAddressList() != null && !customer.getAddressList().isEmpty())
        {
            // only the first address is stored
            Iterator<Address> iterator = customer.getAddressList().iterator();
            // The first address in list order is used, whether or not it is the default.
            if (iterator.hasNext())
            {
                Address address = iterator.next();
                Login.getLoginHelper(parent.login).put("phone", address.getMobilePhone());
                Login.getLoginHelper(parent.login).put("shortTelephone", address.getStandbyPhoneNumber());
                Login.getLoginHelper(parent.login).put("address", address.getAddressDetail());
            }
            Log.d(Login.getTag(), "addresses的大小" + customer.getAddressList().size());
            String addressList = gson.toJson(customer.getAddressList());
            // The full list is stored as JSON; with no addresses "address_list" keeps its previous
            // value.
            Login.getLoginHelper(parent.login).put("address_list", addressList);
        }
        // 登陆成功 刷新列表
        parent.login.sendBroadcast(new Intent("com.aldedor.action.supplierList"));
        // A missing bound phone takes priority over the login-tag check. ThirdPartiesLogin
        // receives a "data" bundle with the platform, the customer id and the platform nickname.
        if (TextUtils.isEmpty(customer.getBindPhoneNum()))
        {
            // 未绑定手机的第三方账号：去绑定手机号并设置密码
            Bundle data = new Bundle();
            data.putSerializable("media", media);
            data.putInt("id", customer.getCustomerId());
            data.putString("name", nickName);
            parent.login.startActivity(new Intent(parent.login, ThirdPartiesLogin.class).putExtra("data", data));
        }
        else if (Login.isFromLoginTag(parent.login))
        {
            Intent jumpIntent = new Intent(parent.login, Main.class);
            jumpIntent.putExtra("login_flag", 2);
            parent.login.startActivity(jumpIntent);
        }
        else
        {
            parent.login.setResult(Activity.RESULT_OK);
        }
        // Login is finished on every one of the three paths.
        parent.login.finish();
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onError(VolleyError error)
    {
        ToastHelper.makeToast(parent.login, "网络异常!请重试").show();
    }

    @Override
    public void onFailure(String desc)
    {
        // 登陆失败
        if (!TextUtils.isEmpty(desc))
        {
            // A null or empty failure description shows nothing.
            ToastHelper.makeToast(parent.login, desc).show();
        }
    }
}
