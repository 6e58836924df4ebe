/*
 * Sends the registration-related requests: sending and checking an SMS code, registering an
 * account, and loading vouchers for the device's last known location. Each method creates its own
 * NetworkRequester and v3 header map, so calls share no state except the application's location
 * fields. The voucher request uses an internal callback that only logs, so its result never
 * reaches the caller.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import cn.aldedor.androidApp.app.AldedorApplication;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class RegistrationRepository{

    public void sendCheckSms(Context context, String phoneNum, NetworkRequester.ResponseCallback listener){
        UrlBuilder urlBuilder = new UrlBuilder("mvc/common/sms/checkcode/sendCheckSMS.do");
        urlBuilder.addParam("phoneNum", phoneNum);
        Map<String, String> headers = new HashMap();
        headers.put("api-version","v3");
        NetworkRequester requester = new NetworkRequester(context);
        // The progress message is set before request, so it is in place while the SMS is
        // requested.
        requester.showProgress("正在获取验证码...");
        requester.request(Request.Method.GET,urlBuilder.build(),null,headers,listener);
    }

    public void register(Context context, String username,String password,String repassword,String mobileNum, NetworkRequester.ResponseCallback listener){
        // Both passwords are hashed, so the server receives equal hashes only when the typed
        // passwords match.
        password = Md5Util.md5(password);
        repassword = Md5Util.md5(repassword);
        final UrlBuilder urlBuilder = new UrlBuilder("mvc/customer/api/mobile/register.do");
        urlBuilder.addParam("username",username);
        urlBuilder.addParam("mobileNum",mobileNum);
        Map<String, String> params = new HashMap();
        params.put("password",password);
        params.put("repassword",repassword);
        Map<String, String> headers = new HashMap();
        headers.put("api-version","v3");
        NetworkRequester requester = new NetworkRequester(context);
        requester.showProgress("正在联网注册...");
        // Username and mobile number go in through addParam, while the two hashes travel in the
        // POST form.
        requester.request(Request.Method.POST,urlBuilder.build(),params,headers,listener);
    }



    /**
     * Only writes each outcome to the log. onStart does nothing, and no result is passed on to
     * anyone.
     */
    private class VoucherResponseListener implements NetworkRequester.ResponseCallback{

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object result) {
            Log.d("Mytag",result.toString());
        }

        @Override
        public void onFailure(String msg) {
            Log.d("Mytag","获取优惠券失败");
        }

        @Override
        public void onError(VolleyError error) {
            Log.d("Mytag","获取优惠券网络异常:"+error.getMessage());
        }
    }
    public void loadVoucher(Context context, int customerId) {
        // Set to true before the location is checked, so it is true even when no request is sent.
        AldedorApplication.awaitingLocation = true;
        Location lastLocation = AldedorApplication.lastLocation;
        // Skips a null location, or one where both coordinates are exactly 0.0. Example: (0.0,
        // 0.0) is skipped, while longitude 0.0 with latitude 31.2 is sent.
        if (lastLocation != null && (lastLocation.getLongitude() != 0.0d || lastLocation.getLatitude() != 0.0d)) {
            UrlBuilder apiUrlBuilder = new UrlBuilder("mvc/customer/api/mobile/loadVoucherByLatitudeAndLongitude.do");
            apiUrlBuilder.addParam("longitude", lastLocation.getLongitude());
            apiUrlBuilder.addParam("latitude", lastLocation.getLatitude());
            apiUrlBuilder.addParam("customerId", customerId);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("api-version", "v3");
            NetworkRequester requester = new NetworkRequester(context);
            // A new VoucherResponseListener is created per call. loadVoucher takes no callback, so
            // the caller cannot observe the result.
            requester.request(Request.Method.GET, apiUrlBuilder.build(), null, headers, new VoucherResponseListener());
        } else {
            Log.d("Mytag", "定位失败");
        }
    }

    public void checkSms(Context context, String mobileNum, String smsCheckCode, NetworkRequester.ResponseCallback listener){
        final UrlBuilder urlBuilder = new UrlBuilder("mvc/common/sms/checkcode/checkSMS.do");
        urlBuilder.addParam("phoneNum", mobileNum);
        // The phone number and the code are sent as GET values, and the listener receives the
        // server's verdict.
        urlBuilder.addParam("checkCode",smsCheckCode);
        Map<String, String> headers = new HashMap();
        headers.put("api-version","v3");
        NetworkRequester requester = new NetworkRequester(context);
        requester.showProgress("正在验证...");
        requester.request(Request.Method.GET,urlBuilder.build(),null,headers,listener);
    }
}
