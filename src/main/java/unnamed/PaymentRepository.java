/*
 * Sends payment and order-status requests: confirming receipt, rechecking whether an order can be
 * paid, paying from balance, and fetching order or supplier details. The constructor builds one
 * NetworkRequester and one header map holding api-version v3, and the instance reuses both.
 * parseCustomPayData converts a raw reply into CustomPayData through a Gson round trip.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import cn.aldedor.androidApp.entity.CustomPayData;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class PaymentRepository{
    private Context context;
    private NetworkRequester httpHelper;
    /**
     * Filled once in the constructor with v3 and passed to every request made by this instance.
     */
    private Map<String,String> headers;


    public PaymentRepository(Context context) {
        this.context = context;
        this.httpHelper = new NetworkRequester(context);
        this.headers = new HashMap<String, String>();
        headers.put("api-version","v3");
    }

    /**
     * 用户确认收餐
     */
    public void confirmReceive(int orderId,NetworkRequester.ResponseCallback callback){
        int customerId = OrderUtils.getUserId(context);
        String url = null;
        // A user id of 0 sends an empty customerId plus the device id. A logged-in user sends the
        // customerId only.
        if(customerId == 0){
            url = "http://www.foodorder.example/mvc/order/api/mobile/confirmReceive.do?orderId="+orderId+"&customerId="+"&deviceId="+ DeviceIdUtil.getDeviceId(context);
        }else{
            url = "http://www.foodorder.example/mvc/order/api/mobile/confirmReceive.do?orderId="+orderId+"&customerId="+customerId;
        }
        Log.d("Mytag", "确认收餐" + url);
        httpHelper.request(Request.Method.GET,url,null,headers,callback);
    }

    private class CustomPayDataTypeToken extends TypeToken<CustomPayData>{

    }
    /**
     * Serializes the response back to JSON and reads it as CustomPayData. A null response returns
     * null.
     */
    public CustomPayData parseCustomPayData(Object response)throws Exception{
        CustomPayData orderpayData =  null;
        if(response != null) {
            Log.d("Mytag", "支付返回" + response.toString());
            Gson gson = new Gson();
            orderpayData = gson.fromJson(gson.toJson(response), new CustomPayDataTypeToken().getType());
        }
        return orderpayData;
    }

    /**
     * 检测订单是否能进行支付
     */
    public void recheckOrder(int orderId,NetworkRequester.ResponseCallback listener){
        String url = "http://www.foodorder.example/mvc/order/api/mobile/reCheckOrder.do?orderId="+orderId;
        Log.d("Mytag", "检查pay" + url);
        httpHelper.request(Request.Method.GET,url,null,headers,listener);
    }

    /**
     * 使用余额支付
     * @param withPwd 为true时携带支付密码
     */
    public void confirmPayment(boolean withPwd,String pwd,int orderId,NetworkRequester.ResponseCallback listener){
        String url = null;
        Map<String, String> params = null;
        // With a password, the request is a POST carrying pwd in the form. Without one, it is a
        // GET to the direct-payment path with null params.
        if(withPwd){
            url = "http://www.foodorder.example//mvc/api/payment/confirmPaymentWithPwd/"+orderId;
            // 支付密码放在POST表单中，不出现在URL里
            params = new HashMap<String, String>();
            params.put("pwd",pwd);
        }else{
            url = "http://www.foodorder.example/mvc/api/payment/confirmPaymentDirectly/"+orderId;
        }
        // 日志中不输出支付密码
        Log.d("Mytag", "pay余额" + url.split("\\?")[0]);
        // Uses a new requester instead of httpHelper, but the shared v3 headers.
        NetworkRequester requester = new NetworkRequester(context);
        requester.request(withPwd ? Request.Method.POST : Request.Method.GET,url,params,headers,listener);
    }


    /**
     * 根据订单Id获取单个订单信息
     */
    public void getOrderInfo(int orderId,NetworkRequester.ResponseCallback listener) {
        String url = "http://www.foodorder.example/mvc/order/api/mobile/getOrderInfo.do?orderId=" + orderId;
        Log.d("Mytag",url+"---getorder");
        httpHelper.request(Request.Method.GET, url, null, headers, listener);
    }
    public void getSupplierInfo(int supplierId,NetworkRequester.ResponseCallback listener){
        String url = "http://www.foodorder.example/mvc/customer/api/mobile/getSupplierInfoById.do?supplierId=" +supplierId;
        Log.d("Mytag",url+"---getorderSupplier");
        httpHelper.request(Request.Method.GET, url, null, headers, listener);
    }
}
