/*
 * The TypeToken subclass captures List<Category> at runtime, letting Gson deserialize a JSON array
 * of categories.
 */
package unnamed;

import cn.aldedor.androidApp.entity.Category;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CategoryTabTypeToken extends TypeToken<List<Category>> {
        final ProductListFragment shopFragment;

        CategoryTabTypeToken(ProductListFragment productlistfragment) {
            shopFragment = productlistfragment;
        }
    }
