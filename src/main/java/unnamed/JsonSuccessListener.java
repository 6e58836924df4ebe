/*
 * Success listener for NetworkRequester.requestJson. It hands the whole JSONObject to onSuccess
 * without the status check that ResponseDataListener applies, then dismisses the dialog.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

//JSON请求成功回调
class JsonSuccessListener implements Response.Listener {
    final NetworkRequester requester;
    private final NetworkRequester.ResponseCallback callback;

    JsonSuccessListener(NetworkRequester requester, NetworkRequester.ResponseCallback callback) {
        this.requester= requester;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
                handleJson((JSONObject) response);
    }

    public void handleJson(JSONObject response) {
        callback.onSuccess(response);
        // Runs after onSuccess, so the dialog stays up while the callback runs and is not
        // dismissed if the callback throws.
        requester.dismissProgress();
    }
}
