/*
 * Captures the generic type List<Supplier> so parseSuppliers can give Gson the element type.
 */
package unnamed;

import cn.aldedor.androidApp.entity.Supplier;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SupplierListToken extends
		TypeToken<List<Supplier>> {
	final SupplierService supplierService;

	SupplierListToken(SupplierService supplierService) {
		this.supplierService = supplierService;
	}
}
