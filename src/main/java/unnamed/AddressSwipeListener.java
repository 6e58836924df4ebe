/*
 * Reacts to gestures on the address manager's list. Selecting a row checks it and copies that
 * address's id, detail, phones and real name into the preference keys the other address classes
 * treat as the current selection. A values change removes the given indices from the shared
 * address list and refreshes the adapter. The remaining callbacks only log or do nothing.
 */
package unnamed;

import static cn.aldedor.androidApp.ui.view.UserAddressManager.getAdapter;
import static cn.aldedor.androidApp.ui.view.UserAddressManager.getAddressList;
import static cn.aldedor.androidApp.ui.view.UserAddressManager.getAddresses;
import static cn.aldedor.androidApp.ui.view.UserAddressManager.getPrefs;

import android.util.Log;

import cn.aldedor.androidApp.ui.view.UserAddressManager;

public class AddressSwipeListener extends EmptyScrollerListener {

    final UserAddressManager manager;

    public AddressSwipeListener(UserAddressManager manager) {
        this.manager = manager;
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrolling(int pos, float offset) {

    }

    @Override
    public void onRangeChanged(int pos, int action, boolean isTouchEvent) {
        Log.d("swipe", String.format("onStartOpen %d - action %d", pos, action));
    }

    @Override
    public void onItemEnabled(int pos, boolean enabled) {
        Log.d("swipe", String.format("onStartClose %d", pos));
    }

    @Override
    public void onItemSelected(int pos) {
        getAddressList(manager).setItemChecked(pos, true);
        // pos must be a valid index into the manager's address list, or get throws.
        getPrefs(manager).put("address_id", getAddresses(manager).get(pos).getId());
        getPrefs(manager).put("address", getAddresses(manager).get(pos).getAddressDetail());
        getPrefs(manager).put("phone", getAddresses(manager).get(pos).getMobilePhone());
        getPrefs(manager).put("shortTelephone", getAddresses(manager).get(pos).getStandbyPhoneNumber());
        getPrefs(manager).put("realName", getAddresses(manager).get(pos).getRealName());
    }

    @Override
    public void onItemRemoved(int pos) {
        Log.d("swipe", String.format("onClickBackView %d", pos));
    }

    @Override
    public void onItemFocused(int position, boolean focused) {
    }

    @Override
    public void onItemChanged(int position, boolean changed) {
    }

    @Override
    public void onValuesChanged(int[] values) {
        // Indices are removed one at a time in the array's order, each against the list as it
        // stands after the earlier removals.
        for (int i : values) {
            getAddresses(manager).remove(i);
        }
        // The adapter is notified once, after all removals.
        getAdapter(manager).notifyDataSetChanged();
    }
}
