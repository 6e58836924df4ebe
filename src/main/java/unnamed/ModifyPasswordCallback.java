/*
 * Handles the reply to a password change. On success it shows a toast, removes any stored
 * "pwssword" entry, clears the three password inputs and closes the screen. A non-empty failure
 * message or a network error is shown as a toast, and the inputs are kept so the user can retry.
 */
package unnamed;

import android.text.TextUtils;

import cn.aldedor.androidApp.ui.view.ModifyPassword;

import com.android.volley.VolleyError;

public class ModifyPasswordCallback implements NetworkRequester.ResponseCallback
{
    final ModifyPassword activity;
    private final String password;

    public ModifyPasswordCallback(ModifyPassword activity, String password)
    {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onSuccess(Object object)
    {
        ToastHelper.makeToast(activity, "修改成功").show();
        ModifyPassword.getUserPreferences(activity).remove("pwssword"); // 密码（及其MD5）不保存在本地
        // All three inputs are emptied on success only; failures leave the typed values in place.
        ModifyPassword.getNewPasswordInput(activity).setText("");
        ModifyPassword.getOldPasswordInput(activity).setText("");
        ModifyPassword.getConfirmPasswordInput(activity).setText("");
        activity.finish();
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onError(VolleyError error)
    {
        ToastHelper.makeToast(activity, "网络异常！请重试").show();
    }

    @Override
    public void onFailure(String desc)
    {
        if (!TextUtils.isEmpty(desc))
        {
            ToastHelper.makeToast(activity, desc).show();
        }
    }
}
