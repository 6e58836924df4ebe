/*
 * Volley JsonObjectRequest that passes the method, url, body and both listeners straight to the
 * superclass. The requester argument is not stored, so it behaves exactly as JsonObjectRequest
 * does.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** 以JSON对象为请求体、返回JSON对象的请求 */
class JsonRequest extends JsonObjectRequest {
	JsonRequest(NetworkRequester requester, int method, String url, JSONObject body,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, body, listener, errorListener);
	}
}
