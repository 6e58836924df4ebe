package unnamed;

import android.view.View;
import android.view.animation.Animation;

import cn.aldedor.androidApp.entity.ShoppingCart;

class CartAnimationListener implements Animation.AnimationListener {
        final ProductListFragment shopFragment;

        private final View animatedView;


        CartAnimationListener(ProductListFragment productlistfragment, View view) {
            shopFragment = productlistfragment;
            animatedView = view;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Reloads the cart from shared app data, hides the animated view, then
            // redraws the cart with animation.
            shopFragment.cart = (ShoppingCart) shopFragment.app.sessionAttributes.get("shoppingCart");
            animatedView.setVisibility(View.GONE);
            shopFragment.refreshCart(shopFragment.cart, true);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // The view appears only while the animation runs.
            animatedView.setVisibility(View.VISIBLE);
        }
    }
