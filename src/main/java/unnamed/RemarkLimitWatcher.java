/*
 * Watches an order remark field and shows a long toast saying remarks are limited to 24
 * characters.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.aldedor.androidApp.ui.view.TakeOrderActivity;

public class RemarkLimitWatcher implements TextWatcher {

    final TakeOrderActivity activity;

    public RemarkLimitWatcher (TakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Only a length of exactly 24 triggers the toast. Longer text after a change shows
        // nothing.
        if (s.length() == 24) {
            Toast.makeText(TakeOrderActivity.getActivityContext(activity), "备注限定在24个字以内", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
