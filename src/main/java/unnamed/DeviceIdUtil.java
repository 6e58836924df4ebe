/*
 * Returns the platform ANDROID_ID. When that is empty, it returns a random UUID that is generated
 * once and kept in default shared preferences under device_id, so later calls return the same
 * value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/** 设备标识：未登录时的订单按它归属 */
public class DeviceIdUtil {

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(id)) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			id = preferences.getString("device_id", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				// commit writes synchronously, so the id is stored before the method returns. A
				// second call finds it instead of generating a new UUID.
				preferences.edit().putString("device_id", id).commit();
			}
		}
		return id;
	}
}
