/*
 * Handles the half-price product response. When errorCode is "success", the parsed products are
 * wrapped in a synthetic category with id -1 and placed first in fetchedCategories. Any non-empty
 * errorCode then makes that list the displayed categories. After a success callback the adapter is
 * set up in every case, while a network error shows the load error view instead.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import cn.aldedor.androidApp.entity.Category;
import cn.aldedor.androidApp.entity.Product;

import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;

class HalfPriceResponseListener implements NetworkRequester.ResponseCallback {

        final ProductListFragment shopFragment;

        HalfPriceResponseListener(ProductListFragment fragment) {
            shopFragment = fragment;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onError(VolleyError error) {
            shopFragment.showLoadError(null);
            Log.d("Mytag", (new StringBuilder("半价菜品获取异常")).append(error.getMessage()).toString());
        }

        @Override
        public void onFailure(String message) {
        }

        @Override
        public void onSuccess(Object response) {
            // The non-short-circuit & still evaluates instanceof on null, which is false, so a
            // null response skips parsing.
            if (response != null & (response instanceof JSONObject)) {
                JSONObject json;
                String errorCode;
                List<Product> products;
                Category category;
                try {
                    json = (JSONObject) response;
                    errorCode = json.getString("errorCode");
                    if (!TextUtils.isEmpty(errorCode)) {
                        if (errorCode.equals("success")) {
                            products = shopFragment.dataCache.parseProducts(json.getJSONArray("products"));
                            category = new Category();
                            category.setId(-1);
                            category.setCategoryName("半价组合");
                            category.setProducts(products);
                            shopFragment.fetchedCategories.add(0, category);
                        }
                        // A non-empty errorCode other than "success" also copies fetchedCategories
                        // into categories, so the list appears without the half-price group.
                        shopFragment.categories = shopFragment.fetchedCategories;
                    }
                } catch (Exception e) {
                    Log.d("Mytag", "解析半价异常");
                }
            }
            // This runs even after a parse exception or a non-JSON response, so the adapter is
            // built from whatever categories currently holds.
            shopFragment.setupAdapter();
        }
    }
