/*
 * Routes the checkout button of the shopping cart screen. A promotion goes straight to the order
 * screen with its flag and id as extras. Otherwise the session's shopping cart decides: with no
 * supplier the user goes to the address screen. With a supplier, any applied coupon is attached as
 * a discount item and the order screen is opened.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.aldedor.androidApp.entity.DiscountItem;
import cn.aldedor.androidApp.entity.ShoppingCart;
import cn.aldedor.androidApp.ui.view.AddressActivity;
import cn.aldedor.androidApp.ui.view.ShoppingcartActivity;
import cn.aldedor.androidApp.ui.view.TakeOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class CheckoutClickListener implements View.OnClickListener {
    final ShoppingcartActivity activity;

    public CheckoutClickListener(ShoppingcartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (ShoppingcartActivity.isPromotion(activity)) {
            intent = new Intent(activity, TakeOrderActivity.class);
            intent.putExtra("isPromotion", ShoppingcartActivity.isPromotion(activity));
            intent.putExtra("id", ShoppingcartActivity.getProductId(activity));
            activity.startActivity(intent);
        } else {
            // The cast assumes the session holds a ShoppingCart under this key. A missing entry
            // makes cart null, and the next line then throws.
            ShoppingCart cart = (ShoppingCart) ShoppingcartActivity.getAldedorApp(activity).sessionAttributes
                    .get("shoppingCart");
            if (cart.getSupplier() == null) {
                intent = new Intent(activity, AddressActivity.class);
                activity.startActivity(intent);
            } else {
                if (ShoppingcartActivity.isCouponApplied(activity)) {
                    // A new one-item list replaces any discount items already on the cart, so only
                    // the current coupon is attached.
                    List<DiscountItem> discountItems = new ArrayList<DiscountItem>();
                    DiscountItem item = new DiscountItem();
                    item.setDiscountId(ShoppingcartActivity.getCoupon(activity).getId());
                    item.setDiscountType("coupon");
                    discountItems.add(item);
                    cart.setDiscountItems(discountItems);
                }
                // The same cart object goes back under the same key. The intent below carries no
                // extras, so the cart stays only in this session entry.
                ShoppingcartActivity.getAldedorApp(activity).sessionAttributes.put("shoppingCart", cart);
                intent = new Intent(ShoppingcartActivity.getContext(activity), TakeOrderActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
