/*
 * Instances carry the fixed type argument Supplier, which Gson reads through getType. The fragment
 * passed in is only stored.
 */
package unnamed;

import cn.aldedor.androidApp.entity.Supplier;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassed TypeToken lets Gson resolve Supplier as a deserialization target.
 */
class RememberedSupplierTypeToken extends TypeToken<Supplier> {
        final ProductListFragment shopFragment;

        RememberedSupplierTypeToken(ProductListFragment fragment) {
            shopFragment = fragment;
        }
    }
