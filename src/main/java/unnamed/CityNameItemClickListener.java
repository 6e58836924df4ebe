/*
 * Opens the sub-area view on the address screen for the tapped name, taken from the adapter item's
 * toString text.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.aldedor.androidApp.ui.view.AddressActivity;

public class CityNameItemClickListener implements AdapterView.OnItemClickListener
{
	final AddressActivity activity;

	public CityNameItemClickListener(AddressActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
		String name = parent.getAdapter().getItem(position).toString();
		AddressActivity.callShowSubArea(activity, name);
    }
}
