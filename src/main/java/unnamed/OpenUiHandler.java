/*
 * Handler for the auth UI's result messages, bound to the Looper of the thread that creates it.
 * Message 0 carries a JSONObject, and its string field is parsed as an int. A parsed 0 goes to
 * AuthAgent.g(authAgent).onComplete. Any other number, or a JSONException, calls AuthAgent.e
 * instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.connect.auth.AuthAgent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenUiHandler extends Handler {

    final AuthAgent authAgent;

    public OpenUiHandler(AuthAgent authAgent) {
        this.authAgent = authAgent;
    }

    @Override
    public void handleMessage(Message msg) {
        com.tencent.b.a.g.b("openSDK_LOG",
                "OpenUi, handleMessage msg.what = " + msg.what);
        if (msg.what == 0) {
            JSONObject obj = (JSONObject) msg.obj;
            int ret = 0;
            try {
                // Only JSONException is handled here. It calls AuthAgent.e and returns, so neither
                // listener method runs.
                ret = Integer.parseInt(obj.getString(""));
            } catch (JSONException e) {
                e.printStackTrace();
                AuthAgent.e(authAgent);
                return;
            }
            if (ret == 0) {
                AuthAgent.g(authAgent).onComplete(obj);
            } else {
                AuthAgent.e(authAgent);
            }
        } else {
            // Any non-zero msg.what becomes the UiError code, and msg.obj must then be a String
            // message.
            AuthAgent.g(authAgent).onError(
                    new UiError(msg.what, (String) msg.obj,
                            null));
        }
    }
}
