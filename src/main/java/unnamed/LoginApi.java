/*
 * Logs a user in with a POST: the query carries the username and rruid, the form body carries the
 * value from Md5Util.md5 of the password, and a progress dialog shows meanwhile. fetchOrdersBack
 * fires a GET with the device id and customer id, and EmptyResponseCallback drops the reply.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

/** 登录请求 */
public class LoginApi {

    /** 通过用户名、密码、rruid进行登录 */
    public void  login(Context context, String userName, String pwd,
                       String rruid, NetworkRequester.ResponseCallback callback) {
        // The server receives this derived value, not the plain password.
        String md5Pwd = Md5Util.md5(pwd); //原密码加密
        //URL包含的访问API，传递参数
        UrlBuilder urlBuilder = new UrlBuilder("mvc/customer/api/mobile/login.do");
        //加入参数
        urlBuilder.addParam("username", userName);
        urlBuilder.addParam("rruid", rruid);
        //密码放在POST请求体中，不进入URL
        Map<String, String> params = new HashMap<String, String>();
        // For POST, GsonRequest.getParams hands this map to Volley, which form-encodes it into the
        // request body.
        params.put("password", md5Pwd);
        NetworkRequester networkRequester = new NetworkRequester(context);
        // Shown before request() so that cancelling the dialog can stop this login.
        networkRequester.showProgress("正在登录中...请稍后");
        //api请求头
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("api-version", "");
        networkRequester.request(Request.Method.POST,
                urlBuilder.build(), params, headers, callback);
    }

    //请求getOrdersBack，忽略返回结果
    public static void fetchOrdersBack(Context context, String customerId) {
        UrlBuilder urlBuilder = new UrlBuilder("/mvc/customer/api/mobile/getOrdersBack.do");
        urlBuilder.addParam("deviceId", DeviceIdUtil.getDeviceId(context));
        // The key here is CustomerId with a capital C, unlike customerId in the other API classes.
        urlBuilder.addParam("CustomerId", customerId);
        // A separate requester with no progress dialog, so this call runs without any visible
        // feedback.
        NetworkRequester requester = new NetworkRequester(context);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("api-version", "");
        requester.request(Request.Method.GET, urlBuilder.
                        build(), null, headers,
                new EmptyResponseCallback());
    }
}
