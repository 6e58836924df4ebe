/*
 * Subclassing TypeToken keeps the Supplier type at runtime so Gson can parse a single supplier
 * object.
 */
package unnamed;

import cn.aldedor.androidApp.entity.Supplier;

import com.google.gson.reflect.TypeToken;

class SupplierDetailTypeToken extends TypeToken<Supplier> {
        final ProductListFragment shopFragment;

        SupplierDetailTypeToken(ProductListFragment fragment) {
            shopFragment = fragment;
        }
    }
