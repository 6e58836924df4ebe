/*
 * Click handler that closes the fragment's cart popup if one exists. The null check turns a click
 * with no popup into a no-op.
 */
package unnamed;

import android.view.View;

class PopupDismissClickListener implements android.view.View.OnClickListener {
        final ProductListFragment shopFragment;

        PopupDismissClickListener(ProductListFragment fragment) {
            shopFragment = fragment;
        }

        @Override
        public void onClick(View view) {
            if (shopFragment.cartPopup != null) {
                shopFragment.cartPopup.dismiss();
            }
        }
    }
