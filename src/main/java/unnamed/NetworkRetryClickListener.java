/*
 * Retry button on the load error view. Without a network it only shows a toast; otherwise it hides
 * the error layout and requests the categories again.
 */
package unnamed;

import android.view.View;

class NetworkRetryClickListener implements android.view.View.OnClickListener {
        final ProductListFragment shopFragment;

        NetworkRetryClickListener(ProductListFragment fragment) {
            shopFragment = fragment;
        }

        @Override
        public void onClick(View view) {
            if (!shopFragment.app.isNetworkAvailable()) {
                shopFragment.showToast("网络异常");
            } else {
                shopFragment.nonLayout.setVisibility(View.GONE);
                shopFragment.loadCategories();
            }
        }
    }
