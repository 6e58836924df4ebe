/*
 * Opens the address screen for a result under request code 1, pairing a zoom-in on entry with the
 * fade-in and zoom exit that screen's listeners use when closing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.ui.view.AddressActivity;

class OpenAddressListener implements View.OnClickListener
{
	final SupplierListFragment fragment;

	OpenAddressListener(SupplierListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(fragment.context, AddressActivity.class);
		fragment.startActivityForResult(intent, 1);
		fragment.getActivity().overridePendingTransition(R.anim.zoom_enter, android.R.anim.fade_out);
	}
}
