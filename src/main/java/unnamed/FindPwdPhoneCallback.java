/*
 * Checks whether a phone number is registered before a recovery code is sent. A success reply only
 * shows a "not registered" toast. A failure reply instead triggers sending the code, handled by
 * FindPwdSmsCallback. Network errors are silent.
 */
package unnamed;

import cn.aldedor.androidApp.ui.view.FindPwd;

import com.android.volley.VolleyError;

public class FindPwdPhoneCallback implements NetworkRequester.ResponseCallback
{
    final FindPwd activity;
    private final String phone;

    public FindPwdPhoneCallback(FindPwd activity, String phone)
    {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Object object)
    {
        ToastHelper.makeToast(activity, "该手机号未注册！").show();
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onFailure(String desc)
    {
        // This callback is passed as the parent so the SMS callback can reach the same FindPwd
        // activity.
        FindPwd.getAccountService(activity).sendCheckCode(activity, phone, new FindPwdSmsCallback(this));
    }

    @Override
    public void onError(VolleyError error)
    {
    }
}
