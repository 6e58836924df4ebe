/*
 * Sends order-related requests: normal, parcel and promotion order submits, paged order history,
 * and coupon checks. It also turns raw server replies into status text or entity objects with
 * Gson. The constructor creates one NetworkRequester (httpHelper), one header map and one Gson
 * instance, which the instance's methods share, while some submits create their own requester.
 * Order objects are serialized to JSON and URL-encoded twice before being sent as orderStr.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.entity.PromotionOrder;
import cn.aldedor.androidApp.entity.ShoppingCart;
import cn.aldedor.androidApp.entity.UseCoupon;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单数据访问层
 */
public class OrderRepository {
    /**
     * Kept so that methods can build extra requesters and look up the user id and device id.
     */
    private Context context;
    /**
     * Shared by all calls on this instance. Each method that sends it first puts api-version, so
     * submitOrder leaves v4 in the map until getHistoryOrders overwrites it with v3.
     */
    private Map<String,String> headers;

    private Gson gson;
    private NetworkRequester httpHelper;

    public OrderRepository(Context context){
        this.context = context;
        this.httpHelper = new NetworkRequester(context);
        this.headers = new HashMap<String, String>();
        this.gson = new Gson();
    }

    /**  每页条数  */
    public static int pageSize = 10;

    /**
     * 提交订单
     * 该接口为http POST请求，orderStr为两次URL编码后的订单JSON
     */
    public void submitOrder(ShoppingCart order, NetworkRequester.ResponseCallback listener){
        // Removes products whose buy count is 0 from the caller's cart in place. The i-- after a
        // removal makes the loop re-examine the index the next product slid into. Example: counts
        // [0,0,3] remove index 0 twice and keep the 3.
        for (int i = 0; i < order.getProducts().size(); i++) {
            if (order.getProducts().get(i).getBuyCount() == 0) {
                order.getProducts().remove(i);
                i--;
            } else {
                order.getProducts().get(i).getId();
            }
        }
        try {
            String json = gson.toJson(order);
            Log.d("Mytag","提交订单，products---------->"+gson.toJson(order.getTotalAmount())+":"+gson.toJson(order.getDiscountItems()));
            Map<String,String> params = new HashMap<String, String>();
            // Encodes twice. A space becomes "+" and then "%2B", and "{" becomes "%7B" and then
            // "%257B".
            params.put("orderStr",URLEncoder.encode(URLEncoder.encode(json,"UTF-8"),"UTF-8"));
            NetworkRequester requester = new NetworkRequester(context);
            headers.put("api-version", "v4");
            // Uses a full address instead of UrlBuilder, together with the v4 header just put into
            // the shared map.
            requester.request(Request.Method.POST,"http://www.foodorder.example/mvc/order/api/mobile/submitOrder.do",params,headers,listener);
        } catch (Exception e) {
            // Any serialization or encoding failure is only printed; the listener is never called
            // in that case.
            e.printStackTrace();
        }
    }
    /**
     * 提交快递订单
     */
    public void submitParcelsOrder(ShoppingCart parcelOrder, NetworkRequester.ResponseCallback callback){

        // Unlike submitOrder, the double-encoded JSON goes into the URL query of a GET, and the
        // headers argument is null.
        String json = gson.toJson(parcelOrder);
        String url = null;
        try {
            url = "http://www.foodorder.example//mvc/v3/order/api/mobile/submitKuaidiOrder.do?orderStr=" +
                    URLEncoder.encode(URLEncoder.encode(json,"UTF-8"),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Uses the shared httpHelper, so the progress message belongs to that requester.
        httpHelper.showProgress("正在提交。。。");
        Log.i("submitParcelsOrder", url);
        httpHelper.request(Request.Method.GET,url,null,null,callback);
    }

    /**
     * 提交推广订单到服务器
     */
    public void submitPromotionOrder(PromotionOrder order, NetworkRequester.ResponseCallback cb){
        try {
            // A null order sends nothing, and cb is never called.
            if (order != null) {
                String json = gson.toJson(order);
                Log.d("Mytag", "提交promotionOrder==" + gson.toJson(json));
                Map<String, String> params = new HashMap<String, String>();
                params.put("orderStr", URLEncoder.encode(URLEncoder.encode(json, "UTF-8"), "UTF-8"));
                NetworkRequester requester = new NetworkRequester(context);
                // Uses requestJson with the form map and no header map, so no api-version is sent.
                requester.requestJson(Request.Method.POST, "http://www.foodorder.example/android/discount!submitOrder.action", params, cb);
            }
        }catch (Exception e){
        }
    }
    /**
     * 分析服务器返回的JSONObject是否正常
     */
    public String checkResponseStatus(Object response)throws Exception{
        // Returns "success", the server's msg for any other status, or the fallback text when the
        // response is not a JSONObject or the status is empty. A missing status or msg key makes
        // org.json's getString throw, and that exception propagates to the caller.
        if(response != null && response instanceof JSONObject){
            JSONObject result = (JSONObject)response;
            String status = result.getString("status");

            if(!TextUtils.isEmpty(status)){
                if(status.equals("success")){
                    return status;
                }else{
                    return result.getString("msg");
                }
            }
        }

        return "请求服务器出错，请重新下单";
    }

    /**
     * The subclass lets Gson see the generic type List<OrderOfOrderList> at runtime.
     */
    private class OrderListTypeToken extends TypeToken<List<OrderOfOrderList>>{

    }

    public List<OrderOfOrderList> parseOrderList(Object response) throws Exception {
        List<OrderOfOrderList> orderList = null;
        if(response != null){
            // Round-trips the response: Gson writes it back to JSON and reads that JSON as the
            // typed list. A null response returns null.
            orderList = gson.fromJson(gson.toJson(response),new OrderListTypeToken().getType());
        }

        return orderList;
    }

    /**
     * 获取用户历史订单
     */
    public void getHistoryOrders(int page, NetworkRequester.ResponseCallback listener){
        int customerId = OrderUtils.getUserId(context);
        String url = null;
        // A user id of 0 sends only the device id. Otherwise customerId is added too. Example:
        // page 2 ends the URL with pageSize=10&pageNum=2.
        if(customerId == 0){
            url = "http://www.foodorder.example/mvc/order/api/mobile/getHistoryOrder.do?deviceId="+
                    DeviceIdUtil.getDeviceId(context)+"&pageSize="+pageSize +"&pageNum="+page;
        }else{
            url = "http://www.foodorder.example/mvc/order/api/mobile/getHistoryOrder.do?deviceId="+
                    DeviceIdUtil.getDeviceId(context)+"&customerId="+customerId+"&pageSize="+pageSize +"&pageNum="+page;
        }
        Log.d("Mytag", "getOrdersurl==" + url);
        headers.put("api-version", "v3");
        httpHelper.request(Request.Method.GET,url,null,headers,listener);
    }

    public void getUseCoupon(String couponSn,int supplierId,int customerId,NetworkRequester.ResponseCallback cb){
        // The coupon number and ids are concatenated into the query without encoding.
        String url = "http://www.foodorder.example/mvc/api/mobile/customer/discount/checkCoupon?couponSN="+couponSn+"&supplierId="+supplierId+"&customerId="+customerId;
        httpHelper.requestJson(Request.Method.GET,url,new HashMap<String, String>(),cb);
    }

    private class CouponTypeToken extends TypeToken<UseCoupon> {

    }

    /**
     * Returns a map whose "status" holds "success" or the server's msg. On success it also holds
     * "coupon". The map is empty when the response is not a JSONObject or the status is empty.
     */
    public Map<String, Object> parseCouponResponse(Object response) throws Exception {
        Map<String, Object> remap = new HashMap<String, Object>();
        if (response != null && response instanceof JSONObject) {
            JSONObject respone = (JSONObject) response;
            String status = respone.getString("status");
            if (!TextUtils.isEmpty(status)) {
                if (!status.equals("success")) {
                    String msg = respone.getString("msg");
                    if (msg != null || "".equals(msg)) {
                        remap.put("status", msg);
                    }
                } else {
                    remap.put("status", "success");
                    Gson gson = new Gson();
                    // The data field is read as a string and then parsed into UseCoupon by a new
                    // local Gson.
                    UseCoupon useCoupon = gson.fromJson(respone.getString("data"), new CouponTypeToken().getType());
                    remap.put("coupon", useCoupon);
                }
            }
        } else {
            Log.d("Mytag", "getUseCoupon失败");

        }
        return remap;
    }
}
