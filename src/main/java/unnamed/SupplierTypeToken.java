/*
 * Gson type token for deserializing a single Supplier from JSON.
 */
package unnamed;

import cn.aldedor.androidApp.entity.Supplier;

import com.google.gson.reflect.TypeToken;

class SupplierTypeToken extends TypeToken<Supplier>
{
	SupplierTypeToken(SupplierListAdapter adapter)
	{
	}
}
