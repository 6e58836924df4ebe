/*
 * A successful check goes straight to activity.sendCode with the phone given at construction. A
 * failure shows the server message only when it is non-empty, and a Volley error shows a fixed
 * retry text.
 */
package unnamed;

import android.text.TextUtils;

import cn.aldedor.androidApp.ui.view.Regist;

import com.android.volley.VolleyError;

/**
 * 注册获取验证码前检查手机号：成功表示未注册，接着发送验证码；失败时提示服务器的信息
 */
public class RegistCodeCallback implements NetworkRequester.ResponseCallback {

    final Regist activity;
    private final String phone;

    public RegistCodeCallback(Regist activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Object response) {
        activity.sendCode(phone);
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
