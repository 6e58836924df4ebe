package unnamed;

import cn.aldedor.androidApp.entity.Supplier;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassed TypeToken lets Gson resolve Supplier as a deserialization target.
 */
class SupplierTypeToken2 extends TypeToken<Supplier> {
        final ProductListFragment shopFragment;

        SupplierTypeToken2(ProductListFragment fragment) {
            shopFragment = fragment;
        }
    }
