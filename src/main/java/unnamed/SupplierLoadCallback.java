/*
 * Handles each supplier page request made by the fragment's fetchSuppliers. The fragment's
 * loadMode decides whether a page replaces the list (modes 0 and 1) or is appended to it (mode 2).
 * onStart clears hasMorePages and may show a loading toast. On success the list is shown, stored
 * per hot area in the application, or replaced by an empty-state image. Errors and failures close
 * the loading indicators and report through a toast and the footer.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.Supplier;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

class SupplierLoadCallback implements NetworkRequester.ResponseCallback {
    final SupplierListFragment fragment;
    SupplierLoadCallback(SupplierListFragment supplierListFragment) {
        this.fragment = supplierListFragment;
    }

    @Override
    public void onSuccess(Object response) {
        fragment.dismissLoading();
        try {
            List<Supplier> pageSuppliers = fragment.dataManager.parseSuppliers(response);
            if (pageSuppliers != null && pageSuppliers.size() > 0) {
                // A full page allows paging to continue, and a shorter one marks the end.
                if (pageSuppliers.size() >= SupplierService.pageSize) {
                    fragment.hasMorePages = true;
                    fragment.footerText.setText("");
                } else {
                    fragment.footerText.setText("没有更多商家");
                }
                if (fragment.loadMode != 2) {
                    fragment.suppliers = pageSuppliers;
                } else {
                    fragment.suppliers.addAll(pageSuppliers);
                }
                fragment.showSuppliers(fragment.suppliers);
                fragment.app.suppliersByArea.put(fragment.hotArea.getPguid(), fragment.suppliers);
            } else {
                // An empty page on a first load or refresh clears the list when paySortIndex is 1
                // or a non-first taste item is chosen, so the filtered-empty image shows below;
                // otherwise it only marks the end of the list.
                if ((fragment.paySortIndex == 1 || fragment.tasteSortIndex != -1) && fragment.loadMode != 2) {
                    fragment.suppliers.clear();
                } else {
                    fragment.footerText.setText("没有更多商家");
                }                
            }
            if (fragment.suppliers == null || fragment.suppliers.size() == 0) {
                // 无数据时显示空页面
                fragment.showSuppliers(new ArrayList<Supplier>());
                
                // The same filter test picks between the filtered-empty image and the no-supplier
                // image.
                if (fragment.paySortIndex == 1 || fragment.tasteSortIndex != -1) {
                    //筛选无数据出现
                    fragment.nonSelectedImage.setVisibility(View.VISIBLE);
                    fragment.nonSelectedImage.setImageResource(R.drawable.nonselected);
                    fragment.supplierListView.setVisibility(View.INVISIBLE);
                } else {
                    fragment.nonSelectedImage.setVisibility(View.VISIBLE);
                    fragment.nonSelectedImage.setImageResource(R.drawable.nonsupplier);
                    fragment.supplierListView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            Log.d("Mytag", "Supplier显示&解析异常" + e.getMessage());
        }
    }

    @Override
    public void onStart() {
        fragment.hasMorePages = false;
        // The loading toast appears only on a first load while autoLocate is set, and the flag is
        // cleared at once, so it shows once per time the flag is set.
        if (fragment.loadMode == 0) {
            if (AldedorApplication.autoLocate) {
                AldedorApplication.autoLocate = false;
                // 原始界面loading
                LoadingToast.getInstance(1, fragment.context).show("正在加载餐馆");
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        fragment.dismissLoading();
        Log.d("Mytag", "加载商铺异常" + error.getMessage());
        try {
            fragment.showToast("网络异常");
            fragment.footerText.setText("网络异常");
            // A failed load-more moves page back by one and sets hasMorePages again, after onStart
            // had cleared it.
            if (fragment.loadMode == 2) {
                fragment.hasMorePages = true;
                fragment.page--;
            }
            // Shows the reload panel when the list is null, or when it is empty and the no-area
            // panel is not already showing.
            if (fragment.suppliers == null || fragment.suppliers.size() == 0
                    && !fragment.nonSelectedLayout.isShown()) {
                // 无数据时显示重新加载
                fragment.supplierListView.setVisibility(View.GONE);
                fragment.nonSelectedImage.setVisibility(View.INVISIBLE);
                fragment.selectedLayout.setVisibility(View.GONE);
                fragment.nonTextView.setVisibility(View.GONE);
                fragment.nonSelectedLayout.setVisibility(View.VISIBLE);
                fragment.nonImageView.setVisibility(View.VISIBLE);
                fragment.reloadButton.setText("重新加载");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String result) {
        fragment.dismissLoading();
        fragment.footerText.setText("");
        // An empty failure message is replaced by a generic load-failed text.
        result = TextUtils.isEmpty(result)?"商铺加载失败":result;
        fragment.showToast(result);
    }
}
