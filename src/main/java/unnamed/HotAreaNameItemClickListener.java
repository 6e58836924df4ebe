/*
 * Finds the hot area whose name equals the tapped item's text, saves it as the location and closes
 * the screen with RESULT_OK, or closes with RESULT_CANCELED and saves nothing when no name
 * matches.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.HotArea;
import cn.aldedor.androidApp.ui.view.AddressActivity;

public class HotAreaNameItemClickListener implements AdapterView.OnItemClickListener
{
	final AddressActivity activity;

	public HotAreaNameItemClickListener(AddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String hotAreaName = parent.getAdapter().getItem(position).toString();
		HotArea selectedArea = null;
		// The loop has no break, so if two areas share a name the last one in the list is chosen.
		for (HotArea area : AddressActivity.getHotAreas(activity))
		{
			if (area.getAreaName().equals(hotAreaName))
			{
				selectedArea = area;
			}
		}
		if (selectedArea == null)
		{
			// 如果选定的城市不是热点城市，本应该不存在，为了不出现异常，也直接退回不做动作
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			activity.overridePendingTransition(android.R.anim.fade_in, R.anim.zoom_exit);
		}
		else
		{
			AddressActivity.callSaveLocation(activity, selectedArea.getPguid(), selectedArea.getAreaName());
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			activity.overridePendingTransition(android.R.anim.fade_in, R.anim.zoom_exit);
		}
	}
}
