package unnamed;

import android.view.View;

import cn.aldedor.androidApp.entity.Product;

class HalfProductSelectListener implements HalfProductDialog.OnProductSelectListener {
        final ProductActionListener parent;

        HalfProductSelectListener(ProductActionListener listener) {
            parent = listener;
        }

        @Override
        public void onProductSelected(View view, Product product, int bottomGap) {
            // The first category product's buy count is raised before the chosen product is added
            // to the cart with the dialog's bottomGap.
            parent.incrementBuyCount();
            parent.shopFragment.addProductToCart(view, product, bottomGap);
        }
    }
