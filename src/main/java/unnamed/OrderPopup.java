/*
 * Drives order actions started from the order list, plus a full-screen call prompt. Each action
 * sends a PaymentRepository request with a callback object that holds this popup and reads its
 * context, app, gson, orderApi and listener. buyAgain's BuyAgainCallback then calls loadSupplier,
 * which fetches the supplier through SupplierDetailCallback. Order data for later screens goes
 * into the application's sessionAttributes map.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.entity.ShoppingCart;

import com.google.gson.Gson;

/**
 * 描述:来自订单列表页面的订单popupwindow
 */
public class OrderPopup {
    /**
     * Fields without private are read directly by the callback classes in this package, so
     * renaming them or making them private breaks those classes.
     */
    AldedorApplication app = AldedorApplication.getInstance();
    Context context;
    // 文字
    private TextView  phoneText, titleText;
    // 按钮
    private Button successButton, failedButton;
        // contentView
    private View popupView,contentView;

    PopupWindow popupWindow;
    PaymentRepository orderApi;

    Gson gson;

    /**
     * Set only by buyAgainWithCallback and never cleared here. A later buyAgain call still reports
     * network errors to the last listener given.
     */
    OrderPopupCallback listener;

    public interface OrderPopupCallback{
        public void onCancel();

        public void onSuccess(OrderOfOrderList order);

        public void onBuyAgain(OrderOfOrderList order);

    }

    public OrderPopup(Context ctx){
        this.context=ctx;
        orderApi=new PaymentRepository(context);
        gson=new Gson();
    }

    public PaymentRepository getOrderApi() {
        return orderApi;
    }

    public AldedorApplication getApp() {
        return app;
    }

    /**
     *保存再次购买需要的内容
     */
    void saveShoppingCart(OrderOfOrderList order){
        // Builds the cart from the order's products, price, count and supplier. It then stores the
        // order under "shoppingCart_order" and the cart under "shoppingCart".
        ShoppingCart shoppingCart =new ShoppingCart();
        shoppingCart.setProducts(order.getProductList());
        shoppingCart.setTotalAmount(order.getOrderPrice());
        shoppingCart.setTotalQuantity(order.getOrderCount());
        shoppingCart.setSupplier(order.getSupplier());
        // 保存添加时订单bean和聚合的shoppingCart（包含supplier等）
        app.sessionAttributes.put(ApiConstants.SHOPPING_CART+"_order", order);
        app.sessionAttributes.put(ApiConstants.SHOPPING_CART,
                shoppingCart);
    }

    /**
     * 确认收货
     */
    public void confirmOrder(final OrderOfOrderList order,final OrderPopupCallback successCallback){
        orderApi.confirmReceive(order.getId(), new ConfirmOrderCallback(this, order, successCallback));
    }


    /**
     * 支付
     */
    public void getPayInfo(final OrderOfOrderList order, final String tag){
        orderApi.recheckOrder(order.getId(), new PayInfoCallback(this, order, tag));
    }

    /**
     * 获取订单详情，准备再次购买
     */
    public void buyAgain(final OrderOfOrderList order, final boolean isAgain){
        if (order != null) {
                // A null order sends no request and produces no callback at all.
                orderApi.getOrderInfo(order.getId(), new BuyAgainCallback(this, isAgain));

            }
    }

    /**
     * 获取订单详情，准备再次购买(带刷新)
     */
    public void buyAgainWithCallback(final OrderOfOrderList order, final boolean isAgain,final OrderPopupCallback callback){
        // The listener is assigned after the request is issued. In this code only
        // BuyAgainCallback.onError reads it.
        buyAgain(order, isAgain);
        listener=callback;
    }

    /**
     * 加载订单对应的商家详情
     *
     * @param order
     */
    public void loadSupplier(OrderOfOrderList order, final boolean isPay) {
        // getSupplier().getId() is called directly, so an order whose getSupplier returns null
        // throws here. When called from BuyAgainCallback, that exception lands in its catch and
        // shows the failure message.
        orderApi.getSupplierInfo(order.getSupplier().getId(), new SupplierDetailCallback(
                this, order, isPay));
    }

