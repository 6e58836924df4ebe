package unnamed;

import android.view.View;

/**
 * A class that processes what will be done when the leftmost tab here is clicked.
 */
class FirstTabClickListener implements View.OnClickListener
{
	final SupplierListFragment fragment;

	FirstTabClickListener(SupplierListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		// A y offset of minus the root view's height lines the popup's top up with the root view's
		// top, so it isn't placed below it.
		fragment.sortPopup.showAsDropDown(fragment.rootView, 0, -fragment.rootView.getHeight());
		
			// Check whether this button is selected or not.
		if (!fragment.tasteSortSelected) //If not, do styling work.
		{
			//set the status of the sort related functions and styles.
			if(fragment.sortMenuAdapter.hasItems())
    			fragment.sortMenuAdapter.refreshItems(fragment.tasteSortItems);
			else
			{
				// The adapter is attached only on the first fill. Later taps swap items in place
				// through refreshItems.
				fragment.sortMenuAdapter.setItems(fragment.tasteSortItems);
	    		fragment.sortListView.setAdapter(fragment.sortMenuAdapter);
			}
				
    		// After a tab is chosen, exactly one of the three sort flags is true. Tapping the
    		// already selected tab only shows the popup again.
    		fragment.tasteSortSelected = true;
    		fragment.defaultSortSelected = false;
    		fragment.paySortSelected = false;
		}
	}
}
