/*
 * Closes the fragment's sort popup when Back is pressed on it; returning false leaves the key
 * event unconsumed, so other handlers still see it.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class SortPopupKeyListener implements View.OnKeyListener {
    final SupplierListFragment fragment;
    SortPopupKeyListener(SupplierListFragment supplierListFragment) {
        this.fragment = supplierListFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment.sortPopup != null) {
            fragment.sortPopup.dismiss();
        }
        return false;
    }
}
