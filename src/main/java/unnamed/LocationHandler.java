package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.aldedor.androidApp.ui.view.AddressActivity;

public class LocationHandler extends Handler
{
	final AddressActivity activity;

	public LocationHandler(AddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Only a message whose what equals the locate message starts locating, and
		// LocationWaitRunnable sends exactly that value. Failures are logged, not rethrown.
		if (msg.what == AddressActivity.getLocateMessage())
		{
			try
			{
				AddressActivity.callLocate(activity);
			}
			catch (Exception e)
			{
				Log.d("Mytag", "定位异常：" + e.getMessage());
			}
		}
	}
}
