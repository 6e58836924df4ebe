/*
 * Confirms the delivery-time popup: it turns the picked index into a minute value, stores it as
 * the delivery score, shows it, and closes the popup.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.EvaluateSupplierActivity;

public class EvaluateSupplierConfirmListener implements View.OnClickListener
{
    final EvaluateSupplierActivity activity;

    public EvaluateSupplierConfirmListener(EvaluateSupplierActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The index maps to minutes as 10 × (index + 1), so index 0 gives 10 and index 2 gives 30.
        EvaluateSupplierActivity.setDeliveryScore(activity, (10 * (1 + EvaluateSupplierActivity.getChosenTime(activity))));
        EvaluateSupplierActivity.getResTimeView(activity).setText(EvaluateSupplierActivity.getDeliveryScore(activity) + "分钟");
        EvaluateSupplierActivity.getTimePopup(activity).dismiss();
    }
}
