package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.aldedor.androidApp.ui.view.AddressActivity;

public class CityItemClickListener implements AdapterView.OnItemClickListener
{
	final AddressActivity activity;

	public CityItemClickListener(AddressActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
		String cityName = parent.getAdapter().getItem(position).toString();
		AddressActivity.getCityCheckBox(activity).setChecked(false);
		// If the city already shown is picked again, the only effect is unchecking the box.
		// Otherwise the city is loaded, stored as selectedCity and shown.
		if (!cityName.equals(AddressActivity.getCityNameText(activity).getText())) 
		{
			AddressActivity.callSelectCity(activity, cityName);
			AddressActivity.getAldedorApplication(activity).selectedCity = cityName;
			AddressActivity.getCityNameText(activity).setText(cityName);
		}
		
    }
}
