/*
 * Passes every Volley error of a JSON request straight to the caller's onError; unlike
 * ResponseErrorListener, it does not dismiss the requester's progress dialog.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class JsonErrorListener implements Response.ErrorListener {

    final NetworkRequester requester;
    private final NetworkRequester.ResponseCallback callback;

    JsonErrorListener(NetworkRequester requester, NetworkRequester.ResponseCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError(error);
    }
}
