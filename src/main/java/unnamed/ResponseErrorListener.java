/*
 * Error listener for NetworkRequester.request: it prints the Volley error, passes it to onError
 * and dismisses the progress dialog.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/** 网络返回错误数据回调 */
class ResponseErrorListener implements Response.ErrorListener {
    final NetworkRequester requester;
    private final NetworkRequester.ResponseCallback callback;

    ResponseErrorListener(NetworkRequester requester, NetworkRequester.ResponseCallback callback) {
        this.requester = requester;
        this.callback = callback;

    }

    /** 错误的详细打印 */
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // The branches run nothing, so callers must tell errors apart from the object passed to
        // onError. NoConnectionError extends NetworkError, so while NetworkError is tested first,
        // the NoConnectionError branch is never reached.
        if (error instanceof NetworkError) {
            // 未知网络问题
        } else if (error instanceof ServerError) {// 服务器问题
        } else if (error instanceof AuthFailureError) {// 认证问题
        } else if (error instanceof ParseError){// 解析问题
        } else if (error instanceof NoConnectionError){// 无网络连接
        } else if (error instanceof TimeoutError) {// 请求超时
        }
        callback.onError(error);
        // Closed after the callback, the same order as the success path.
        this.requester.dismissProgress();
    }
}
