/*
 * onPreExecute raises the shared awaitingLocation flag on the main thread before doInBackground
 * runs. The background step then either asks an already started client for a new fix or starts a
 * stopped one, with no separate request after start.
 */
package unnamed;

import android.os.AsyncTask;

import cn.aldedor.androidApp.app.AldedorApplication;

import com.baidu.location.LocationClient;

/**
 * 后台定位：标记定位请求未完成，启动百度定位并请求一次位置，结果由BaiduLocationListener接收
 */
public class PrefetchTask extends AsyncTask<Void, Void, Void> {

	@Override
	protected void onPreExecute() {
		// Set before any waiting thread starts, so LocationWaitRunnable waits for this fix.
		AldedorApplication.awaitingLocation = true;
	}

	@Override
	protected Void doInBackground(Void... params) {
		LocationClient client = AldedorApplication.locationClient;
		if (client.isStarted()) {
			client.requestLocation();
		} else {
			client.start();
		}
		return null;
	}
}
