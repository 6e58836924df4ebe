/*
 * Fetches a supplier's paged comments, turns them into EvaluateMsg objects and submits an order
 * comment. The list call takes NetworkRequester's ResponseData path, so onSuccess receives only
 * the data field. parseCommentList converts that field by round-tripping it through Gson JSON
 * text. submitComment takes the raw JSON path, so its onSuccess receives a JSONObject, which
 * parseResult reads.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.aldedor.androidApp.entity.EvaluateMsg;

import com.android.volley.Request;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommentApi {
    /**
     * Number of comments asked for per page, sent as pageSize.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Filled once in the constructor with the api-version header and reused for every list
     * request.
     */
    private Map<String, String> headers = new HashMap<String, String>();

    private NetworkRequester requester;

    public CommentApi(Context context) {
        this.headers.put("api-version", "");
        requester = new NetworkRequester(context);

    }

    public void getCommentList(int supplierId, int pageNum, NetworkRequester.ResponseCallback callback) {
        // Built by concatenation rather than UrlBuilder; the values are ints and need no encoding.
        // For supplierId 5 and pageNum 2 the query ends supplierId=5&pageNum=2&pageSize=10.
        String url = "http://www.app-host.example//mvc/customer/api/mobile/getCommentList.do?supplierId=" + supplierId + "&pageNum=" + pageNum + "&pageSize=" + PAGE_SIZE;
        requester.request(Request.Method.GET, url, null, this.headers, callback);
    }

    public List<EvaluateMsg> parseCommentList(Object data) throws Exception {
        Gson gson = new Gson();
        Log.d("Mytag", gson.toJson(data));
        // data is written back to JSON text and read again with CommentListType's
        // List<EvaluateMsg> type, which turns the object tree it holds into typed items.
        return gson.fromJson(gson.toJson(data), new CommentListType(this).getType());
    }

    public void submitComment(String userName, String orderId, int totalLevel, int targetLevel, int serviceLevel, String content, NetworkRequester.ResponseCallback callback) {
        // The free-text comment and user name go through Uri.encode, so spaces, ampersands and
        // non-ASCII characters cannot break the query.
        String url = "" + orderId 
                        + "&totalComment=" + totalLevel 
                        + "&productComment=" + targetLevel 
                        + "&deliverComment=" + serviceLevel 
                        + "&customersNote=" + Uri.encode(content) 
                        + "&userName=" + Uri.encode(userName);
        Log.d("Mytag", "" + url);
        // The empty map becomes an empty JSON body, and the JSON path applies no status check, so
        // the callback gets the whole JSONObject.
        requester.requestJson(Request.Method.GET, url, new HashMap(), callback);
    }

    public String parseResult(Object data) throws Exception {
        // Anything other than a JSONObject, including null, yields "failed". getString throws when
        // errorCode is missing, and the throws clause passes that exception on. A non-empty
        // errorCode such as "success" is returned as it is, and an empty one ends at "failed".
        if ((data == null) || (!(data instanceof JSONObject))) {
            return "failed";
        }
        
        JSONObject jsonObject = (JSONObject)data;
        String result = jsonObject.getString("errorCode");
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        if (result.equals("success")) {
            return "success";
        }
        return "failed";
    }

}
