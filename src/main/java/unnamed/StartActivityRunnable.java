/*
 * Starts either the main screen or the navigation screen, chosen by the flag given at
 * construction, and then finishes the start activity so Back does not return to it.
 */
package unnamed;

import android.content.Intent;

import cn.aldedor.androidApp.ui.view.AppStart;
import cn.aldedor.androidApp.ui.view.Main;
import cn.aldedor.androidApp.ui.view.Navigation;

public class StartActivityRunnable implements Runnable
{
	final AppStart activity;
	private final boolean isMainEntry;

	public StartActivityRunnable(AppStart activity, boolean isMainEntry)
	{
		this.activity = activity;
		this.isMainEntry = isMainEntry;
	}

	public void run()
	{
		if (isMainEntry)
		{
			activity.startActivity(new Intent(activity, Main.class));
		}
		else
		{
			activity.startActivity(new Intent(activity, Navigation.class));
		}
		activity.finish();
	}
}
