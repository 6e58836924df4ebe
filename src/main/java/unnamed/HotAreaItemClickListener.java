/*
 * Saves the tapped hot area's pguid and name as the location, returns RESULT_OK to the caller and
 * closes the address screen with a fade-in and zoom exit.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.HotArea;
import cn.aldedor.androidApp.ui.view.AddressActivity;

public class HotAreaItemClickListener implements AdapterView.OnItemClickListener
{
	final AddressActivity activity;

	public HotAreaItemClickListener(AddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The click position indexes the hot area list directly, so the list view must show areas
		// in that same order.
		HotArea area = AddressActivity.getHotAreas(activity).get(position);
		AddressActivity.callSaveLocation(activity, area.getPguid(), area.getAreaName());
		activity.setResult(Activity.RESULT_OK);
		activity.finish();

		activity.overridePendingTransition(android.R.anim.fade_in, R.anim.zoom_exit);
	}
}
