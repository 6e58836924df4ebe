/*
 * Callback for the supplier's product request. It shows a loading toast when the request starts
 * and passes a response to handleSuccessResponse keyed by the supplier id. A network error shows
 * the generic load error view.
 */
package unnamed;

import android.util.Log;

import com.android.volley.VolleyError;

class ProductResponseListener implements NetworkRequester.ResponseCallback {
        final ProductListFragment shopFragment;

        ProductResponseListener(ProductListFragment fragment) {
            shopFragment = fragment;
        }

        @Override
        public void onError(VolleyError verror) {
            shopFragment.showLoadError(null);
            Log.d("Mytag", (new StringBuilder("菜品解析异常")).append(verror.getMessage()).toString());
        }

        @Override
        public void onSuccess(Object obj) {
            try {
                shopFragment.handleSuccessResponse(shopFragment.supplier.getId(), obj);
            } catch (Exception exception) {
                // A parse exception here is reported as the shop having no products on sale,
                // rather than as a general error.
                shopFragment.showLoadError("该商铺没有菜品上架");
                Log.d("Mytag", (new StringBuilder("菜品解析异常without"))
                        .append(exception.getMessage()).toString());
            }
        }

        @Override
        public void onStart() {
            LoadingToast.getInstance(1, shopFragment.context).show("正在加载菜品");
        }

        @Override
        public void onFailure(String msg) {
        }
    }
