/*
 * Records which row the user settles on in the delivery-time picker; scrolling alone changes
 * nothing.
 */
package unnamed;

import android.text.TextUtils;

import cn.aldedor.androidApp.ui.view.EvaluateSupplierActivity;
import cn.aldedor.androidApp.ui.widget.ScrollerNumberPicker;

public class EvaluateSupplierPickerListener implements ScrollerNumberPicker.OnSelectListener
{
    final EvaluateSupplierActivity activity;

    public EvaluateSupplierPickerListener(EvaluateSupplierActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrolled(int index, String text)
    {
    }

    @Override
    public void onPicked(int index, String text)
    {
        // A pick with empty text is ignored, so the earlier index stays in force. The confirm
        // listener later turns this index into minutes.
        if (!TextUtils.isEmpty(text))
        {
            EvaluateSupplierActivity.setChosenTime(activity, index);
        }
    }
}
