/*
 * Loads the next page of suppliers once the list is scrolled to its last item and more pages
 * remain, marking the load as mode 2 and showing a loading footer.
 */
package unnamed;

import android.widget.AbsListView;

// Listen to the droping of the listview.
class PagingScrollListener implements AbsListView.OnScrollListener
{
	final SupplierListFragment fragment;

	PagingScrollListener(SupplierListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
	
	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		try
		{
			if (fragment.supplierAdapter != null)
			{
				fragment.supplierListView.setRefreshEnabled(true);
			}
			
			int lastItem = listView.getLastVisiblePosition();
			// For example, with 20 items the last position is 19, so 19 + 1 == 20 triggers the
			// next page.
			if (lastItem + 1 == totalItemCount)
			{
				if (fragment.hasMorePages)
				{
					fragment.page++;
					fragment.loadMode = 2;
					fragment.fetchSuppliers(fragment.page);
					fragment.footerText.setText("正在加载...");
				}
			}
		}
		catch (Exception e)
		{
		}
	}
}
