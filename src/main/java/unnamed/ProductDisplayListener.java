package unnamed;

import android.util.Log;

import com.android.volley.VolleyError;

//菜品加载回调
class ProductDisplayListener implements NetworkRequester.ResponseCallback {
        final ProductListFragment shopFragment;

        ProductDisplayListener(ProductListFragment fragment) {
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
                // This response goes to handleCategoryResponse, keyed by the supplier id.
                shopFragment.handleCategoryResponse(shopFragment.supplier.getId(), obj);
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
        public void onStart() {
            LoadingToast.getInstance(1, shopFragment.context).show("正在加载菜品");
        }

        @Override
        public void onFailure(String msg) {
        }
    }
