/*
 * Implements endless scrolling for the evaluation list. When the last row becomes visible and the
 * loading flag allows it, the page counter is advanced and the next page is requested.
 */
package unnamed;

import android.widget.AbsListView;

import cn.aldedor.androidApp.ui.view.EvaluateListActivity;

public class EvaluateListScrollListener implements AbsListView.OnScrollListener
{
    final EvaluateListActivity activity;

    public EvaluateListScrollListener(EvaluateListActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount)
    {
        // getLastVisiblePosition is zero-based, so adding 1 equals totalItemCount exactly when the
        // last row is on screen; for example, with 20 items the last visible position is 19.
        if (view.getLastVisiblePosition() + 1 == totalItemCount)
        {
            // The load callback clears this flag in onStart, so repeated scroll events during a
            // request do not ask for the same or later pages twice.
            if (EvaluateListActivity.isLoading(activity))
            {
                int current = EvaluateListActivity.getCurrentPage(activity);
                EvaluateListActivity.setCurrentPage(activity, current + 1);
                EvaluateListActivity.triggerLoadPage(activity, EvaluateListActivity.getCurrentPage(activity));
            }
        }
    }
}
