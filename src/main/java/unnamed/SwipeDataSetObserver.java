/*
 * Observer that, when the watched data changes, closes any swiped-open rows of the SwipeListView,
 * then notifies its swipe adapter.
 */
package unnamed;

import android.database.DataSetObserver;

import cn.aldedor.androidApp.ui.widget.SwipeListView.SwipeListView;

public class SwipeDataSetObserver extends DataSetObserver {

	final SwipeListView view;

	public SwipeDataSetObserver(SwipeListView view) {
		this.view = view;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		view.closeOpenItems();
		SwipeListView.getSwipeAdapter(view).notifyChanged();
	}
}
