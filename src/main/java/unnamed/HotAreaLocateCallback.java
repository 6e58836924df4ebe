/*
 * Handles the request that resolves the current location to a hot area. Either outcome dismisses
 * the locate dialog if one exists. Success saves the returned pguid and area name and closes the
 * screen with RESULT_OK, while a network error shows a toast and closes only when an area must be
 * selected.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.ui.view.AddressActivity;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class HotAreaLocateCallback implements NetworkRequester.ResponseCallback
{
	final AddressActivity activity;

	public HotAreaLocateCallback(AddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		if (AddressActivity.getLocateDialog(activity) != null)
		{
			AddressActivity.getLocateDialog(activity).dismiss();
		}
		if (result != null & result instanceof JSONObject)
		{
			try
			{
				JSONObject json = (JSONObject) result;
				// Both keys must be present; if either is missing, getString throws and the screen
				// stays open with nothing saved.
				String pguid = json.getString("pguid");
				String areaName = json.getString("areaName");
				AddressActivity.callSaveLocation(activity, pguid, areaName);
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				activity.overridePendingTransition(android.R.anim.fade_in, R.anim.zoom_exit);
			}
			catch (Exception e)
			{

			}
		}
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onError(VolleyError error)
	{
		Log.d("Mytag", "获取热区异常" + error.getMessage());
		if (AddressActivity.getLocateDialog(activity) != null)
		{
			AddressActivity.getLocateDialog(activity).dismiss();
		}
		Toast.makeText(AddressActivity.getContext(activity), "网络出现问题，请检查网络后重试！", Toast.LENGTH_LONG)
				.show();
		// Otherwise the screen stays open so an area can be chosen by hand.
		if (AddressActivity.isMustSelectArea(activity))
		{
			// 如果必须选择区域，且定位失败，则将配送区域保存为空字符串
			AddressActivity.callSaveLocation(activity, "", "");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			activity.overridePendingTransition(android.R.anim.fade_in, R.anim.zoom_exit);
		}
	}

	@Override
	public void onFailure(String message)
	{
	}
}
