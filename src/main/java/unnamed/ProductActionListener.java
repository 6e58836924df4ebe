/*
 * Reacts to product clicks from the product list. A combo click opens a half-price picker, and any
 * other click adds an in-stock product to the cart. incrementBuyCount is called by the picker's
 * selection listener before the chosen product is added.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.ShoppingCart;

/**
     * 全半价菜品相应事件回调
     */
    class ProductActionListener implements ProductListAdapter.OnProductClickListener {
        final ProductListFragment shopFragment;

        ProductActionListener(ProductListFragment fragment) {
            shopFragment = fragment;
        }

        @Override
        public void onProductClick(View view, boolean isCombo, Product product) {
            // While the category adapter reports itself disabled, the session cart is emptied and
            // redrawn without animation before the click is handled.
            if (shopFragment.categoryAdapter != null && !shopFragment.categoryAdapter.isEnabled()) {
                ShoppingCart shoppingCart = (ShoppingCart) shopFragment.app.sessionAttributes.get("shoppingCart");
                shoppingCart.getProducts().clear();
                shopFragment.refreshCart(shoppingCart, false);
            }
            // A true isCombo opens the half-price picker over every product in the clicked product's
            // category. Otherwise the product goes straight to the cart, but only when its stock
            // is non-null and non-zero.
            if (isCombo) {
                HalfProductDialog halfProductDialog = new HalfProductDialog();
                halfProductDialog.setProducts(product.getCategory().getProducts());
                halfProductDialog.setOnProductSelectListener(new HalfProductSelectListener(this));
                halfProductDialog.show(shopFragment.getFragmentManager(), "HalfProductDialogFragment");
            } else if (product.getPStock() != null && product.getPStock() != 0) {
                shopFragment.addProductToCart(view, product, 0);
            }
        }

        final void incrementBuyCount() {
            if (shopFragment.categoryAdapter != null) {
                // This always bumps the first product in the adapter's list, not the product that
                // was picked. get(0) throws on an empty list, and intValue throws on a null buy
                // count.
                Product product = shopFragment.categoryAdapter.getProducts().get(0);
                product.setBuyCount(Integer.valueOf(1 + product.getBuyCount().intValue()));
            }
        }
    }
