/*
 * Handler on the given Looper that delivers request results to listener.mListener. Message 0
 * carries a JSONObject and calls onComplete. Any other code becomes a UiError whose message is the
 * String in msg.obj, passed to onError.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.connect.common.BaseApi;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class ResponseHandler extends Handler {

    final BaseApi.TempRequestListener listener;
    final BaseApi api;

    public ResponseHandler(BaseApi.TempRequestListener listener, Looper looper, BaseApi api) {
        super(looper);
        this.listener = listener;
        this.api = api;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            listener.mListener.onComplete((JSONObject) msg.obj);
        } else {
            listener.mListener.onError(new UiError(msg.what, (String) msg.obj, null));
        }
    }
}
