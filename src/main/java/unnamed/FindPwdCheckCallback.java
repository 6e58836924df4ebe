/*
 * Handles the server's check of a phone number and SMS code during password recovery. On success
 * it opens ResetPassword with the same phone and code as extras, then closes FindPwd. A failure
 * shows the server's message, and a network error shows a generic toast.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import cn.aldedor.androidApp.ui.view.FindPwd;
import cn.aldedor.androidApp.ui.view.ResetPassword;

import com.android.volley.VolleyError;

public class FindPwdCheckCallback implements NetworkRequester.ResponseCallback
{
    final FindPwd activity;
    private final String phone;

    private final String checkCode;

    public FindPwdCheckCallback(FindPwd activity, String phone, String checkCode)
    {
        this.activity = activity;
        this.phone = phone;

        this.checkCode = checkCode;
    }

    @Override
    public void onSuccess(Object object)
    {
        Intent intent = new Intent(activity, ResetPassword.class);
        // The reply itself is not read; the phone and code kept since construction are passed on
        // under these two keys.
        intent.putExtra("reset_pwd_phone", phone);
        intent.putExtra("reset_pwd_checkCode", checkCode);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onFailure(String desc)
    {
        if (!TextUtils.isEmpty(desc))
        {
            ToastHelper.makeToast(activity, desc).show();
        }
    }

    @Override
    public void onError(VolleyError error)
    {
        ToastHelper.makeToast(activity, "网络异常!").show();
    }
}
