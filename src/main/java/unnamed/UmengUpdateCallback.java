/*
 * Handles the result of the update check the fragment starts while the application's update flag
 * is unset. An available update opens the library's dialog, a timeout shows a toast through the
 * fragment, and other statuses are ignored.
 */
package unnamed;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UmengUpdateCallback implements UmengUpdateListener {
    final SupplierListFragment fragment;
    UmengUpdateCallback(SupplierListFragment supplierListFragment) {
        this.fragment = supplierListFragment;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
        case 0: // has update
            UmengUpdateAgent.showUpdateDialog(fragment.context, updateInfo);
            break;
        case 3: // time out
            fragment.showToast("超时");
            break;
        default:
            break;
        }
    }
}
