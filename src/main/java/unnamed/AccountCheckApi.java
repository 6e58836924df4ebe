/*
 * Builds GET requests for the SMS check-code and account-existence endpoints. Each method puts its
 * arguments into the query string through UrlBuilder and attaches an api-version header. It then
 * hands the URL to a fresh NetworkRequester, which queues it and reports back through the caller's
 * callback. Only checkCode shows a progress dialog first, so it is the only call here the user can
 * cancel from a dialog.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

/** 网络请求访问类  */
public class AccountCheckApi {

    /** 发送手机验证码到指定手机号 */
    public void sendCheckCode(Context context, String phoneNum,NetworkRequester.ResponseCallback callback) {
        // UrlBuilder prefixes the service host, so only the relative path is given; Uri.Builder
        // URL-encodes the phone number when appending it.
        UrlBuilder urlBuilder = new UrlBuilder("mvc/common/sms/checkcode/sendCheckSMS.do");//暴漏的API：加访问内容
        urlBuilder.addParam("phoneNum", phoneNum);//加手机号参数

        //默认URL的api-version
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("api-version", "");

        // Body params are null, so GsonRequest.getParams returns null and only the URL is sent;
        // callback.onStart fires before the request is queued.
        new NetworkRequester(context).request(Request.Method.GET, urlBuilder.build(), null, headers, callback);
    }

    /**
     * Sends the phone number and the entered code together; ResponseDataListener decides between
     * onSuccess and onFailure from the returned status.
     */
    public void checkCode(Context context, String phoneNum, String checkCodeNum,
                          NetworkRequester.ResponseCallback callback) {
        UrlBuilder urlBuilder = new UrlBuilder("mvc/common/sms/checkcode/checkSMS.do");
        urlBuilder.addParam("phoneNum", phoneNum);
        urlBuilder.addParam("checkCode", checkCodeNum);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("api-version", "");
        NetworkRequester networkRequester = new NetworkRequester(context);
        // The dialog is shown before request() so that cancelling it reaches the request this same
        // requester stores; the response listeners dismiss it.
        networkRequester.showProgress("");
        networkRequester.request(Request.Method.GET,
                urlBuilder.build(), null, headers, callback);
    }

    //检查用户名：
    public void checkUserName(Context context, String userName, NetworkRequester.ResponseCallback callback) {
        UrlBuilder urlBuilder = new UrlBuilder("mvc/customer/api/mobile/checkUserName.do");
        // The query key is the all-lowercase username, the same key LoginApi.login sends.
        urlBuilder.addParam("username", userName);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("api-version", "");
        new NetworkRequester(context).request(Request.Method.GET, urlBuilder.
                build(), null, headers, callback);
    }

    //检查手机号用户是否存在
    public void checkPhoneNum(Context context, String phoneNum,
                              NetworkRequester.ResponseCallback callback) {
        UrlBuilder urlBuilder = new UrlBuilder("mvc/customer/api/mobile/checkPhoneNum.do");
        urlBuilder.addParam("phoneNum", phoneNum);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("api-version", "");
        new NetworkRequester(context).request(Request.Method.GET, urlBuilder.
                build(), null, headers, callback);
    }
}
