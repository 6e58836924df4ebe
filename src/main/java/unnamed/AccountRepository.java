/*
 * Builds customer account requests and hands each one to a fresh NetworkRequester together with
 * the caller's callback. The requests cover user info, username, password, phone number,
 * lost-password reset and recharge info. Every method follows the same steps: a UrlBuilder for the
 * endpoint path, values added with addParam, an api-version header of v3, then request with GET or
 * POST. Password inputs are replaced by their Md5Util.md5 value before they go into a POST form.
 * No state is kept between calls, and results reach the caller only through the callback.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so every method needs the Context passed in to build its own NetworkRequester.
 */
public class AccountRepository{

    //用户信息接口
    public void loadUserInfo(Context context, int customerId, NetworkRequester.ResponseCallback listener){
        // Sends the same GET to the same endpoint as getUserInfo, with the same id parameter and
        // header, so callers can use either method.
        UrlBuilder urlBuilder = new UrlBuilder("mvc/customer/api/mobile/getUserInfo.do");
        urlBuilder.addParam("id",customerId);
        NetworkRequester requester = new NetworkRequester(context);
        Map<String,String> headers = new HashMap<String, String>();
        headers.put("api-version", "v3");
        // The params argument is null because a GET carries no form body here; the customer id
        // goes in only through addParam.
        requester.request(Request.Method.GET,urlBuilder.build(),null,headers,listener);
    }

    public void getUserInfo(Context context, int customerId, NetworkRequester.ResponseCallback listener){
        UrlBuilder urlBuilder = new UrlBuilder("mvc/customer/api/mobile/getUserInfo.do");
        urlBuilder.addParam("id",customerId);
        NetworkRequester requester = new NetworkRequester(context);
        Map<String,String> headers = new HashMap<String, String>();
        headers.put("api-version", "v3");
        requester.request(Request.Method.GET,urlBuilder.build(),null,headers,listener);
    }
    public void changeUsername(Context context, int customerId,String username, NetworkRequester.ResponseCallback listener){
        UrlBuilder urlBuilder = new UrlBuilder("mvc/customer/api/mobile/changeUsername.do");
        urlBuilder.addParam("id",customerId);
        urlBuilder.addParam("username",username);
        NetworkRequester requester = new NetworkRequester(context);
        Map<String,String> headers = new HashMap<String, String>();
        headers.put("api-version", "v3");
        // showProgress is called before request, so the progress message is set up when the
        // request starts; the user-info calls show none.
        requester.showProgress("正在修改...");
        requester.request(Request.Method.GET,urlBuilder.build(),null,headers,listener);
    }
    public void changePassword(Context context, int customerId,String oldpassword,String password,String repassword, NetworkRequester.ResponseCallback listener){
        // All three passwords are hashed the same way, so the newPassword and rePassword hashes
        // are equal only when the two typed strings are equal.
        oldpassword = Md5Util.md5(oldpassword);
        password = Md5Util.md5(password);
        repassword = Md5Util.md5(repassword);
        UrlBuilder urlBuilder = new UrlBuilder("mvc/customer/api/mobile/changePassword.do");
        urlBuilder.addParam("id",customerId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("oldPassword",oldpassword);
        params.put("newPassword",password);
        params.put("rePassword",repassword);
        NetworkRequester requester = new NetworkRequester(context);
        Map<String,String> headers = new HashMap<String, String>();
        headers.put("api-version", "v3");
        requester.showProgress("正在修改...");
        // A POST keeps the customer id on the built URL, while the three hashes travel in the form
        // map.
        requester.request(Request.Method.POST,urlBuilder.build(),params,headers,listener);
    }

    public void setPassword(Context context, int customerId,String password,String repassword, NetworkRequester.ResponseCallback listener){
        password = Md5Util.md5(password);
        repassword = Md5Util.md5(repassword);
        // Posts to the same endpoint as changePassword, but without an old password and with the
        // keys "password" and "repassword".
        UrlBuilder urlBuilder = new UrlBuilder("mvc/customer/api/mobile/changePassword.do");
        urlBuilder.addParam("id",customerId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("password",password);
        params.put("repassword",repassword);
        NetworkRequester requester = new NetworkRequester(context);
        Map<String,String> headers = new HashMap<String, String>();
        headers.put("api-version", "v3");
        requester.request(Request.Method.POST,urlBuilder.build(),params,headers,listener);
    }
    public void changePhoneNum(Context context, int customerId,String phoneNum, NetworkRequester.ResponseCallback listener){

        UrlBuilder urlBuilder = new UrlBuilder("mvc/customer/api/mobile/changePhoneNum.do");
        urlBuilder.addParam("id",customerId);
        urlBuilder.addParam("phoneNum",phoneNum);
        NetworkRequester requester = new NetworkRequester(context);
        Map<String,String> headers = new HashMap<String, String>();
        headers.put("api-version", "v3");
        // Sent without a progress message; the listener gets the outcome.
        requester.request(Request.Method.GET,urlBuilder.build(),null,headers,listener);
    }

    /**
     * 找回密码
     */
    public void findLostPassword(Context context,String mobileNum,String password,String smsCheckCode,NetworkRequester.ResponseCallback listener){
        // The account is identified by phone number plus SMS code, not by a customer id. Only the
        // new password is hashed, and the code is sent as typed.
        password = Md5Util.md5(password);
        final UrlBuilder urlBuilder = new UrlBuilder("mvc/customer/api/mobile/findLostPassword.do");
        Map<String, String> params = new HashMap();
        params.put("phoneNum",mobileNum);
        params.put("newPassword",password);
        params.put("smsCode",smsCheckCode);
        NetworkRequester requester = new NetworkRequester(context);
        Map<String,String> headers = new HashMap<String, String>();
        // 日志中不输出密码和验证码
        Log.i("reset", params.keySet().toString());
        headers.put("api-version", "v3");
        requester.showProgress("正在设置...");
        requester.request(Request.Method.POST,urlBuilder.build(),params,headers,listener);
    }

    /**
     * 获取充值信息
     */
    public void getRechargeInfo(Context context,int customerId,double rechargeValue,NetworkRequester.ResponseCallback listener){
        UrlBuilder urlBuilder = new UrlBuilder("mvc/order/api/mobile/getRechargeInfo.do");
        urlBuilder.addParam("customerId", customerId);
        // rechargeValue is a double and is handed to addParam unchanged; any formatting is left to
        // UrlBuilder.
        urlBuilder.addParam("rechargeValue", rechargeValue);
        NetworkRequester requester = new NetworkRequester(context);
        Map<String,String> headers = new HashMap<String, String>();
        headers.put("api-version", "v3");
        requester.request(Request.Method.GET,urlBuilder.build(),null,headers,listener);
    }
}
