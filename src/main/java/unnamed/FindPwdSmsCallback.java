/*
 * Handles the reply to sending the recovery SMS, reaching FindPwd through the parent callback.
 * Success starts the activity's countdown timer. A non-empty failure message is shown, and network
 * errors show a retry toast.
 */
package unnamed;

import android.text.TextUtils;

import cn.aldedor.androidApp.ui.view.FindPwd;

import com.android.volley.VolleyError;

class FindPwdSmsCallback implements NetworkRequester.ResponseCallback
{
    final FindPwdPhoneCallback parent;

    FindPwdSmsCallback(FindPwdPhoneCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object object)
    {
        FindPwd.getCountDownTimer(parent.activity).start();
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
            ToastHelper.makeToast(parent.activity, desc).show();
        }
    }

    @Override
    public void onError(VolleyError error)
    {
        ToastHelper.makeToast(parent.activity, "网络异常，请重试").show();
    }
}
