/*
 * Handles one page request of the evaluation list and keeps the activity's paging state in step.
 * onStart clears the loading flag and, on the first load only, shows a progress dialog. onSuccess
 * parses the page, appends it to the displayed list and re-enables loading when the page was full.
 * The initialized flag marks the first load; it is cleared by the first success, and errors either
 * show the empty view then or step the page counter back on later pages.
 */
package unnamed;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.aldedor.androidApp.ui.view.EvaluateListActivity;

import com.android.volley.VolleyError;

public class EvaluateListLoadCallback implements NetworkRequester.ResponseCallback
{
    final EvaluateListActivity activity;

    public EvaluateListLoadCallback(EvaluateListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object)
    {
        // The dialog exists only if onStart saw the initialized flag. So it is dismissed, and the
        // flag cleared, on the first success only; later pages skip this block.
        if (EvaluateListActivity.isInitialized(activity))
        {
            EvaluateListActivity.getProgressDialog(activity).dismiss();
            EvaluateListActivity.setInitialized(activity, false);
        }
        try
        {
            if (EvaluateListActivity.getCachedEvaluates(activity) != null &&
                    EvaluateListActivity.getCachedEvaluates(activity).size() > 0)
            {
                // The previous page's results are emptied before the newly parsed page replaces
                // the cached list.
                EvaluateListActivity.getCachedEvaluates(activity).clear();
            }
            EvaluateListActivity.setCachedEvaluates(activity, EvaluateListActivity.getEvaluateLoader(activity).parseCommentList(object));

            if (EvaluateListActivity.getCachedEvaluates(activity) != null &&
                    EvaluateListActivity.getCachedEvaluates(activity).size() > 0)
            {
                // A full page (size at least CommentApi.PAGE_SIZE) sets the loading flag so the
                // scroll listener will ask for the next page. A shorter page leaves the flag false
                // as set in onStart, which ends paging. For example, with a page size of 10, 10
                // results keep paging on, while 7 stop it.
                if (EvaluateListActivity.getCachedEvaluates(activity).size() >= CommentApi.PAGE_SIZE)
                {
                    EvaluateListActivity.setLoading(activity, true);
                }
                // New results are appended rather than replacing the list, so the displayed list
                // holds every page loaded so far.
                EvaluateListActivity.getEvaluates(activity).addAll(EvaluateListActivity.getCachedEvaluates(activity));
                EvaluateListActivity.triggerShowEvaluates(activity, EvaluateListActivity.getEvaluates(activity));
            }

        }
        catch (Exception e)
        {
            // A parse error is only logged. When it happens before the page-size check, loading
            // stays false and no further page is requested by scrolling.
            Log.d("Mytag", "getNetWork----" + e.getMessage());
        }
    }

    @Override
    public void onStart()
    {
        // Loading is switched off at the start of every request, so scroll events cannot trigger
        // another page while this one is in flight.
        EvaluateListActivity.setLoading(activity, false);
        if (EvaluateListActivity.isInitialized(activity))
        {
            EvaluateListActivity.setProgressDialog(activity, new ProgressDialog(EvaluateListActivity.getContext(activity), 0));
            EvaluateListActivity.getProgressDialog(activity).setMessage("正在获取网络信息...");
            EvaluateListActivity.getProgressDialog(activity).show();
        }
    }

    @Override
    public void onError(VolleyError error)
    {
        Toast.makeText(EvaluateListActivity.getContext(activity), "网络异常", Toast.LENGTH_LONG).show();

        if (EvaluateListActivity.isInitialized(activity))
        {
            EvaluateListActivity.getProgressDialog(activity).dismiss();
            // A failed first load hides the list and shows the empty view instead.
            EvaluateListActivity.getListView(activity).setVisibility(View.GONE);
            EvaluateListActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
        }
        else
        {
            // On later pages the counter is stepped back by one, so the page that failed is not
            // counted as loaded.
            EvaluateListActivity.setCurrentPage(activity, EvaluateListActivity.getCurrentPage(activity) - 1);
        }
    }

    @Override
    public void onFailure(String desc)
    {
        if (desc != null)
        {
            Toast.makeText(EvaluateListActivity.getContext(activity), desc, Toast.LENGTH_LONG).show();
        }
        // The dialog is closed here, but initialized stays true, so the next request's onStart
        // creates and shows a new one.
        if (EvaluateListActivity.isInitialized(activity))
        {
            EvaluateListActivity.getProgressDialog(activity).dismiss();
        }
    }

}
