/*
 * Toggles the city picker on the address screen when its check box changes: checked opens the city
 * list, unchecked closes it, and the arrow image and the box's own arrow drawable switch to match.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.ui.view.AddressActivity;

public class ArrowCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final AddressActivity activity;

	public ArrowCheckedChangeListener(AddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The separate arrow image hides while the list is open because the box then shows the up
		// arrow itself.
		if (isChecked)
		{
			AddressActivity.getArrowImage(activity).setVisibility(View.GONE);
			AddressActivity.getCityCheckBox(activity).setButtonDrawable(R.drawable.changecityuparror);
			AddressActivity.getCityLayout(activity).setVisibility(View.VISIBLE);
		}
		else
		{
			AddressActivity.getArrowImage(activity).setVisibility(View.VISIBLE);
			AddressActivity.getCityCheckBox(activity).setButtonDrawable(R.drawable.changecitydownarrow);
			AddressActivity.getCityLayout(activity).setVisibility(View.GONE);
		}
	}
}
