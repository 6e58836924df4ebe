/*
 * Closes the activity's delivery-time popup without changing the chosen time or the score already
 * shown.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.EvaluateSupplierActivity;

public class EvaluateSupplierCancelListener implements View.OnClickListener
{
    final EvaluateSupplierActivity activity;

    public EvaluateSupplierCancelListener(EvaluateSupplierActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        EvaluateSupplierActivity.getTimePopup(activity).dismiss();
    }
}