    /**
     * 顶部弹出
     *
     * @param title       : 标题
     * @param from        : 点击电话弹窗的来源 订单列表/订单详情/首页/商家列表
     * @param phoneNumber : 电话号码
     */
    public void showPopup(String title, String from, LayoutInflater inflater,
                          String phoneNumber) {
        // The views are built first because fillPopup writes into the views created here and
        // attaches a listener to them.
        initPopupViews(from,inflater);
        fillPopup(phoneNumber, title);
        // 显示popupwindow
        popupWindow.showAsDropDown(contentView, 0, -contentView.getHeight());
    }








    /**
     * 填写文字内容
     *
     * @param phoneNumber
     * @param title
     */
    private void fillPopup(String phoneNumber, String title) {
        // A null title keeps the layout's own title text; the phone text is always set.
        if (title!=null){
            titleText.setText(title);}
        phoneText.setText(phoneNumber);
        // 设置确定按钮点击事件
        successButton.setOnClickListener(new DialPhoneClickListener(this, phoneNumber));
    }


    /**
     * 初始化界面控件
     */
    private void initPopupViews(String from, LayoutInflater inflater) {
        popupView = inflater.inflate(R.layout.popuwindow_dial, null);
        titleText = (TextView) popupView.findViewById(R.id.popu_title);
        phoneText = (TextView) popupView.findViewById(R.id.popu_phone);
        failedButton = (Button) popupView.findViewById(R.id.popu_failed);
        successButton = (Button) popupView.findViewById(R.id.popu_success);
        // from must not be null, since equals is called on it. Only "orderDetail" picks a
        // different anchor layout; every other value uses the main layout.
        if (from.equals("orderList")) {
            // 从订单页面
            contentView = inflater.inflate(R.layout.main, null);
        } else if (from.equals("orderDetail")) {
            // 从订单详情页面
            contentView = inflater.inflate(R.layout.fragment_viewpager, null);
        } else {
            // 从首页/商家列表
            contentView = inflater.inflate(R.layout.main, null);
        }
        popupWindow = new PopupWindow(popupView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // 取消电话弹窗
        failedButton.setOnClickListener(new DismissClickListener(this));
        // 其他处理
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Key events on the popup view go to PopupKeyListener, which receives this popup.
        popupView.setOnKeyListener(new PopupKeyListener(this));
    }


    /**
     * 获取一串电话字符串中有效的手机号码：纯数字电话号码
     *
     * @return 如果列表中没有有效的电话 则返回原字符串
     */
    public static String getValidPhone(String phones) {
        String result;
        // Null or empty input returns the fixed fallback number.
        if (TextUtils.isEmpty(phones)) {
            result = "55501234";
        } else {
            String[] split;
            Log.d("Mytag", "-phone=---" + phones);
            // Splits on runs of one or more semicolons. For example, "0571-88;;13800" gives
            // ["0571-88", "13800"]; the first part fails the digit test because of the dash, so
            // "13800" is returned. If no part is all digits, the whole input string comes back
            // unchanged.
            split = phones.split("\\;{1,}");
            if (split != null) {
                for (int i = 0; i < split.length; i++) {
                    if (isAllDigits(split[i])) {
                        result = split[i];
                        return result;
                    }
                }
                result = phones;
                return result;
            } else {
                result = "55501234";
                return result;
            }
        }
        return result;
    }

    /**
     * 判断字符串中是否全部是数字
     *
     * @param string
     * @return
     */
    private static boolean isAllDigits(String string) {
        boolean result = false;
        if (string != null && !string.equals("")) {
            int index = string.length();

            // Scans from the last character backwards and stops at the first non-digit.
            // Character.isDigit also accepts non-ASCII digits such as full-width ones.
            while (--index >= 0) {
                if (!Character.isDigit(string.charAt(index))) {
                    result = false;
                    return result;
                }
            }

            result = true;
            return result;
        } else {
            result = false;
            return result;
        }
    }










}
