/*
 * Adds or removes a supplier from a customer's favourites with one GET, sent through an
 * instance-wide NetworkRequester with the api-version header. toggleFavorite picks the endpoint
 * from the current state: isFavorite 1 calls deleteFavor, and any other value calls addFavor.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

public class FavoriteApi {
    /**
     * Relative path of the latest toggle, set and read within toggleFavorite.
     */
    private String url;
    private Map<String, String> headers = new HashMap<String, String>();

    private NetworkRequester requester;

    public FavoriteApi(Context context) {
        this.requester = new NetworkRequester(context);
        this.headers = new HashMap<String, String>();
        this.headers.put("api-version", "");

    }
    //自定义一个内部的方法send
    private void send(String url, NetworkRequester.ResponseCallback callback) {
        this.requester.request(Request.Method.GET,
                url, null, this.headers, callback);
    }

    public void toggleFavorite(int customerId, int supplierId, int isFavorite, NetworkRequester.ResponseCallback callback)
    {
        if (isFavorite == 1) {
            // For customerId 7, supplierId 3 and isFavorite 1 this gives
            // deleteFavor.do?customerId=7&supplierId=3.
            this.url = ("mvc/customer/api/mobile/deleteFavor.do?customerId=" + customerId + "&supplierId=" + supplierId);
        } else {
            this.url = ("mvc/customer/api/mobile/addFavor.do?customerId=" + customerId + "&supplierId=" + supplierId);
        }


        Log.d("Mytag", " 判定isFavoritehttp://www.app-host.example/" + this.url);
        send("http://www.app-host.example/" + this.url, callback);
    }
}
