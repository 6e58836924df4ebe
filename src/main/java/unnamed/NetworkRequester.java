/*
 * Front end for all HTTP calls. Each instance holds the shared RequestManager queue, an optional
 * progress dialog and the last request it sent. request() builds a GsonRequest decoding into
 * ResponseData, with replies going to ResponseDataListener or ResponseErrorListener. requestJson()
 * builds a JsonRequest, with replies going to JsonSuccessListener or JsonErrorListener. Callers
 * wanting a dialog call showProgress before sending; the success listeners and
 * ResponseErrorListener close it, and cancelling it cancels the stored request.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import cn.aldedor.androidApp.entity.ResponseData;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

/** 进行网络请求的类*/
public class NetworkRequester {

    /** 进度提示 */
    private ProgressDialog progressDialog = null;
    /** 请求队列 */
    private RequestManager requestManager;

    /**
     * Used to build the dialog; RequestManager takes the application context for its queue.
     */
    private Context context;

    /** 连接设定时间为1分钟 */
    private final int timeoutMs = 60000;
    /** 重试策略 */
    private RetryPolicy retryPolicy;

    /**
     * Package-private so CancelDialogListener can reach it; each send overwrites it, so the dialog
     * can cancel only the latest request.
     */
    Request<?> request;

    public NetworkRequester(Context context) {
        this.context = context;
        requestManager = RequestManager.getInstance(context);
        // 60 000 ms initial timeout, one retry, default backoff; shared by every request this
        // instance sends.
        retryPolicy = new DefaultRetryPolicy(timeoutMs, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    public void showProgress(String title) {
        // A new dialog replaces the field, so one from an earlier showProgress can no longer be
        // closed by dismissProgress.
        progressDialog = new ProgressDialog(context, ProgressDialog.THEME_TRADITIONAL);
        progressDialog.setMessage(title);
        // Touches outside do not close it, but the back key still cancels it and triggers
        // CancelDialogListener.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new CancelDialogListener(this));
        try {
            // show() can throw, for example when the context's window is gone; the exception is
            // only printed and the request still goes ahead.
            progressDialog.show(); //进度条显示
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgress() {
        // Does nothing when showProgress was never called.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 进行网络请求 */
    public void request(int requestType, String url, Map<String, String> params, Map<String, String> headers, ResponseCallback callback) {
        // Runs synchronously on the caller's thread before the request is queued.
        callback.onStart(); //请求开始回调
            /* Request的子类 */
        request = new GsonRequest<>(requestType, url, ResponseData.class, params, headers,
                new ResponseDataListener(this, callback), new ResponseErrorListener(this, callback));
        request.setRetryPolicy(retryPolicy);
        requestManager.addRequest(request);
    }

    /** 利用json获取json数据 */
    public void requestJson(int requestType, String url, Map<String, String> params, ResponseCallback callback) {
        callback.onStart();

        // The params map becomes the JSON body of the request.
        request = new JsonRequest(this,requestType, url, new JSONObject(params), new JsonSuccessListener(this, callback),
                new JsonErrorListener(this, callback));
        request.setRetryPolicy(retryPolicy);
        requestManager.addRequest(request);
    }

    //---------------------------------------------inner interface----------------------------
    public interface ResponseCallback {
        void onStart();

        /**
         * Receives the server's message when the status is not "success".
         */
        void onFailure(String msg);

        void onError(VolleyError error);

        /**
         * Receives ResponseData's data field for request() and the whole JSONObject for
         * requestJson().
         */
        void onSuccess(Object data);

    }
}
