package unnamed;

import android.view.View;

/**
 * A class that processes what will be done when the rightmost tab here is clicked.
 */
class ThirdTabClickListener implements View.OnClickListener
{
	final SupplierListFragment fragment;

	ThirdTabClickListener(SupplierListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		// Same placement as the other tabs: the popup's top is aligned with the root view's top.
		fragment.sortPopup.showAsDropDown(fragment.rootView, 0, -fragment.rootView.getHeight());
		
		if (!fragment.paySortSelected)
		{
			//set the status of the sort related functions and styles.
			if(fragment.sortMenuAdapter.hasItems())
    			fragment.sortMenuAdapter.refreshItems(fragment.paySortItems);
			else
			{
				// The adapter is attached only on first use. Later selections call refreshItems
				// instead.
				fragment.sortMenuAdapter.setItems(fragment.paySortItems);
	    		fragment.sortListView.setAdapter(fragment.sortMenuAdapter);
			}
			
    		// Only paySortSelected stays true, so the other two tabs rebuild their items on their
    		// next tap.
    		fragment.defaultSortSelected = false;
    		fragment.tasteSortSelected = false;
    		fragment.paySortSelected = true;
		}
	}
}
