/*
 * Reacts to a product tap in the list. It records the chosen flag, view and product on the
 * activity, then refreshes the selected product either at once or through a background task,
 * depending on isSoftInputNeeded.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.ui.view.NewProductListActivity;

public class ProductItemActionListener implements ProductListAdapter.OnProductClickListener {
    final NewProductListActivity activity;

    public ProductItemActionListener(NewProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductClick(View view, boolean isCombo, Product product) {
        try {
            // Chosen state, view and product are stored before either path runs, so the deferred
            // refresh (modeRefreshProduct) reads this selection.
            NewProductListActivity.setProductChosen(activity, isCombo);
            NewProductListActivity.setSelectedView(activity, view);
            NewProductListActivity.setSelectedProduct(activity, product);
            // In this branch the refresh is handed to runBackgroundTask with modeRefreshProduct,
            // the code that ProductListHandler maps to refreshSelectedProduct.
            if (NewProductListActivity.isSoftInputNeeded(activity)) {
                activity.runBackgroundTask(NewProductListActivity.modeRefreshProduct);
            } else {
                // The direct path skips the refresh while the product fragment is null.
                if (NewProductListActivity.getProductFragment(activity) != null) {
                    activity.refreshSelectedProduct();
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and dropped, so a bad tap does not crash the list.
            e.printStackTrace();
        }
    }
}
