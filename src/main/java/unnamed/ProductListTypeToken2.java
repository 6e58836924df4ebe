/*
 * Subclassing TypeToken keeps List<Product> at runtime so Gson can parse a JSON array into
 * products.
 */
package unnamed;

import cn.aldedor.androidApp.entity.Product;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListTypeToken2 extends TypeToken<List<Product>> {
        final ProductListFragment shopFragment;

        ProductListTypeToken2(ProductListFragment fragment) {
            shopFragment = fragment;
        }
    }
