/*
 * Sends location GETs through NetworkRequester's JSON path, so each callback's onSuccess receives
 * the raw JSONObject. Every call passes an empty parameter map, which becomes an empty JSON body.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.android.volley.Request;

import java.util.HashMap;

public class LocationApi {

    private NetworkRequester requester;

    public LocationApi(Context context) {
        requester = new NetworkRequester(context);
    }

    //以空参数列表请求
    public void loadDefault(NetworkRequester.ResponseCallback callback)
    {
        requester.requestJson(Request.Method.GET, "",
                new HashMap(), callback);
    }

    //获取请求到的url内容
    public void loadUrl(String url, NetworkRequester.ResponseCallback callback)
    {
        requester.requestJson(Request.Method.GET, "" + url,
                new HashMap(), callback);
    }

    /** 根据经纬度发送location网络请求，参数列表为空 */
    public void reportLocation(Location location, NetworkRequester.ResponseCallback callback) {
        // The arguments come longitude first, and the indexed specifiers put each into its own
        // key. Longitude 116.4 and latitude 39.9 give latitude=39.9&longitude=116.4.
        String url = String.format("http://www.app-host.example/android/location.action?latitude=%2$s&longitude=%1$s",
                location.getLongitude(), location.getLatitude());
        requester.requestJson(Request.Method.GET, url, new HashMap(), callback);
    }
}
