/*
 * Opens a category dialog when the view is clicked. The dialog is filled with the categories of
 * the activity's product fragment, and item picks go to a CategoryScrollClickListener built from
 * this listener.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.NewProductListActivity;

public class CategoryPickClickListener implements View.OnClickListener {
    final NewProductListActivity activity;

    public CategoryPickClickListener(NewProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CategoryDialogFragment dialog = new CategoryDialogFragment();
        dialog.setCategories(NewProductListActivity.getProductFragment(activity).getCategories());
        dialog.setItemClickListener(new CategoryScrollClickListener(this));
        dialog.show(NewProductListActivity.getFragmentMgr(activity), "CategoryListDialogFragment");
    }
}
