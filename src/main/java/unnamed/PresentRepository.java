/*
 * Lists the presents that can be exchanged for points and submits exchange orders. Both requests
 * reuse the constructor's NetworkRequester setup and the shared v3 header map. Submission reads
 * the logged-in user id first and sends nothing for a user id of 0.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

public class PresentRepository{
    public static final String PRESENT_ID = "presentId";
    public static final String PRESENT_POINT = "presentPoint";

    private Context context;
    private NetworkRequester httpHelper;
    /**
     * Built once with api-version v3 and passed to both requests.
     */
    private Map<String,String> headers;


    public PresentRepository(Context context) {
        this.context = context;
        this.httpHelper = new NetworkRequester(context);
        this.headers = new HashMap<String, String>();
        headers.put("api-version","v3");
    }


    /**
     * 获取用户积分兑换列表
     */
    public void getPresentList(NetworkRequester.ResponseCallback listener){
        String url = "http://www.foodorder.example/mvc/customer/api/mobile/getPresentList.do";
        Log.d("Mytag", "presenturl:" + url);

        httpHelper.request(Request.Method.GET, url, null, headers, listener);
    }

    /**
     * 提交积分兑换订单，未登录时不提交
     * @param customerAddress 兑换寄送地址
     * @param customerName 兑换收件人姓名
     * @param customerMobile 兑换收件人电话
     * @param presentId 兑换奖品id
     */
    public void submitPresentOrder(String customerAddress,String customerName,
                                 String customerMobile,int presentId,NetworkRequester.ResponseCallback listener){
        final int customerId = OrderUtils.getUserId(context);
        // For a user id of 0 nothing is sent and the listener is never called, so the caller gets
        // no callback.
        if(customerId != 0){
            UrlBuilder urlBuilder = new UrlBuilder("mvc/v3/customer/api/mobile/submitPresentOrder.do");
            urlBuilder.addParam("customerId", customerId);
            urlBuilder.addParam("customerAddress", customerAddress);
            urlBuilder.addParam("customerName", customerName);
            urlBuilder.addParam("customerMobile", customerMobile);
            urlBuilder.addParam("presentId", presentId);

            // build is called twice, once for the log and once for the request, on the same
            // builder.
            Log.d("Mytag", "presenturl:" + urlBuilder.build());
            NetworkRequester requester = new NetworkRequester(context);
            requester.request(Request.Method.GET, urlBuilder.build(), null, headers, listener);
        }
    }

}
