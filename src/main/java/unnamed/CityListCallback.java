/*
 * Handles the city list request for the address screen. onStart shows a progress dialog, and
 * onSuccess fills the activity's name-to-code map and name list, shares them with the application
 * and picks the city matching the last location. Both onSuccess and onError then show the current
 * city name and load its areas by code, so areas load whether or not the list arrived.
 */
package unnamed;

import android.app.ProgressDialog;
import android.util.Log;

import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.ui.view.AddressActivity;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityListCallback implements NetworkRequester.ResponseCallback
{
	final AddressActivity activity;

	public CityListCallback(AddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		if (result != null)
		{
			if (result instanceof JSONObject)
			{
				JSONObject areaJson = (JSONObject) result;
				try
				{
					// Each entry must have cityName and cityCode; a missing key throws, stops the
					// loop and skips the location matching, though the areas still load below.
					JSONArray areaArray = areaJson.getJSONArray("cityList");
					for (int i = 0; i < areaArray.length(); i++)
					{
						JSONObject cityObject = areaArray.getJSONObject(i);

						String cityName = cityObject.getString("cityName");
						String cityCode = cityObject.getString("cityCode");
						// A repeated name overwrites its code in the map but is appended to the
						// list again.
						AddressActivity.getCityCodes(activity).put(cityName, cityCode);
						AddressActivity.getCities(activity).add(cityName);
					}
					// The application receives the same collections, not copies, so later changes
					// through either side are seen by both.
					AddressActivity.getAldedorApplication(activity).cityCodes = AddressActivity.getCityCodes(activity);
					AddressActivity.getAldedorApplication(activity).cities = AddressActivity.getCities(activity);
					// 已获得定位时，用定位结果匹配当前城市
					if (AldedorApplication.lastLocation != null)
					{
						String city = AldedorApplication.lastLocation.getProvider();
						// 遍历服务器返回的城市列表
						for (String cityName : AddressActivity.getCities(activity))
						{
							// Matching is by substring: a provider text such as "Westport City"
							// selects "Westport", and the first listed name contained in it wins.
							if (city != null && city.contains(cityName))
							{
								AddressActivity.setCityName(activity, cityName); // 如果获取到地址并且服务器列表中有当前城市，就将当前城市设置上
								AddressActivity.getAldedorApplication(activity).selectedCity = AddressActivity.getCityName(activity);
								break;
							}
						}
					}

				}
				catch (Exception e)
				{
					Log.d("Mytag", "地址列表解析异常" + e.getMessage());
				}
			}
		}
		AddressActivity.getCityNameText(activity).setText(AddressActivity.getCityName(activity));
		// 根据获取到的城市名称加载地址列表
		// 判断是否有获取到城市编码列表
		String selectedCityCode = null;
		if (AddressActivity.getCityCodes(activity) != null)
		{
			selectedCityCode = AddressActivity.getCityCodes(activity).get(AddressActivity.getCityName(activity));
		}
		// If no code list exists or the current name has no code, a fixed default code is used.
		if (selectedCityCode == null)
		{
			selectedCityCode = "29";
		}
		AddressActivity.callLoadAreas(activity, selectedCityCode);
	}

	@Override
	public void onError(VolleyError error)
	{
		Log.d("Mytag", "获取城市列表错误");
		AddressActivity.getCityNameText(activity).setText(AddressActivity.getCityName(activity));
		// 根据获取到的城市名称加载地址列表
		// 判断是否有获取到城市编码列表
		String selectedCityCode = null;
		if (AddressActivity.getCityCodes(activity) != null)
		{
			selectedCityCode = AddressActivity.getCityCodes(activity).get(AddressActivity.getCityName(activity));
		}
		if (selectedCityCode == null)
		{
			selectedCityCode = "29";
		}
		AddressActivity.callLoadAreas(activity, selectedCityCode);
	}

	@Override
	public void onStart()
	{
		try
		{
			AddressActivity.setDialog(activity, new ProgressDialog(AddressActivity.getContext(activity), 0));
			AddressActivity.getDialog(activity).setMessage("正在获取网络信息...");
			// The dialog is only shown while the activity is not finishing, since showing a window
			// for a finishing activity can fail.
			if (!activity.isFinishing())
			{
				AddressActivity.getDialog(activity).show();
			}
		}
		catch (Exception e)
		{
			Log.d("Mytag", "对话框异常：" + e.getMessage());
		}
	}

	@Override
	public void onFailure(String message)
	{
	}
}
