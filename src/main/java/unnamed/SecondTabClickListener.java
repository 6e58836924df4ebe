package unnamed;

import android.view.View;

/**
 * A class that processes what will be done when the middle tab here is clicked.
 */
class SecondTabClickListener implements View.OnClickListener
{
	final SupplierListFragment fragment;

	SecondTabClickListener(SupplierListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		// Offsetting by minus the root height puts the popup over the root view instead of under
		// it.
		fragment.sortPopup.showAsDropDown(fragment.rootView, 0, -fragment.rootView.getHeight());
		
			// Check whether this button is selected or not.
		if (!fragment.defaultSortSelected) //If not, do styling work.
		{
			//set the status of the sort related functions and styles.
			if(fragment.sortMenuAdapter.hasItems())
    			fragment.sortMenuAdapter.refreshItems(fragment.defaultSortItems);
			else
			{
				// The adapter is set once, when it has no items yet. After that, items are
				// replaced through refreshItems.
				fragment.sortMenuAdapter.setItems(fragment.defaultSortItems);
	    		fragment.sortListView.setAdapter(fragment.sortMenuAdapter);
			}
			
    		// Keeps the three sort flags mutually exclusive. If this tab is already selected, the
    		// popup shows and nothing else changes.
    		fragment.defaultSortSelected = true;
    		fragment.tasteSortSelected = false;
    		fragment.paySortSelected = false;
		}
	}
}
