/*
 * Closes the delivery-time popup when Back is pressed on the view this listener is attached to, if
 * a popup exists.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import cn.aldedor.androidApp.ui.view.EvaluateSupplierActivity;

public class EvaluateSupplierKeyListener implements View.OnKeyListener
{
    final EvaluateSupplierActivity activity;

    public EvaluateSupplierKeyListener(EvaluateSupplierActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (EvaluateSupplierActivity.getTimePopup(activity) != null)
            {
                EvaluateSupplierActivity.getTimePopup(activity).dismiss();
            }
        }
        // False is returned for every key, Back included, so the event is never consumed and
        // normal Back handling still runs after the popup closes.
        return false;
    }
}
