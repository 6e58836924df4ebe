/*
 * Gson type token for a Supplier, kept with the SupplierDetailCallback that creates it. Its
 * getType result is what fromJson needs.
 */
package unnamed;

import cn.aldedor.androidApp.entity.Supplier;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken records Supplier as the type Gson parses into.
 */
class OrderSupplierTypeToken extends TypeToken<Supplier> {
    final SupplierDetailCallback owner;
    OrderSupplierTypeToken(SupplierDetailCallback owner) {
        this.owner = owner;
    }
}
