/*
 * Wraps the address and parcel endpoints behind one NetworkRequester created in the constructor,
 * so all calls on an instance share its progress dialog and its request field. Each method builds
 * a GET URL with UrlBuilder and passes it on with the caller's callback. Every field, including
 * names and phone numbers, goes into the query string. addAddress and updateAddress show a
 * progress dialog and send no headers. getAddressList and deleteAddress send an api-version
 * header, and the two parcel queries send neither.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

/** 通过网络请求信息的Api类 */
public class AddressApi {

    /**
     * Its request field holds only the latest request, so a cancel from the dialog stops the most
     * recent call on this instance.
     */
    private NetworkRequester requester;
    private Context context;

    public AddressApi(Context context) {
        this.context = context;
        // Created once, so every call of this instance goes through the same requester and the
        // shared RequestManager queue.
        requester = new NetworkRequester(this.context);
    }

    //获取地址列表:生成网络访问指定URL
    public void getAddressList(int customerId, NetworkRequester.ResponseCallback callback) {
        UrlBuilder urlBuilder = new UrlBuilder("mvc/customer/api/mobile/getAddressList.do");
        // The int id is turned into text by String.valueOf inside addParam, e.g. 42 becomes
        // customerId=42.
        urlBuilder.addParam("customerId", customerId);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("api-version", "");
        requester.request(Request.Method.GET, urlBuilder. //方法Post 还是get在这边改
                                build(),null, headers, callback);
    }

    //添加地址：URL添加参数
    public void addAddress(int customerId, String addressDesc, String phone,
                           String shortPhone, String realName, NetworkRequester.ResponseCallback callback) {
        UrlBuilder urlBuilder = new UrlBuilder("mvc/v3/customer/api/mobile/addAddressv2.do");
        urlBuilder.addParam("customerId", customerId);
        urlBuilder.addParam("addressDesc", addressDesc);
        urlBuilder.addParam("phone", phone);
        urlBuilder.addParam("shortPhone", shortPhone);
        urlBuilder.addParam("realName", realName);
        // Shown before sending so a back-key cancel can stop this request; ResponseDataListener or
        // ResponseErrorListener dismisses it.
        requester.showProgress("");
        Log.i("url",urlBuilder.build());
        // Headers are null here, so GsonRequest.getHeaders falls back to Volley's default empty
        // header map.
        requester.request(Request.Method.GET, urlBuilder.build(), null, null, callback);

    }

    //删除地址
    public void deleteAddress(int addressId, NetworkRequester.ResponseCallback callback) {
        UrlBuilder urlBuilder = new UrlBuilder("mvc/customer/api/mobile/deleteAddress.do");
        urlBuilder.addParam("addressId", addressId);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("api-version", "");
        // Logs the full URL, address id included.
        Log.i("",urlBuilder.build());
        requester.request(Request.Method.GET, urlBuilder.build(), null, headers, callback);
    }

    //更新地址
    public void updateAddress(int customerId, int addressId, String addressDesc, String phone,
                              String shortPhone, String realName, NetworkRequester.ResponseCallback callback) {
        UrlBuilder urlBuilder = new UrlBuilder("mvc/v3/customer/api/mobile/updateAddressv2.do");
        // Query parameters appear in the order of the addParam calls, so addressId comes before
        // customerId.
        urlBuilder.addParam("addressId", addressId);
        urlBuilder.addParam("customerId", customerId);
        urlBuilder.addParam("addressDesc", addressDesc);
        urlBuilder.addParam("phone", phone);
        urlBuilder.addParam("shortPhone", shortPhone);
        urlBuilder.addParam("realName", realName);
        requester.showProgress("");
        requester.request(Request.Method.GET, urlBuilder.build(),null, null, callback);
    }


    //查询包裹支持信息
    public void queryParcel(String pguid, NetworkRequester.ResponseCallback callback) {
        UrlBuilder urlBuilder = new UrlBuilder("/mvc/v3/parcels/supportQuery.do");
        urlBuilder.addParam("pguid", pguid);
        // No headers and no progress dialog, so the result reaches the caller only through the
        // callback.
        requester.request(Request.Method.GET, urlBuilder.build(), null, null, callback);
    }


    public void queryParcelRaw(String pguid, NetworkRequester.ResponseCallback callback) {
        UrlBuilder urlBuilder = new UrlBuilder("");
        urlBuilder.addParam("pguid", pguid);
        requester.request(Request.Method.GET, urlBuilder.build(), null, null, callback);
    }
}
