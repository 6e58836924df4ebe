/*
 * Runs deferred product-list work on its Looper's thread. modeRefreshProduct refreshes the
 * selected product and modeShowCart opens the product fragment's cart popup; other codes are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.aldedor.androidApp.ui.view.NewProductListActivity;

public class ProductListHandler extends Handler {
    final NewProductListActivity activity;

    public ProductListHandler(NewProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (NewProductListActivity.modeRefreshProduct == msg.what) {
                activity.refreshSelectedProduct();
            } else if (NewProductListActivity.modeShowCart == msg.what) {
                NewProductListActivity.getProductFragment(activity).showCartPopup();
            }
        } catch (Exception e) {
            // Exceptions, such as a null product fragment, are only printed.
            e.printStackTrace();
        }
    }
}
