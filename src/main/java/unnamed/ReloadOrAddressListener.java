package unnamed;

import android.content.Intent;
import android.view.View;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.ui.view.AddressActivity;

/**
 * A class that will listen on the button on the notice panel.
 */
class ReloadOrAddressListener implements View.OnClickListener
{
	final SupplierListFragment fragment;

	ReloadOrAddressListener(SupplierListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	/**
	 * The action depends on the button's current label. Only the exact reload text restarts
	 * loading from page 1 with loadMode 0; any other label opens address selection.
	 */
	@Override
	public void onClick(View v)
	{
			// IF the button is reload, load again from the server.
		if(fragment.reloadButton.getText().toString().equals("重新加载"))
		{
			fragment.loadMode = 0;
			fragment.page = 1; // start from first page.
			AldedorApplication.autoLocate = true;
			fragment.fetchSuppliers(fragment.page);
		}
		else // or, go to the address selection view.
		{
			Intent addressIntent = new Intent(fragment.context, AddressActivity.class);
			// Uses the same request code as OpenAddressListener.
			fragment.startActivityForResult(addressIntent, SupplierListFragment.REQUEST_ADDRESS);
			fragment.getActivity().overridePendingTransition(R.anim.zoom_enter, android.R.anim.fade_out);
		}
	}
}
