/*
 * Posts the phone number, new password and SMS code as a UTF-8 form with an api-version header to
 * the password recovery endpoint. The caller creates the task and calls start, so the blocking
 * request runs off the UI thread. The outcome goes back to the ResetPassword handler, and the HTTP
 * client is shut down whether the request succeeds or fails.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import cn.aldedor.androidApp.entity.ResponseData;
import cn.aldedor.androidApp.ui.view.ResetPassword;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Sends the password reset form on its own thread. Results go to the ResetPassword handler: what 0
 * carries the parsed ResponseData, and what 1 means a status other than 200 or a failed request.
 */
public class ResetPasswordTask extends Thread {
    final ResetPassword activity;
    private final String phone;
    private final String newPassword;
    private final String smsCode;

    public ResetPasswordTask(ResetPassword activity, String phone, String newPassword,
            String smsCode) {
        this.activity = activity;
        this.phone = phone;
        this.newPassword = newPassword;
        this.smsCode = smsCode;
    }

    @Override
    public void run() {
        String url = new UrlBuilder(
                "mvc/customer/api/mobile/findLostPassword.do").build();
        Log.i(ResetPassword.getTag(), url);
        HttpPost post = new HttpPost(url);
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("phoneNum", phone));
        pairs.add(new BasicNameValuePair("newPassword", newPassword));
        pairs.add(new BasicNameValuePair("smsCode", smsCode));
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            post.addHeader("api-version", "v3");
            // The form is encoded as UTF-8, so non-ASCII input is sent intact.
            post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
            HttpResponse response = client
                    .execute(post);
            Log.i(ResetPassword.getTag(), response.getStatusLine().getStatusCode() + "");
            // Only exactly 200 is parsed. Redirects and other 2xx codes get the what 1 failure
            // message.
            if (response.getStatusLine().getStatusCode() == 200) {
                String data = EntityUtils.toString(response.getEntity());
                Log.i(ResetPassword.getTag(), data);
                Gson gson = new Gson();
                // Gson returns null for an empty body, so a what 0 message can carry a null obj.
                ResponseData responseData = gson.fromJson(data, ResponseData.class);
                // obtainMessage ties the message to this handler, so sendMessage delivers it on
                // the handler's thread rather than this worker thread.
                Message msg = ResetPassword.getHandler(activity).obtainMessage();
                msg.what = 0;
                msg.obj = responseData;
                ResetPassword.getHandler(activity).sendMessage(msg);
            } else {
                Message msg = ResetPassword.getHandler(activity).obtainMessage();
                msg.what = 1;
                ResetPassword.getHandler(activity).sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 网络异常或返回内容无法解析时也通知界面
            ResetPassword.getHandler(activity).sendEmptyMessage(1);
        } finally {
            // Runs after success, failure or exception, so the connection manager's connections
            // are always released.
            client.getConnectionManager().shutdown();
        }
    }
}
