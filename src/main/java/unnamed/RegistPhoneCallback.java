/*
 * On success, saves the phone given at construction through the activity's prefs object, opens
 * CompleteInfo and closes the registration screen. A failure toasts the server message only when
 * it is non-empty, and a Volley error toasts a fixed retry text.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import cn.aldedor.androidApp.ui.view.CompleteInfo;
import cn.aldedor.androidApp.ui.view.Regist;

import com.android.volley.VolleyError;

/**
 * 验证码校验通过：保存手机号（CompleteInfo读取phoneNum），进入完善资料
 */
public class RegistPhoneCallback implements NetworkRequester.ResponseCallback {

    final Regist activity;
    private final String phone;

    public RegistPhoneCallback(Regist activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Object response) {
        // Written before the next screen starts, because CompleteInfo reads this key.
        Regist.getPrefs(activity).putString("phoneNum", phone);
        activity.startActivity(new Intent(activity, CompleteInfo.class));
        activity.finish();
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
