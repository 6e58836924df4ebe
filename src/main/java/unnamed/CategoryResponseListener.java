/*
 * Handles the result of a request for one category id. A response goes to the fragment's
 * handleSuccessResponse together with that id. A parse exception and a network error both end at
 * the fragment's load error view. The start and failure callbacks do nothing.
 */
package unnamed;

import android.util.Log;

import com.android.volley.VolleyError;

class CategoryResponseListener implements NetworkRequester.ResponseCallback {
        final ProductListFragment shopFragment;

        private final int categoryId;

        CategoryResponseListener(ProductListFragment productlistfragment, int categoryId) {
            shopFragment = productlistfragment;
            this.categoryId = categoryId;
        }

        @Override
        public void onSuccess(Object obj) {
            try {
                shopFragment.handleSuccessResponse(categoryId, obj);
            } catch (Exception exception) {
                // A parse failure closes the progress dialog and shows the load error view, as a
                // network error does.
                LoadingToast.getInstance(1, shopFragment.context).dismiss();
                shopFragment.showLoadError(null);
                Log.d("Mytag", (new StringBuilder("菜品解析异常with"))
                        .append(exception.getMessage()).toString());
            }
        }

        @Override
        public void onError(VolleyError error) {
            // Passing null gives the generic error view, the same as the parse-failure path; only
            // the product listener passes its own message.
            shopFragment.showLoadError(null);
            Log.d("Mytag", (new StringBuilder("mCategories"))
                    .append("获取异常").append(error.getMessage()).toString());
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFailure(String message) {
        }
    }
