/*
 * Routes a tap on a banner in the fragment's gallery to one of three screens, reading the banner
 * at the tapped position from the fragment's banners list. A banner with a supplier first rebinds
 * the session shopping cart to that supplier and then opens the product list for the fragment's
 * current hot area. A banner without one goes by its link address: the fixed parcel address opens
 * the parcel screen, and any other address opens a web page.
 */
package unnamed;

import android.content.Intent;

import cn.aldedor.androidApp.entity.ShoppingCart;
import cn.aldedor.androidApp.entity.Supplier;
import cn.aldedor.androidApp.ui.view.NewProductListActivity;
import cn.aldedor.androidApp.ui.view.ReceiveParcels;
import cn.aldedor.androidApp.ui.view.WebViewActivity;
import cn.aldedor.androidApp.ui.widget.MyGallery;

class BannerClickListener implements MyGallery.GalleryItemClickListener {
    final SupplierListFragment fragment;
    BannerClickListener(SupplierListFragment supplierListFragment) {
        this.fragment = supplierListFragment;
    }
    @Override
    public void onGalleryItemClick(int position) {
        if (fragment.banners.get(position).getSupplier() != null) {
        // 跳转菜单栏
            Supplier clickSupplier = fragment.banners.get(position).getSupplier();//判断是否存在supplier
            ShoppingCart basket = (ShoppingCart) fragment.app.sessionAttributes.get("shoppingCart");//先替换购物车餐馆,再跳转新的餐馆
            Supplier oldSupplier = basket.getSupplier();
            if (oldSupplier == null) {
                basket.setSupplier(clickSupplier);
            } else {
                // Switching to a different supplier empties the cart before rebinding, so items of
                // the old supplier are dropped; tapping the cart's own supplier keeps its items.
                if (oldSupplier.getId() != clickSupplier.getId()) {
                    basket.clear();
                    basket.setSupplier(clickSupplier);
                }
            }
            Intent intent = new Intent(fragment.context, NewProductListActivity.class);
            // The extras carry the hot area's pguid and name; the tapped supplier is passed on
            // through the cart stored in the session attributes, not through the intent.
            intent.putExtra("pguid", fragment.hotArea.getPguid());
            intent.putExtra("hotarea_name", fragment.hotArea.getAreaName());
            fragment.startActivity(intent);
        } else if (fragment.banners.get(position).getLinkAddress().equals("aldedor.cn.parcel")) {
            // 不存在supplier，根据链接地址跳转到收件页面
            Intent intent = new Intent();
            intent.setClass(fragment.context, ReceiveParcels.class);
            fragment.startActivity(intent);
        } else {
            // 不存在supplier，根据链接地址跳转对应页面，网页显示活动内容
            Intent intent = new Intent();
            // The banner's alt text becomes the page title and its link address the URL to load.
            intent.putExtra("title", fragment.banners.get(position).getBannerAlt());
            intent.putExtra("detailUrl", fragment.banners.get(position).getLinkAddress());
            intent.setClass(fragment.context, WebViewActivity.class);
            fragment.startActivity(intent);
        }
    }
    
}
