/*
 * Forwards each cart change reported by the popup cart adapter to the product list fragment, which
 * redraws the cart with animation turned on.
 */
package unnamed;

import cn.aldedor.androidApp.entity.ShoppingCart;

class CartUpdateListener implements PopupShoppingCartAdapter.CartChangeListener {
        final ProductListFragment shopFragment;

        CartUpdateListener(ProductListFragment productlistfragment) {
            shopFragment = productlistfragment;
        }

        @Override
        public void onCartChanged(ShoppingCart shoppingcart) {
            shopFragment.refreshCart(shoppingcart, true);
        }
    }
