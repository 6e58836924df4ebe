/*
 * Restarts the evaluation list from page 1 when clicked: it resets the activity's page counter and
 * asks the activity to load that page.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.EvaluateListActivity;

public class EvaluateListRefreshListener implements View.OnClickListener
{
    final EvaluateListActivity activity;

    public EvaluateListRefreshListener(EvaluateListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        EvaluateListActivity.setCurrentPage(activity, 1);
        EvaluateListActivity.triggerLoadPage(activity, EvaluateListActivity.getCurrentPage(activity));
    }
}
