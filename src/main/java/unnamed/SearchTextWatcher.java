/*
 * Applies the search box text as a keyword on every change, as it is typed, through
 * applySearchKeyword; the before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.aldedor.androidApp.ui.view.NewProductListActivity;

public class SearchTextWatcher implements TextWatcher {
    final NewProductListActivity activity;

    public SearchTextWatcher(NewProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Exceptions from the search are printed and dropped, so typing is never interrupted.
            NewProductListActivity.applySearchKeyword(activity, s.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
