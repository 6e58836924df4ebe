package unnamed;

import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.ui.view.AddressActivity;

public class LocationWaitRunnable implements Runnable
{
	final AddressActivity activity;

	public LocationWaitRunnable(AddressActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Blocks its thread, polling every 200 ms, first until awaitingLocation clears and then until a
	 * location exists. It must not run on the main thread.
	 */
	public void run()
	{
		while (AldedorApplication.awaitingLocation)
		{
			try
			{
				Thread.sleep(200);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		// 等待定位返回结果
		while (AldedorApplication.lastLocation == null)
		{
			try
			{
				Thread.sleep(200);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		// 结束等待，通知handler
		AddressActivity.getHandler(activity).sendEmptyMessage(AddressActivity.getLocateMessage());
	}
}
