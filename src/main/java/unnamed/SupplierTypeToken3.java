package unnamed;

import cn.aldedor.androidApp.entity.Supplier;
import cn.aldedor.androidApp.ui.view.ShoppingcartActivity;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for Supplier; the activity is only stored.
 */
public class SupplierTypeToken3 extends TypeToken<Supplier> {
    final ShoppingcartActivity activity;

    public SupplierTypeToken3(ShoppingcartActivity activity) {
        this.activity = activity;
    }
}
