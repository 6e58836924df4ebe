/*
 * Handles the hot-area request for AddressActivity, keeping all state in the activity and reaching
 * it through static accessors. onStart creates or reuses the activity's shared progress dialog.
 * onSuccess closes it, parses the hotAreaList string into HotArea objects, stores them and
 * refreshes the area views. onError closes it and warns the user only when the city list is empty
 * as well. onFailure is empty.
 */
package unnamed;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import cn.aldedor.androidApp.entity.HotArea;
import cn.aldedor.androidApp.ui.view.AddressActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class HotAreaListCallback implements NetworkRequester.ResponseCallback
{
	final AddressActivity activity;

	public HotAreaListCallback(AddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		// The dialog is dismissed first, so it closes even when the response is empty or fails to
		// parse.
		if (AddressActivity.getDialog(activity) != null)
		{
			AddressActivity.getDialog(activity).dismiss();
		}
		// A null result, or one that is not a JSONObject, leaves the list and views untouched.
		if (result != null)
		{
			if (result instanceof JSONObject)
			{
				JSONObject areaJson = (JSONObject) result;
				try
				{
					// getString throws when hotAreaList is missing. Control then goes to the
					// catch, and the areas are not refreshed.
					String hotAreas = areaJson.getString("hotAreaList");
					if (AddressActivity.getHotAreas(activity) != null)
					{
						// The old list is emptied in place before a new one is stored, so any
						// other holder of that list object also sees it empty.
						AddressActivity.getHotAreas(activity).clear();
					}
					if (hotAreas == null)
					{
						AddressActivity.getHotAreas(activity).clear();
					}
					else
					{
						Gson gson = new Gson();
						// Gson needs this subclass token so it builds HotArea elements instead of
						// untyped maps.
						TypeToken<List<HotArea>> token = new HotAreaTypeToken(this);
						// A JSON null value comes back from getString as the text null. Gson
						// parses that to a null list, which is then stored.
						List<HotArea> areaList = gson.fromJson(hotAreas, token.getType());
						AddressActivity.setHotAreas(activity, areaList);
					}
					// The refresh runs only after the list has been parsed.
					AddressActivity.callRefreshAreas(activity);
				}
				catch (Exception e)
				{
					// Parse errors are only logged. By this point the dialog is closed and the old
					// list may already be cleared.
					e.printStackTrace();
					Log.d("Mytag", "热点区域解析异常");
				}
			}
		}
	}

	@Override
	public void onError(VolleyError error)
	{
		// The same dismissal as in onSuccess, so the dialog closes whether the request succeeds or
		// errors.
		if (AddressActivity.getDialog(activity) != null)
		{
			AddressActivity.getDialog(activity).dismiss();
		}
		Log.d("Mytag", "获取热点区域错误");
		// 如果城市列表数目为0（获取失败）则弹出提示信息
		if (AddressActivity.getCities(activity).size() == 0)
		{
			Toast.makeText(AddressActivity.getContext(activity), "网络出现问题，请检查网络后重新进入！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onStart()
	{
		try
		{
			// Reuses the dialog CityListCallback may have created. It is shown again only if
			// hidden and the activity isn't finishing.
			if (AddressActivity.getDialog(activity) == null)
			{
				// Built on the activity's context with theme 0, the default, and stored back so
				// later callbacks find the same dialog.
				AddressActivity.setDialog(activity, new ProgressDialog(AddressActivity.getContext(activity), 0));
				AddressActivity.getDialog(activity).setMessage("正在获取网络信息...");
				if (!activity.isFinishing())
				{
					AddressActivity.getDialog(activity).show();
				}
			}
			else if (!AddressActivity.getDialog(activity).isShowing() && !activity.isFinishing())
			{
				AddressActivity.getDialog(activity).show();
			}
		}
		catch (Exception e)
		{
			// Any exception while creating or showing the dialog is logged, and the request
			// continues without a dialog.
			Log.d("Mytag", "对话框异常：" + e.getMessage());
		}
	}

	@Override
	public void onFailure(String message)
	{
	}
}
