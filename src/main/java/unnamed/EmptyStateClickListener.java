/*
 * Handles the empty-state button: its label picks between switching the host Main activity to tab
 * 0 and reloading page 1 of the orders in LOAD_MODE.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.Main;

class EmptyStateClickListener implements View.OnClickListener {
    final OrderListFragment fragment;

    EmptyStateClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The label is set by OrderListCallback, "去点菜" when there are no orders and "重新加载" after a
        // network error, so the text doubles as the state.
        if (fragment.emptyButton.getText().toString().equals("去点菜"))
            ((Main) fragment.getActivity()).switchTab(0);
        else {
            fragment.loadMode = OrderListFragment.LOAD_MODE;
            fragment.page = 1;
            fragment.loadPage(fragment.page);
        }
    }
}
