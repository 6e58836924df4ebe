package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

public class AccountRepository{

    //用户信息接口
    public void loadUserInfo(Context context, int customerId, HttpRequester.ResponseCallback listener){
        ApiUrlBuilder urlBuilder = new ApiUrlBuilder("mvc/customer/api/mobile/getUserInfo.do");
        urlBuilder.addParam("id",customerId);
        HttpRequester requester = new HttpRequester(context);
        Map<String,String> headers = new HashMap<String, String>();
        headers.put("api-version", "v3");
        requester.request(Request.Method.GET,urlBuilder.build(),null,headers,listener);
    }

    public void getUserInfo(Context context, int customerId, HttpRequester.ResponseCallback listener){
        ApiUrlBuilder urlBuilder = new ApiUrlBuilder("mvc/customer/api/mobile/getUserInfo.do");
        urlBuilder.addParam("id",customerId);
        HttpRequester requester = new HttpRequester(context);
        Map<String,String> headers = new HashMap<String, String>();
        headers.put("api-version", "v3");
        requester.request(Request.Method.GET,urlBuilder.build(),null,headers,listener);
    }
    public void changeUsername(Context context, int customerId,String username, HttpRequester.ResponseCallback listener){
        ApiUrlBuilder urlBuilder = new ApiUrlBuilder("mvc/customer/api/mobile/changeUsername.do");
        urlBuilder.addParam("id",customerId);
        urlBuilder.addParam("username",username);
        HttpRequester requester = new HttpRequester(context);
        Map<String,String> headers = new HashMap<String, String>();
        headers.put("api-version", "v3");
        requester.showProgress("正在修改...");
        requester.request(Request.Method.GET,urlBuilder.build(),null,headers,listener);
    }
    public void changePassword(Context context, int customerId,String oldpassword,String password,String repassword, HttpRequester.ResponseCallback listener){
        oldpassword = Md5Util.md5(oldpassword);
        password = Md5Util.md5(password);
        repassword = Md5Util.md5(repassword);
        ApiUrlBuilder urlBuilder = new ApiUrlBuilder("mvc/customer/api/mobile/changePassword.do");
        urlBuilder.addParam("id",customerId);
        urlBuilder.addParam("oldPassword",oldpassword);
        urlBuilder.addParam("newPassword",password);
        urlBuilder.addParam("rePassword",repassword);
        HttpRequester requester = new HttpRequester(context);
        Map<String,String> headers = new HashMap<String, String>();
        headers.put("api-version", "v3");
        requester.showProgress("正在修改...");
        requester.request(Request.Method.GET,urlBuilder.build(),null,headers,listener);
    }

    public void setPassword(Context context, int customerId,String password,String repassword, HttpRequester.ResponseCallback listener){
        password = Md5Util.md5(password);
        repassword = Md5Util.md5(repassword);
        ApiUrlBuilder urlBuilder = new ApiUrlBuilder("mvc/customer/api/mobile/changePassword.do");
        urlBuilder.addParam("id",customerId);
        urlBuilder.addParam("password",password);
        urlBuilder.addParam("repassword",repassword);
        HttpRequester requester = new HttpRequester(context);
        Map<String,String> headers = new HashMap<String, String>();
        headers.put("api-version", "v3");
        requester.request(Request.Method.GET,urlBuilder.build(),null,headers,listener);
    }
    public void changePhoneNum(Context context, int customerId,String phoneNum, HttpRequester.ResponseCallback listener){

        ApiUrlBuilder urlBuilder = new ApiUrlBuilder("mvc/customer/api/mobile/changePhoneNum.do");
        urlBuilder.addParam("id",customerId);
        urlBuilder.addParam("phoneNum",phoneNum);
        HttpRequester requester = new HttpRequester(context);
        Map<String,String> headers = new HashMap<String, String>();
        headers.put("api-version", "v3");
        requester.request(Request.Method.GET,urlBuilder.build(),null,headers,listener);
    }

    /**
     * 找回密码
     */
    public void findLostPassword(Context context,String mobileNum,String password,String smsCheckCode,HttpRequester.ResponseCallback listener){
        password = Md5Util.md5(password);
        final ApiUrlBuilder urlBuilder = new ApiUrlBuilder("mvc/customer/api/mobile/findLostPassword.do");
        Map<String, String> params = new HashMap();
        params.put("phoneNum",mobileNum);
        params.put("newPassword",password);
        params.put("smsCode",smsCheckCode);
        HttpRequester requester = new HttpRequester(context);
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
    public void getRechargeInfo(Context context,int customerId,double rechargeValue,HttpRequester.ResponseCallback listener){
        ApiUrlBuilder urlBuilder = new ApiUrlBuilder("mvc/order/api/mobile/getRechargeInfo.do");
        urlBuilder.addParam("customerId", customerId);
        urlBuilder.addParam("rechargeValue", rechargeValue);
        HttpRequester requester = new HttpRequester(context);
        Map<String,String> headers = new HashMap<String, String>();
        headers.put("api-version", "v3");
        requester.request(Request.Method.GET,urlBuilder.build(),null,headers,listener);
    }
}
