/*
 * Subclassing TypeToken captures List<Product> as a full generic type, so Gson can parse a JSON
 * array into Product objects.
 */
package unnamed;

import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.ui.view.NewProductListActivity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ProductListTypeToken3 extends TypeToken<List<Product>> {
    final NewProductListActivity activity;

    public ProductListTypeToken3(NewProductListActivity activity) {
        this.activity = activity;
    }
}
