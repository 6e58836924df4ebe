/*
 * Copies the chosen delivery time from a list into the order screen's send-time text, then closes
 * the picker dialog.
 */
package unnamed;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.aldedor.androidApp.ui.view.TakeOrderActivity;

public class TimePickItemClickListener implements AdapterView.OnItemClickListener {
    final TakeOrderActivity activity;
    private final Dialog dialog;

    public TimePickItemClickListener(TakeOrderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        try {
            // The item's toString becomes the shown text. Any exception here, such as from a null
            // item, is only logged.
            TakeOrderActivity.getSendTimeText(activity).setText(parent.getAdapter().getItem(
                    position).toString());
        } catch (Exception e) {
            Log.d("Mytag", "选择时间异常：" + e.getMessage());
        } finally {
            // The finally block closes the dialog even when setting the text failed, and skips a
            // null or already hidden dialog.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }
}
