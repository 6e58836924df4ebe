/*
 * Response handling for the step before registration: on success it registers using the username,
 * password, confirmation and phone number held by the activity, and on failure it shows the
 * server's message as a toast when one is given.
 */
package unnamed;

import android.text.TextUtils;

import cn.aldedor.androidApp.ui.view.CompleteInfo;

import com.android.volley.VolleyError;

public class CompleteInfoCallback implements NetworkRequester.ResponseCallback
{
	final CompleteInfo activity;

	public CompleteInfoCallback(CompleteInfo activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		CompleteInfo.callRegister(activity, CompleteInfo.getUsername(activity), CompleteInfo.getPassword(activity),
				CompleteInfo.getConfirmPassword(activity), CompleteInfo.getPhoneNumber(activity));
	}
	
	@Override
	public void onStart()
	{
		
	}
	
	@Override
	public void onFailure(String msg)
	{
		if (!TextUtils.isEmpty(msg))
		{
			ToastHelper.makeToast(activity,msg).show();
		}
	}

	@Override
	public void onError(VolleyError err)
	{
        
	}
}
