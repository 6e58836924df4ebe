/*
 * Splash screen that turns off automatic activity timing in analytics and clears push tags. When
 * no area pguid is stored yet, it starts background sync early. After 2000 ms it runs
 * StartActivityRunnable with the stored "firstnavigation" flag, which is false by default.
 */
package cn.aldedor.androidApp.ui.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;

import com.umeng.analytics.MobclickAgent;

import unnamed.StartActivityRunnable;
import unnamed.PushTagManager;

public class AppStart extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_start);
		try {
			// With automatic timing off, the screens report page starts and ends themselves in
			// onResume and onPause.
			MobclickAgent.openActivityDurationTrack(false);

			MobclickAgent.setDebugMode(false);

            new PushTagManager(this).clearTags(null);
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppStart.this);
			String areaPguid = preferences.getString("hotarea_pguid", "");
			boolean isFirstNavigation = preferences.getBoolean("firstnavigation", false);
			if (areaPguid.equals("")) {
				AldedorApplication.startBackgroundSync();
			}
			// An exception thrown earlier in this block skips the delayed start; it is only
			// logged.
			new Handler().postDelayed(new StartActivityRunnable(this, isFirstNavigation), 2000);
		} catch (Exception e) {
			Log.d("Mytag", "清空极光数据异常" + e.getMessage());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("进入应用");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("进入应用");
		MobclickAgent.onPause(this);
	}
}
