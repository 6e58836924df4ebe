/*
 * Item click handler for the category picker list. It scrolls the product fragment of the parent
 * listener's NewProductListActivity to the tapped category.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.aldedor.androidApp.ui.view.NewProductListActivity;

class CategoryScrollClickListener implements AdapterView.OnItemClickListener {
    /**
     * The activity is reached through parent.activity. The onItemClick parameter of the same name
     * shadows this field, which is why the code writes this.parent.
     */
    final CategoryPickClickListener parent;

    CategoryScrollClickListener(CategoryPickClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used directly as the category index, so dialog rows must keep the
        // fragment's category order.
        NewProductListActivity.getProductFragment(this.parent.activity).scrollToCategory(position);
    }
}
