/*
 * When the cart popup closes, the order count text gets its show-cart button background back, as
 * long as that text view exists.
 */
package unnamed;

import cn.aldedor.androidApp.R;

//点菜列表关闭
    class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener {
        final ProductListFragment shopFragment;

        PopupDismissListener(ProductListFragment fragment) {
            shopFragment = fragment;
        }

        @Override
        public void onDismiss() {
            if (shopFragment.orderNumText != null) {
                shopFragment.orderNumText.setBackgroundResource(R.drawable.shoppingcartshowbutton);
            }
        }
    }
