/*
 * Subclassing TypeToken is what lets getType return Supplier at runtime for Gson. The
 * ShoppingcartActivity reference is held in a final field.
 */
package unnamed;

import cn.aldedor.androidApp.entity.Supplier;
import cn.aldedor.androidApp.ui.view.ShoppingcartActivity;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for Supplier; the activity is only stored.
 */
public class CartSupplierTypeToken extends TypeToken<Supplier> {
    final ShoppingcartActivity activity;

    public CartSupplierTypeToken(ShoppingcartActivity activity) {
        this.activity = activity;
    }
}
