package unnamed;

import cn.aldedor.androidApp.entity.Supplier;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken records Supplier as the type Gson parses into.
 */
class SupplierTypeToken4 extends TypeToken<Supplier> {
    final SupplierDetailCallback owner;
    SupplierTypeToken4(SupplierDetailCallback owner) {
        this.owner = owner;
    }
}
