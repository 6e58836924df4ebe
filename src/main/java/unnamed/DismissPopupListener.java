package unnamed;

import android.view.View;

/**
 * A class that processes what will be done when the button to close the popup window is clicked.
 */
class DismissPopupListener implements View.OnClickListener
{
	final SupplierListFragment fragment;

	DismissPopupListener(SupplierListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// Only closes the popup. The sort selection flags stay as they were.
		fragment.sortPopup.dismiss();
	}
}
