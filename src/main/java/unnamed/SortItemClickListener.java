/*
 * Applies a choice from the sort popup to the open sort menu, found by checking the fragment's
 * default, taste and pay flags in that order. It then closes the popup and reloads page 1 as a
 * refresh.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class SortItemClickListener implements AdapterView.OnItemClickListener {
    final SupplierListFragment fragment;
    SortItemClickListener(SupplierListFragment supplierListFragment) {
        this.fragment = supplierListFragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // 取消原选中项，选中点击项
        if (fragment.defaultSortSelected) {
            // Default and taste indexes are stored one below the list position, with -1 for the
            // first item, so index+1 finds the ticked item; tapping position 3 stores 2. The flag
            // is true on this branch, so the old item is unticked and the new one ticked.
            fragment.defaultSortItems.get(fragment.defaultSortIndex + 1).setSelected(!fragment.defaultSortSelected);
            fragment.defaultSortItems.get(position).setSelected(fragment.defaultSortSelected);
            fragment.sortMenuAdapter.setData(fragment.defaultSortItems);
            fragment.defaultSortButton.setText(fragment.defaultSortItems.get(position).getText());
            fragment.defaultSortIndex = position - 1;
        } else if (fragment.tasteSortSelected) {
            fragment.tasteSortItems.get(fragment.tasteSortIndex + 1).setSelected(!fragment.tasteSortSelected);
            fragment.tasteSortItems.get(position).setSelected(fragment.tasteSortSelected);
            fragment.sortMenuAdapter.setData(fragment.tasteSortItems);
            fragment.tasteSortButton.setText(fragment.tasteSortItems.get(position).getText());
            fragment.tasteSortIndex = position - 1;
        } else if (fragment.paySortSelected) {
            // The pay index is the list position itself, starting at 0, and the pay button's text
            // is left unchanged.
            fragment.paySortItems.get(fragment.paySortIndex).setSelected(!fragment.paySortSelected);
            fragment.paySortItems.get(position).setSelected(fragment.paySortSelected);
            fragment.sortMenuAdapter.setData(fragment.paySortItems);
            fragment.paySortIndex = position;
        }
        // Load mode 1 makes SupplierLoadCallback replace the list rather than append the new page.
        fragment.loadMode = 1;
        fragment.page = 1;
        fragment.sortPopup.dismiss();
        fragment.supplierListView.startRefreshing();
        fragment.fetchSuppliers(fragment.page);
    }
}
