/*
 * Handles the registration reply: success converts the result into a Customer, clears the three
 * input fields and logs in with the customer's nickname and the username given at construction;
 * errors and non-empty failure messages are shown as toasts.
 */
package unnamed;

import android.text.TextUtils;

import cn.aldedor.androidApp.entity.Customer;
import cn.aldedor.androidApp.ui.view.CompleteInfo;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

public class RegisterCallback implements NetworkRequester.ResponseCallback
{
	final CompleteInfo activity;
	private final String username;
	
	public RegisterCallback(CompleteInfo activity, String username)
	{
		this.activity = activity;
		this.username = username;
	}
	
	@Override
	public void onSuccess(Object result)
	{
		Gson gson = new Gson();
        // Serializing and parsing again turns whatever object the reply holds into a Customer as
        // long as its JSON fields match.
        Customer customer = gson.fromJson(gson.toJson(result), Customer.class);
        ToastHelper.makeToast(activity,"注册成功").show();
        CompleteInfo.getUsernameEdit(activity).setText("");
        CompleteInfo.getPasswordEdit(activity).setText("");
        CompleteInfo.getEnsurePasswordEdit(activity).setText("");    
        CompleteInfo.callLogin(activity, customer.getNickName(), username, "");
	}
	
	@Override
	public void onStart()
	{
		
	}

	@Override
	public void onError(VolleyError err)
	{
		ToastHelper.makeToast(activity,"网络异常！请重试").show();
	}

	@Override
	public void onFailure(String msg)
	{
		if (!TextUtils.isEmpty(msg))
		{
			ToastHelper.makeToast(activity,msg).show();
		}
	}
}
