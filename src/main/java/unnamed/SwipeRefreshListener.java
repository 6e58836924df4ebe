package unnamed;

import cn.aldedor.androidApp.ui.widget.SwipeView.SwipeListView;

/**
 * A class to process what will be done to a refresh event in ListView.
 */
class SwipeRefreshListener implements SwipeListView.OnRefreshListener
{
	final SupplierListFragment fragment;

	SwipeRefreshListener(SupplierListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	/**
	 * Pull-to-refresh restarts at page 1 with loadMode 1. Reload sets 0 and paging sets 2.
	 */
	@Override
	public void onRefresh()
	{
		fragment.loadMode = 1;
		fragment.page = 1;
		fragment.fetchSuppliers(fragment.page);
	}
}
