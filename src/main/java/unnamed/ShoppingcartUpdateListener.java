/*
 * Adapts the adapter's OnCartChangedListener to a static method on ShoppingcartActivity, passing
 * along the instance it was built with. It keeps no state beyond that reference.
 */
package unnamed;

import cn.aldedor.androidApp.entity.ShoppingCart;
import cn.aldedor.androidApp.ui.view.ShoppingcartActivity;

/**
 * Passes each cart change from the adapter to the activity, along with the updated cart.
 */
public class ShoppingcartUpdateListener implements ShoppingCartAdapter.OnCartChangedListener {
    final ShoppingcartActivity activity;

    public ShoppingcartUpdateListener(ShoppingcartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartChanged(ShoppingCart updatedCart) {
        ShoppingcartActivity.onCartChanged(activity, updatedCart);
    }
}
