/*
 * Receives the banner request that the fragment starts in loadBanners, parses the response into
 * the fragment's banners list and shows it. A parse error is only logged, and a network error
 * hides the banner frame.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;

class BannerLoadCallback implements NetworkRequester.ResponseCallback {
    final SupplierListFragment fragment;
    BannerLoadCallback(SupplierListFragment supplierListFragment) {
        this.fragment = supplierListFragment;
    }

    @Override
    public void onSuccess(Object key) {
        try {
            fragment.banners = fragment.dataManager.parseBanners(key);
            fragment.showBanners();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Mytag", "解析banner异常");
        }
    }

    @Override
    public void onStart() {}

    @Override
    public void onError(VolleyError error) {
        Log.d("Mytag", "获取banner异常" + error.getMessage());
        fragment.bannerFrame.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String result) {
        // A server-reported failure is only logged, and the frame keeps its current visibility.
        Log.d("Mytag", "banner" + result);
    }
}
