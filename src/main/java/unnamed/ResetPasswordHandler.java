/*
 * Dismisses the screen's progress dialog on every message before branching on what. For what 0, a
 * ResponseData status of success closes the screen, and any other status toasts its msg. Any other
 * what toasts a fixed network text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.aldedor.androidApp.entity.ResponseData;
import cn.aldedor.androidApp.ui.view.ResetPassword;

/**
 * 接收ResetPasswordTask的结果：what 0 带ResponseData，what 1 表示HTTP状态不是200
 */
public class ResetPasswordHandler extends Handler {

    final ResetPassword activity;

    public ResetPasswordHandler(ResetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ResetPassword.getProgressDialog(activity).dismiss();
        if (msg.what == 0) {
            ResponseData data = (ResponseData) msg.obj;
            if ("success".equals(data.getStatus())) {
                ToastHelper.makeToast(activity, "密码重置成功").show();
                activity.finish();
            } else {
                ToastHelper.makeToast(activity, data.getMsg()).show();
            }
        } else {
            ToastHelper.makeToast(activity, "网络异常！请重试").show();
        }
    }
}
