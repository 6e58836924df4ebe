/*
 * Success starts the activity's code timer. A failure toasts the server message only when it is
 * non-empty, and a Volley error toasts a fixed retry text. Nothing happens on start.
 */
package unnamed;

import android.text.TextUtils;

import cn.aldedor.androidApp.ui.view.Regist;

import com.android.volley.VolleyError;

/**
 * 验证码发送成功后开始60秒倒计时
 */
public class RegistCountdownCallback implements NetworkRequester.ResponseCallback {

    final Regist activity;

    public RegistCountdownCallback(Regist activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        Regist.getCodeTimer(activity).start();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(String message) {
        if (!TextUtils.isEmpty(message))
            ToastHelper.makeToast(activity, message).show();
    }

    @Override
    public void onError(VolleyError error) {
        ToastHelper.makeToast(activity, "网络异常！请重试").show();
    }
}
