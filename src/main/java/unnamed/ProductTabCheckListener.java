/*
 * Keeps the product and supplier tabs exclusive by hand. When one becomes checked, the other is
 * unchecked and the pager moves to its page: 0 for products, 1 for suppliers. The category button
 * is shown for products and removed from layout (GONE) for suppliers.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.ui.view.NewProductListActivity;

public class ProductTabCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NewProductListActivity activity;

    public ProductTabCheckListener(NewProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only check events act here, so the uncheck made inside a case does not flip the first
        // tab back.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio_produce:
                    NewProductListActivity.getSupplierRadio(activity).setChecked(false);
                    NewProductListActivity.getPagerFragment(activity).setCurrentPage(0);
                    NewProductListActivity.getCategoryButton(activity).setVisibility(View.VISIBLE);
                    break;
                case R.id.radio_supplier:
                    NewProductListActivity.getProduceRadio(activity).setChecked(false);
                    NewProductListActivity.getPagerFragment(activity).setCurrentPage(1);
                    NewProductListActivity.getCategoryButton(activity).setVisibility(View.GONE);
                    break;
            }
        }
    }
}
