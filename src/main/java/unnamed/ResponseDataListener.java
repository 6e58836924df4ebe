/*
 * Success listener for NetworkRequester.request. It calls onSuccess with the decoded
 * ResponseData's data only when status equals "success", and otherwise onFailure with its message.
 * It then dismisses the progress dialog.
 */
package unnamed;

import android.util.Log;

import cn.aldedor.androidApp.entity.ResponseData;

import com.android.volley.Response;

/** 网络返回成功数据回调
 * 请求成功响应监听器 */
class ResponseDataListener implements Response.Listener {
    final NetworkRequester requester;
    private final NetworkRequester.ResponseCallback callback;

    ResponseDataListener(NetworkRequester requester, NetworkRequester.ResponseCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    /** response Object 转成ResponseData*/
    @Override
    public void onResponse(Object response) {
        handleResponse((ResponseData) response);
    }

    public void handleResponse(ResponseData data) {
        // A null body, such as JSON null, triggers no callback at all; only the dialog closes.
        if (data != null) {
            // The comparison is case-sensitive, so "SUCCESS" goes to onFailure.
            if (data.getStatus() != null && data.getStatus().equals("success")) {
                //成功返回API返回的数据
                callback.onSuccess(data.getData());
                Log.i("volley",data.toString());
            } else {  //返回服务器返回的提示信息
                callback.onFailure(data.getMsg());
            }
        }
        this.requester.dismissProgress();
    }
}
