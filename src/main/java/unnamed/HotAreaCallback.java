package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import cn.aldedor.androidApp.entity.HotArea;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server's answer to a reported location. A returned area other than the saved one is
 * saved to preferences, made current, and its suppliers are loaded.
 */
class HotAreaCallback implements NetworkRequester.ResponseCallback {
    final SupplierListFragment fragment;
    HotAreaCallback(SupplierListFragment supplierListFragment) {
        this.fragment = supplierListFragment;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null && result instanceof JSONObject) {
            JSONObject json = (JSONObject) result;
            try {
                String areaPguid = json.getString("pguid");
                String areaName = json.getString("areaName");
                if (!areaPguid.equals(fragment.preferences.getString("hotarea_pguid", ""))) {//新的pguid
                    SharedPreferences.Editor editor = fragment.preferences.edit();
                    editor.putString("hotarea_pguid", areaPguid);
                    editor.putString("hotarea_name", areaName);
                    editor.commit();
                    fragment.hotArea = new HotArea();
                    fragment.hotArea.setPguid(areaPguid);
                    fragment.hotArea.setAreaName(areaName);
                    fragment.app.hotArea = fragment.hotArea;
                    fragment.showLocationName();
                    //请求数据
                    fragment.loadSuppliers();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onStart() {}

    @Override
    public void onError(VolleyError error) {
        // Only network errors are shown to the user; onFailure and onStart are ignored.
        fragment.showToast("网络异常");
        Log.d("Mytag", "supplierList_cityserviceError");
    }

    @Override
    public void onFailure(String result) {}
}
