/*
 * Gson type token carrying the generic type List<Product> for deserializing.
 */
package unnamed;

import cn.aldedor.androidApp.entity.Product;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListTypeToken extends TypeToken<List<Product>>
{
	ProductListTypeToken(SupplierListAdapter adapter)
	{
	}
}
