/*
 * Shows one supplier's menu in a sticky-header list and keeps a bottom cart bar and a popup cart
 * in step with the shopping cart kept in the application's session attributes under
 * "shoppingCart". Once the activity exists, setCart works out the delivery charge, minimum order
 * and packing fee, and loadCategories either reads the per-supplier category cache or requests the
 * menu. The response handlers parse the JSON, write it back to the cache and end in setupAdapter,
 * unless half-combine products must be fetched first. The supplier stored under
 * "supplier_remember" in shared preferences decides whether buying is enabled and whether saved
 * products are restored. Adding a product updates the session cart and animates a marker;
 * refreshCart recomputes totals, the shortfall to the minimum, and list counts.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.Category;
import cn.aldedor.androidApp.entity.HotArea;
import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.ShoppingCart;
import cn.aldedor.androidApp.entity.Supplier;
import cn.aldedor.androidApp.ui.view.NewProductListActivity;
import cn.aldedor.androidApp.ui.view.ShoppingcartActivity;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ProductListFragment extends Fragment implements View.OnClickListener, StickyListHeadersListView.OnHeaderClickListener{

    /**
     * Set in onActivityCreated to at most two fraction digits and used for every amount shown on
     * the bar and in the hint text.
     */
    private NumberFormat                  priceFormat;
    /**
     * Cart handed in through setCart; checkout and initCartViews read its totals, and refreshCart
     * clears its product list when the refreshed cart is empty.
     */
    ShoppingCart                          cart;
    private StickyListHeadersListView     stickyListView;
    private SharedPreferences             prefs;
    AldedorApplication                    app;

    private TextView                      deliveryPriceText;
    private Button                        takeOrderButton;
    /**
     * Taken from the cart's supplier when useCartSupplier is true, otherwise from the remembered
     * supplier (see applySupplier and resetToDefaultSupplier).
     */
    private double                        deliveryCharge;
    /**
     * Packing total from cart.getPacking() after cart.calculate(); applySupplier sets it to 0.0
     * for a cart with no products.
     */
    private double                        packingFee;
    /**
     * True when no supplier is remembered or the remembered one has the cart supplier's id; passed
     * to the checkout activity as the "tag_normal" extra.
     */
    private boolean                       useCartSupplier;
    /**
     * Created on the first showToast call and reused afterwards; onPause cancels it.
     */
    private Toast                         toast;

    TextView                              orderNumText;
    private TextView                      orderTotalText;
    private TextView                      hintText;


    private TextView                      packingPriceText;
    private View                          packingFooter;
    private TextView                      popupOrderNumText;
    private TextView                      popupOrderTotalText;
    private TextView                      popupHintText;
    private View                          popupFooter;
    private Button                        popupTakeOrderButton;
    private ListView                      popupListView;
    /**
     * Full-window popup built in initCartViews and shown by displayCartPopup; refreshCart and
     * checkout dismiss it when it is showing.
     */
    PopupWindow                           cartPopup;
    private View                          anchorView;
    /**
     * Categories handed to ProductListAdapter; can become null when a cached response is not a
     * success, in which case setupAdapter leaves the list untouched.
     */
    List<Category>                        categories           = new ArrayList<Category>();
    /**
     * Last parsed category list, kept even while a half-combine fetch is still pending.
     */
    List<Category>                        fetchedCategories    = new ArrayList<Category>();
    private View                          popupView;
    private View                          mainView;
    /**
     * Minimum order value; the order buttons are hidden while cart total plus delivery plus
     * packing is below it.
     */
    private int                           deliveryLeastValue;
    Context                               context;
    /**
     * Transparent layer added to the window's decor view by each animateToCart call.
     */
    private ViewGroup                     overlayContainer;
    private ImageView                     orderMarkImage;
    private Gson                          gson                 = new Gson();
    /**
     * Created on the first displayCartPopup call; later calls only swap its product list, so the
     * footers are added once.
     */
    private PopupShoppingCartAdapter      cartAdapter;
    Supplier                              supplier;
    private ProductListAdapter.OnProductClickListener adapterListener = new ProductActionListener(this);
    /**
     * Static flag read by refreshCart, animateToCart and displayCartPopup to route the summary
     * update, the animation target and the popup anchor through NewProductListActivity.
     */
    public static boolean                 isInCartActivity     = false;
    ProductListAdapter                    categoryAdapter;
    SupplierService                              dataCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view.
        View view = inflater.inflate(R.layout.fragment_productlist, container, false);
        stickyListView = (StickyListHeadersListView) view.findViewById(R.id.list);
        // Header taps go to onHeaderClick, which selects the tapped header's position.
        stickyListView.setOnHeaderClickListener(this);
        stickyListView.setDrawingListUnderStickyHeader(true);
        stickyListView.setAreHeadersSticky(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // context, prefs and app must be set before setCart, because setCart reads
        // "supplier_remember" from prefs.
        context = getActivity();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        app = (AldedorApplication) context.getApplicationContext();
        dataCache = new SupplierService(context);
        priceFormat = NumberFormat.getInstance();
        priceFormat.setMaximumFractionDigits(2);
        // A cart set before the view existed was only stored, since stickyListView was still null;
        // calling setCart again now runs the supplier and cart-view setup.
        setCart(cart);
        // Without a network the menu is not requested and only the empty layout with its retry
        // button is shown.
        if (app.isNetworkAvailable()){
            loadCategories();
        } else {
            showEmptyState();
        }
    }
    void showToast(String msg){
        // One Toast is reused so a new message replaces the visible text instead of queueing
        // another toast.
        if (toast == null)
            toast=Toast.makeText(context, msg, Toast.LENGTH_LONG);
        else 
            toast.setText(msg); 
        toast.show();
    }

    /** Shows the empty layout with its retry button */
    View nonLayout;
    private Button nonButton;
    public void showEmptyState() {
        // Falls back to the fragment's root view when initCartViews has not yet stored mainView.
        if (mainView == null)
            mainView = getView();
        nonLayout=mainView.findViewById(R.id.orderlist_non_layout);
        nonButton=(Button) mainView.findViewById(R.id.orderlist_non_button);
        // Either view can be missing from the layout, so each one is checked before use.
        if (nonLayout != null) {
            nonLayout.setVisibility(View.VISIBLE);
        }
        if (nonButton != null) {
            nonButton.setOnClickListener(new NetworkRetryClickListener(this));
        }
    }

    public ShoppingCart getCart() {
        return cart;
    }

    public void setCart(ShoppingCart cart) {
        this.cart = cart;
        if (stickyListView != null && cart != null) {
            supplier = cart.getSupplier();
            try {
                // A remembered supplier with a different id switches fees to that supplier; when
                // none is remembered or the ids match, the cart's supplier is used.
                Supplier supplierRemember = gson.fromJson(prefs.getString("supplier_remember", ""),
                                new SupplierDetailTypeToken(this).getType());
                if (supplierRemember != null && supplierRemember.getId() != supplier.getId()) {
                    useCartSupplier = false;
                } else {
                    useCartSupplier = true;
                }
                // When useCartSupplier is true the argument is not read, so a null remembered
                // supplier is accepted in that case.
                applySupplier(supplierRemember);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initCartViews();
        }
    }
    public void scrollToCategory(int position) {
        if (categoryAdapter != null) {
            // The adapter maps a flat list position to its section; nothing happens before the
            // adapter exists.
            int section = categoryAdapter.getGroupPosition(position);
            scrollToSection(section);
        }
    }

    public List<Category> getCategories() {
        return categories;
    }

    /** Start operation to refresh categories */
    public void loadCategories() {
        // Starts from the categories setupAdapter stored on the supplier earlier, so the list can
        // be rebuilt without another full download.
        if (cart != null && supplier != null) {
            categories = supplier.getCategorys();
            // The category cache is keyed by the supplier id as a string; a miss asks for the
            // whole menu, while a hit asks for updates since the cached time.
            String listMenu = (String) dataCache.getCategoryCache().get("" + supplier.getId());
            if (listMenu == null) {
                // not currently cached
                dataCache.loadMenu(supplier.getId(), new ProductResponseListener(this));
            } else {
                // exists cached version, let's check time for updates
                String time = null;
                try {
                    time = dataCache.getCachedTimeLastUpdated(supplier.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If no update time could be read, no request is made and the cached menu is not
                // reloaded here.
                if (time != null)
                    dataCache.loadMenuUpdated(supplier.getId(), time, new ProductDisplayListener(this));
            }
        }
    }
    /** Shows the empty state and an error message */
    void showLoadError(String message) {
        // A null message is replaced by the default load-failure text before the empty state and
        // the loading toast are shown.
        if (message == null)
            message = "菜品加载失败";
        showEmptyState();
        LoadingToast.getInstance(1, context).show(message);
    }

    /** Parses the cached categories of a supplier */
    private void parseCachedCategories(int supplierId) throws Exception {
        // Reads the response JSON that the handlers stored whole under the supplier id; an empty
        // or missing entry returns without touching the list.
        List<Category> menus = new ArrayList<Category>();
        String json = (String) dataCache.getCategoryCache().get("" + supplierId);
        if (!TextUtils.isEmpty(json)) {
            JSONObject jObject = new JSONObject(json);
            String errorCode = jObject.getString("errorCode").trim();
            if (errorCode.equals("success")) {
                fetchedCategories = new Gson().fromJson(jObject.getString("categorys"),
                                new CategoryListTypeToken(this).getType());
                // When haveHalfCombine is 1 the adapter is not built here; the half-combine
                // request is started instead.
                if(jObject.getInt("haveHalfCombine") == 1){
                    fetchHalfCombine(supplierId);
                } else {
                    // set the list to categories
                    menus = fetchedCategories;
                    categories = menus;
                    setupAdapter();
                }
            } else {
                // A non-success cached entry sets categories to null, so setupAdapter only
                // dismisses the loading state and builds no adapter.
                categories = null;
                setupAdapter();
            }
        }
    }

    /**
     * Dispatches on errorCode: "cached" re-reads the local cache, "uncached" requests the full
     * menu, "success" parses and caches the categories, and any other code is only logged. A
     * response that is not a JSONObject is ignored.
     */
    void handleCategoryResponse(final int supplierId, Object response) throws Exception {
        List<Category> menus = new ArrayList<Category>();
        if (response != null) {
            if (response instanceof JSONObject) {
                JSONObject jObject = (JSONObject) response;
                String errorCode = jObject.getString("errorCode");
                if (!TextUtils.isEmpty(errorCode)) {
                    Log.d("Mytag", "errorCode" + errorCode);
                    if (errorCode.equals("cached")) {
                        parseCachedCategories(supplierId);
                    } else if (errorCode.equals("uncached")) {
                        // The listener receives the supplier id so its response can be stored
                        // under the same cache key.
                        dataCache.loadMenu(supplierId, new CategoryResponseListener(this,supplierId));
                    } else if (errorCode.equals("success")) {
                        menus = new Gson().fromJson(jObject.getString("categorys"),
                                        new CategoryTabTypeToken(this).getType());
                        // update the local cache
                        if (menus != null) {
                            // The whole response is stored rather than just the categories, so
                            // parseCachedCategories can read errorCode and haveHalfCombine from it
                            // later.
                            HashMap<String, String> categoremap = dataCache.getCategoryCache();
                            categoremap.put("" + supplierId, jObject.toString());
                            dataCache.setCategoryCache(categoremap);
                        }
                        // Stored before the half-combine check so the list is available to whoever
                        // completes that request.
                        fetchedCategories = menus;
                        if(jObject.getInt("haveHalfCombine") == 1){
                            fetchHalfCombine(supplierId);
                        } else {
                            categories = menus;
                            setupAdapter();
                        }
                    } else {
                        Log.d("Mytag", "error code status not recognized, not cached, uncached or success");
                    }
                }
            }
        }
    }
    
    /**
     * Handles only the "success" code, with the same parse, cache and half-combine steps as
     * handleCategoryResponse; every other code is logged as an error.
     */
    final void handleSuccessResponse(final int supplierId, Object response) throws Exception {
        List<Category> menus = new ArrayList<Category>();
        if (response != null) {
            if (response instanceof JSONObject) {
                JSONObject jObject = (JSONObject) response;
                String errorCode = jObject.getString("errorCode");
                if (! TextUtils.isEmpty(errorCode)) {
                    if (errorCode.equals("success")) {
                        menus = new Gson().fromJson(jObject.getString("categorys"),
                                        new CategoryMenuTypeToken(this).getType());
                        fetchedCategories = menus;
                        // update the local cache
                        if (menus != null) {
                            HashMap<String, String> categoremap = dataCache.getCategoryCache();
                            categoremap.put("" + supplierId, jObject.toString());
                            dataCache.setCategoryCache(categoremap);
                        }
                        if(jObject.getInt("haveHalfCombine") == 1){
                            fetchHalfCombine(supplierId);
                        } else {
                            categories = menus;
                            setupAdapter();
                        }
                    } else {
                        Log.e("Mytag", "error code status not success");
                    }

                }
            }
        }
    }

    private void fetchHalfCombine(final int supplierId) {
        // The supplier id is passed as a string; unlike the other success paths, setupAdapter is
        // not called here.
        dataCache.loadHalfCombineProducts(String.valueOf(supplierId), new HalfPriceResponseListener(this));
    }

    final void setupAdapter() {
        // Dismisses the loading toast before anything else, so it also disappears when there are
        // no categories to show.
        LoadingToast.getInstance(1, context).dismiss();
        // The cast fails when the host is not a NewProductListActivity; the exception is printed
        // and setup continues.
        try {
            ((NewProductListActivity) context).setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (categories != null && categories.size() > 0) {

            categoryAdapter = new ProductListAdapter(context, categories);
            // Buying is offered only when OrderUtils reports the supplier as available.
            categoryAdapter.setBuyEnabled(OrderUtils.isSupplierAvailable(supplier));
            categoryAdapter.setClickListener(adapterListener);
            stickyListView.setAdapter(categoryAdapter);

            Supplier supplierRemember = null;
            try {
                supplierRemember = gson.fromJson(prefs.getString("supplier_remember", ""),
                                new RememberedSupplierTypeToken(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No remembered supplier: the current supplier is remembered and buying is enabled.
            // Same id: buying is enabled and saved quantities are restored. Different id: the list
            // is shown with buying disabled, because the cart belongs to the other supplier.
            if (supplierRemember == null) {
                prefs.edit().putString("supplier_remember", gson.toJson(supplier)).commit();
                categoryAdapter.setEnabled(true);
            } else {
                if (supplierRemember.getId() == supplier.getId()) {
                    categoryAdapter.setEnabled(true);
                    restoreCartProducts();
                } else {
                    categoryAdapter.setEnabled(false);
                }

            }
            // store the loaded categories on the cached supplier of the current area
            HotArea hotArea = app.hotArea;
            // When the current area has a supplier list, the matching supplier and this.supplier
            // get the loaded categories so loadCategories can start from them next time.
            List<Supplier> suppliers = app.suppliersByArea.get(hotArea.getPguid());
            // The null check sits in the loop condition, so an area without a supplier list skips
            // the loop.
            for(int i = 0;  suppliers != null && i < suppliers.size(); i++){
                if(suppliers.get(i).getId() == supplier.getId()){
                    suppliers.get(i).setCategorys(categories);
                    this.supplier.setCategorys(categories);
                    break;
                }
            }

        }
    }

    private void restoreCartProducts() {
        // Saved product JSON is written by onPause while the cart has products; an empty string
        // means nothing to restore.
        String productListJson = prefs.getString("data_remember", "");
        if (!"".equals(productListJson)) {
            List<Product> products = gson.fromJson(productListJson, new ProductListTypeToken2(this).getType());
            if (products != null && products.size() > 0) {
                int randomMealCount = 0;
                for (Product product : products) {
                    // restore random meals
                    if (product.getId().contains("-")) {
                        randomMealCount += product.getBuyCount();
                        continue;
                    }
                    // Each saved product is matched by id against non-random rows; a failure on
                    // one product is printed and the rest are still restored.
                    try {
                        for (int i = 0; i < categoryAdapter.getProducts().size(); ++i) {
                            if (categoryAdapter.getProducts().get(i).getCategory().getId() != -1
                                            && categoryAdapter.getProducts().get(i).getId().equals(product.getId())) {
                                categoryAdapter.getProducts().get(i).setBuyCount(product.getBuyCount());
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The summed random-meal count goes to the first row only when that row belongs to
                // category -1.
                if (-1 == categoryAdapter.getProducts().get(0).getCategory().getId()) {
                    categoryAdapter.getProducts().get(0).setBuyCount(randomMealCount);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("菜品分类");
        // A non-empty session cart is saved as JSON under "data_remember"; otherwise the
        // remembered supplier is cleared, so the next setupAdapter treats the current supplier as
        // fresh and enables buying.
        ShoppingCart localCart = (ShoppingCart) app.sessionAttributes.get("shoppingCart");
        if (localCart != null && localCart.getProducts().size() > 0) {
            prefs.edit().putString("data_remember", gson.toJson(localCart.getProducts())).commit();
        } else {
            prefs.edit().putString("supplier_remember", "").commit();
        }
        // Broadcasts the "com.aldedor.action.suppliers" action each time the fragment pauses.
        context.sendBroadcast(new Intent("com.aldedor.action.suppliers"));
        // Cancelling keeps a long toast from staying on screen after leaving the page.
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            MobclickAgent.onPageStart("菜品分类");
            // The session cart is re-bound to this fragment's supplier and refreshed with
            // isReflush true, so list counts follow changes made elsewhere; any exception is only
            // logged.
            ShoppingCart sessionCart = (ShoppingCart) app.sessionAttributes.get("shoppingCart");
            if (sessionCart != null) {
                sessionCart.setSupplier(supplier);
                refreshCart(sessionCart, true);
            }
        } catch (Exception e) {
            Log.d("Mytag", "productListFragmentException:" + e.getMessage());
        }

    }

    private void applySupplier(Supplier supplier) throws Exception {

        if (useCartSupplier) {
            // The cart supplier's charge is cast to float before widening back to double, so it
            // keeps float precision.
            deliveryCharge = ((float) cart.getSupplier().getDeliveryCharge());
            deliveryLeastValue = cart.getSupplier().getDeliveryLeastValue();
        } else {
            deliveryCharge = supplier.getDeliveryCharge();
            deliveryLeastValue = supplier.getDeliveryLeastValue();
        }
        // Packing is computed only for a cart with products, since cart.calculate() fills in the
        // packing total.
        if (cart.getProducts().size() > 0) {
            cart.calculate();
            packingFee = cart.getPacking();
        } else {
            packingFee = 0.0;
        }

    }

    public void initCartViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The popup is inflated with no parent and fills the whole window; it is focusable and
        // gets a transparent background drawable so that it handles touches and key events itself.
        popupView = inflater.inflate(R.layout.popuwindow_shoppingcart, null);
        cartPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cartPopup.setFocusable(true);
        cartPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        cartPopup.setOnDismissListener(new PopupDismissListener(this));
        popupView.setOnClickListener(new PopupDismissClickListener(this));

        popupListView = (ListView) popupView.findViewById(R.id.listView);
        
        // The packing and delivery footers are inflated here but attached to the popup list only
        // in displayCartPopup.
        packingFooter = inflater.inflate(R.layout.popup_footer_packing, null);
        packingPriceText = (TextView) packingFooter.findViewById(R.id.shoppingcart_list_pack_price);
        popupFooter = inflater.inflate(R.layout.popup_footer, null);
        deliveryPriceText = (TextView) popupFooter.findViewById(R.id.shoppingcart_list_delivery_price);

        popupOrderNumText = (TextView) popupView.findViewById(R.id.pop_order_num);
        popupTakeOrderButton = (Button) popupView.findViewById(R.id.pop_take_order_btn);
        popupOrderTotalText = (TextView) popupView.findViewById(R.id.pop_order_total_price);
        popupHintText = (TextView) popupView.findViewById(R.id.pop_btn_text);

        popupOrderNumText.setOnClickListener(this);
        popupTakeOrderButton.setOnClickListener(this);

        // getView() returns the view from onCreateView, so this method has to run after the view
        // exists; setCart guarantees that by checking stickyListView.
        mainView = getView();

        orderNumText = (TextView) mainView.findViewById(R.id.product_list_order_num);
        orderNumText.setText(cart.getTotalQuantity() + "");
        orderTotalText = (TextView) mainView.findViewById(R.id.product_list_order_total_price);

        orderTotalText.setText(priceFormat.format(cart.getTotalAmount()));
        orderMarkImage = (ImageView) mainView.findViewById(R.id.product_list_order_mark);
        // The empty-cart mark is visible only while the cart holds no items.
        if (cart.getTotalQuantity() == 0)
            orderMarkImage.setVisibility(View.VISIBLE);
        else
            orderMarkImage.setVisibility(View.GONE);
        takeOrderButton = (Button) mainView.findViewById(R.id.product_list_take_order_btn);
        takeOrderButton.setOnClickListener(this);
        orderNumText.setOnClickListener(this);

        hintText = (TextView) mainView.findViewById(R.id.btn_text);

        // The order is blocked while total plus delivery plus packing is under the minimum. Empty
        // cart shows the full minimum; otherwise e.g. minimum 20, delivery 3, packing 1, total 10
        // shows 20 - 3 - 1 - 10 = 6.
        if (cart.getTotalAmount() + deliveryCharge + packingFee < deliveryLeastValue) {
            hintText.setVisibility(View.VISIBLE);
            if (cart.getTotalAmount() <= 0)
                hintText.setText("还差" + priceFormat.format(deliveryLeastValue) + "元满起送价");
            else
                hintText.setText("还差" + priceFormat.format(deliveryLeastValue - deliveryCharge - packingFee - cart.getTotalAmount())
                                + 
                                "元满起送价");
            // Under the minimum, both the order button and the cart counter are disabled, so
            // neither checkout nor the popup can be started from the bar.
            takeOrderButton.setClickable(false);
            takeOrderButton.setVisibility(View.GONE);
            orderNumText.setClickable(false);

        } else {
            hintText.setVisibility(View.GONE);
            takeOrderButton.setVisibility(View.VISIBLE);
            takeOrderButton.setClickable(true);
            orderNumText.setClickable(true);
        }

    }

    public void refreshCart(final ShoppingCart cart, boolean isReflush) {
        // calculate() runs first so quantity, total and packing read below are current.
        cart.calculate();

        packingFee = cart.getPacking();
        orderNumText.setText(String.valueOf(cart.getTotalQuantity()));

        if (cart.getTotalQuantity() != 0) {
            orderMarkImage.setVisibility(View.GONE);
            orderNumText.setClickable(true);
            // The bar shows the total including delivery and packing, e.g. 10 + 3 + 1 shows 14; an
            // empty cart shows "0".
            orderTotalText.setText(priceFormat.format(cart.getTotalAmount() + deliveryCharge + packingFee));

        } else {
            orderMarkImage.setVisibility(View.VISIBLE);
            orderTotalText.setText("0");
            // Clears the fragment's own cart, then closes the popup and lets
            // resetToDefaultSupplier switch back to the current supplier.
            this.cart.getProducts().clear();
            orderNumText.setClickable(false);
            if (cartPopup != null && cartPopup.isShowing()) {
                cartPopup.dismiss();
            }
            resetToDefaultSupplier();
        }
        // Same minimum check and remainder as initCartViews: minimum 20, delivery 3, packing 1,
        // total 10 shows 6.
        if (cart.getTotalAmount() + deliveryCharge + packingFee < deliveryLeastValue) {
            hintText.setVisibility(View.VISIBLE);
            if (this.cart.getTotalAmount() <= 0)
                hintText.setText("还差" + priceFormat.format(deliveryLeastValue) + "元满起送价");
            else
                hintText.setText("还差"
                                + priceFormat.format(deliveryLeastValue - deliveryCharge - packingFee - cart
                                                .getTotalAmount()) + "元满起送价");
            takeOrderButton.setClickable(false);
            takeOrderButton.setVisibility(View.GONE);
            // The popup mirrors the bar: same hint text, and its order button is hidden under the
            // minimum.
            popupHintText.setVisibility(View.VISIBLE);
            popupHintText.setText(hintText.getText());
            popupTakeOrderButton.setClickable(false);
            popupTakeOrderButton.setVisibility(View.GONE);
        } else {
            hintText.setVisibility(View.GONE);

            popupHintText.setVisibility(View.GONE);
            popupTakeOrderButton.setVisibility(View.VISIBLE);
            popupTakeOrderButton.setClickable(true);
            takeOrderButton.setVisibility(View.VISIBLE);
            takeOrderButton.setClickable(true);
        }
        // The popup's counter and total copy the bar's text so both show the same numbers.
        if (cartPopup != null) {
            popupOrderNumText.setText(orderNumText.getText().toString());
            popupOrderTotalText.setText(orderTotalText.getText().toString());
        }
        packingPriceText.setText(String.valueOf(packingFee));
        // Puts the refreshed cart back into the session so addProductToCart, showCartPopup and
        // onPause read this instance.
        app.sessionAttributes.put("shoppingCart", cart);
        // Only callers passing true copy cart counts into the list rows; popup open and close pass
        // false.
        if (isReflush) {
            syncAdapterCounts(cart);
        }
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
        try {
            // The activity's summary is updated only in cart-activity mode; a failed cast is
            // printed and ignored.
            if (isInCartActivity) {
                ((NewProductListActivity) context).updateCartSummary(this.cart);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetToDefaultSupplier() {
        // Runs only while buying is disabled because another supplier's cart was remembered; once
        // the cart is empty, buying is enabled, fees come from the cart's supplier and the current
        // supplier is remembered.
        if (categoryAdapter != null && !categoryAdapter.isEnabled()) {
            categoryAdapter.setEnabled(true);
            useCartSupplier = true;

            deliveryCharge = ((float) cart.getSupplier().getDeliveryCharge());
            deliveryLeastValue = cart.getSupplier().getDeliveryLeastValue();
            prefs.edit().putString("supplier_remember", gson.toJson(supplier)).commit();

            deliveryPriceText.setText("" + deliveryCharge);
        }
    }

    private ViewGroup createOverlay() {
        // Adds a full-size transparent LinearLayout to the window's decor view so the marker can
        // move over every other view; each call adds one more layer.
        ViewGroup currentLayout = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout animationLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams animationLayoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animationLayout.setLayoutParams(animationLayoutParams);
        animationLayout.setId(Integer.MAX_VALUE);
        animationLayout.setBackgroundResource(android.R.color.transparent);
        currentLayout.addView(animationLayout);
        return animationLayout;
    }

    private View positionView(ViewGroup targetParent, View targetView, int[] location) {
        // With the overlay filling the decor view, left and top margins place the view at the
        // given window coordinates.
        int x = location[0];
        int y=location[1];
        LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin=x;
        layoutParams.topMargin=y;
        targetView.setLayoutParams(layoutParams);
        return targetView;
    }

    private void animateToCart( View animatedView, int[] startLocation) {
        this.overlayContainer = null;
        overlayContainer = createOverlay();
        overlayContainer.addView(animatedView);
        View view = positionView(overlayContainer, animatedView, startLocation);
        int[] endLocation = new int[2];
        // The target is the activity's counter in cart-activity mode, otherwise this fragment's
        // bottom-bar counter.
        if (isInCartActivity) {
            ((NewProductListActivity) context).getOrderNumView().getLocationInWindow(endLocation);
        } else {
            orderNumText.getLocationInWindow(endLocation);
        }
        // Offsets from start to target, e.g. start (939, 400) and target (100, 1800) give dx -839
        // and dy 1400.
        int dx = endLocation[0] - startLocation[0];
        int dy = endLocation[1] - startLocation[1];
        // X moves linearly while Y accelerates, so the marker follows a falling curve instead of a
        // straight line.
        TranslateAnimation translateAnimationX =
                        new TranslateAnimation(0.0f, dx, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY =
                        new TranslateAnimation(0.0f, 0, 0,dy);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        // AnimationSet(false) lets each translation keep its own interpolator; the 300 ms duration
        // is applied to both.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        
        animationSet.addAnimation(translateAnimationY);
        animationSet.addAnimation(translateAnimationX);
        
        animationSet.setDuration(300);
        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new CartAnimationListener(this,animatedView));
    }

    /**
     * Adds a product to the session cart and animates a marker toward the cart
     */
    public void addProductToCart(View v, Product product, int v_popup_ypos) {
        // Reads the session cart without a null check, so a cart must already be stored under
        // "shoppingCart".
        ShoppingCart sessionCart = (ShoppingCart) app.sessionAttributes.get("shoppingCart");

        List<Product> products = sessionCart.getProducts();
        // Matching includes random-meal rows; an existing entry gains one, otherwise a copy of the
        // product is added with a count of 1.
        int index = indexOfProduct(products, product, false);
        if (index != -1) {
            Product oldProduct = products.get(index);
            oldProduct.setBuyCount(oldProduct.getBuyCount() + 1);
        } else {
            Product new_product =
                            new Product(product.getId(), product.getPName(), product.getPPrice(),
                                            product.getPStock(), product.getMounthAmount(), product.getPacking());
            new_product.setBuyCount(1);
            products.add(new_product);
        }

        // start the marker at the right edge, level with the clicked row
        final int[] startLocation = new int[2];
        v.getLocationInWindow(startLocation);
        ImageView animatedView = new ImageView(context);
        animatedView.setImageResource(R.drawable.sign);
        // The marker starts 47 dp left of the screen's right edge, e.g. width 1080 and 47 dp as
        // 141 px give x 939; y is the clicked row's window y plus v_popup_ypos.
        startLocation[0] = getActivity().getWindowManager().getDefaultDisplay().getWidth() - CommonUtils.dpToPx(getActivity(), 47);
        startLocation[1] += v_popup_ypos;
        animateToCart(animatedView, startLocation);
    }

    @Override
    public void onClick(View v) {
        // The bar's counter opens the popup, the popup's counter closes it, and both order buttons
        // lead to checkout.
        switch (v.getId()) {
            case R.id.product_list_order_num:
                showCartPopup();
                break;
            case R.id.product_list_take_order_btn:
                checkout();
                break;
            case R.id.pop_order_num:
                dismissCartPopup();
                break;
            case R.id.pop_take_order_btn:
                checkout();
                break;
            default:
                break;
        }
    }


    public void dismissCartPopup() {
        // Refreshes with isReflush false, so list row counts are not resynced when the popup
        // closes.
        cartPopup.dismiss();
        ShoppingCart sessionCart = (ShoppingCart) app.sessionAttributes.get("shoppingCart");
        refreshCart(sessionCart, false);
    }

    public void showCartPopup() {
        ShoppingCart cart = (ShoppingCart) app.sessionAttributes.get("shoppingCart");

        // Refreshes before showing so the popup's counter, total and hint match the current
        // session cart.
        refreshCart(cart, false);
        displayCartPopup(cart);
        orderNumText.setBackgroundResource(R.drawable.shoppingcarthidde);
    }

    public void checkout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A supplier that is not available shows a closed dialog and stops checkout.
        if (!OrderUtils.isSupplierAvailable(supplier)) {
            builder.setMessage("餐馆打烊，请重新选择！").setTitle("提示")
                            .setPositiveButton("确认", new DismissDialogClickListener(this)).show();
        } else if (cart.getTotalQuantity() <= 0
                        || cart.getTotalAmount() + deliveryCharge + packingFee < deliveryLeastValue) {
            // Under the minimum with items in the cart, no dialog is shown and nothing happens;
            // only an empty cart gets the message.
            if (cart.getTotalQuantity() == 0 || cart.getTotalAmount() == 0) {
                new AlertDialog.Builder(getActivity()).setMessage("购物车为空，请添加菜品！").setTitle("提示")
                                .setPositiveButton("确认", new FinishActivityClickListener(this)).show();
            }
        } else {
            // The current supplier id is written only when it differs from the stored one,
            // defaulting to -1 when none is stored.
            if (prefs.getInt("last_update_supplier_id", -1) != supplier.getId()) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_update_supplier_id", supplier.getId());
                editor.commit();
            }
            if (cartPopup != null && cartPopup.isShowing()) {
                cartPopup.dismiss();
            }
            Intent intentOrder = new Intent(getActivity(), ShoppingcartActivity.class);
            // Tells the order activity whether fees came from the cart's supplier.
            intentOrder.putExtra("tag_normal", useCartSupplier);
            startActivity(intentOrder);
        }

    }

    private void syncAdapterCounts(ShoppingCart cart) {
        // Skipped while buying is disabled, so another supplier's cart does not overwrite this
        // menu's counts.
        if (categoryAdapter != null && categoryAdapter.isEnabled()) {
            int randomMealCount = 0;
            // All row counts are cleared first so products removed from the cart go back to zero.
            categoryAdapter.resetBuyCounts();
            if (cart != null && cart.getProducts().size() > 0) {
                try {
                    for (Product product : cart.getProducts()) {
                        // Random meals are summed for the first row, e.g. two entries of 1 and 2
                        // give that row a count of 3; other products match by id, ignoring
                        // category -1 rows.
                        if (product.getId().contains("-")) {
                            randomMealCount += product.getBuyCount();
                            continue;
                        }
                        int index = indexOfProduct(categoryAdapter.getProducts(), product, true);
                        if (-1 != index) {
                            categoryAdapter.getProducts().get(index).setBuyCount(product.getBuyCount());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (-1 == categoryAdapter.getProducts().get(0).getCategory().getId()) {
                categoryAdapter.getProducts().get(0).setBuyCount(randomMealCount);
            }
        }
    }

    private void displayCartPopup(final ShoppingCart cart) {
        List<Product> products;
        products = cart.getProducts();

        // The first call builds the adapter, fills both footers and adds them before setAdapter;
        // later calls only pass the new product list.
        if (cartAdapter == null) {
            cartAdapter = new PopupShoppingCartAdapter(context, products, new CartUpdateListener(this));
            deliveryPriceText.setText(String.valueOf(deliveryCharge));
            packingPriceText.setText(String.valueOf(packingFee));
            popupListView.addFooterView(packingFooter);
            popupListView.addFooterView(popupFooter);
            popupListView.setAdapter(cartAdapter);

        } else {
            cartAdapter.setProducts(products);
        }
        // In cart-activity mode the popup is shifted up by the anchor's height; otherwise it is
        // placed above the main view by its height plus 100 dp.
        if (isInCartActivity && anchorView != null) {
            cartPopup.showAsDropDown(anchorView, 0, -anchorView.getHeight());
        } else {
            cartPopup.showAsDropDown(mainView, 0, -(mainView.getHeight() + CommonUtils
                            .dpToPx(context, 100)));
        }

    }


    private void scrollToSection(int section) {
        // Single choice mode lets the selected position stay marked after the jump.
        stickyListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        stickyListView.setSelection(section);
    }





    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
        // The tapped header's item position is used directly as the position to select.
        scrollToSection(itemPosition);
    }
    private int indexOfProduct(List<Product> all, Product key, boolean isIgnoreRandom) {
        // Linear search returning the position of the first product whose id equals the key's, or
        // -1 when none does; with isIgnoreRandom, rows in category -1 are skipped.
        for (Product product : all) {
            if (isIgnoreRandom) {
                // ignore random meals, which are in category -1
                if (product.getCategory().getId() != -1) {
                    if (product.getId().equals(key.getId())) {
                        return all.indexOf(product);
                    }
                }
            } else {
                if (product.getId().equals(key.getId()))
                    return all.indexOf(product);
            }
        }
        return -1;
    }
    /**
     * @return A complete list of the products displayed in the ProductList
     */
    public List<Product> getDisplayedProducts(){
      List<Product> result;
      
        // Uses the adapter's product list once it exists; before that, products are collected from
        // the categories, skipping null entries and category -1.
        if (categoryAdapter != null){
            result = categoryAdapter.getProducts();
        } else {
            // With no adapter and no categories, the result is an empty list rather than null.
            result = new ArrayList<Product>();
            if (categories != null && categories.size() > 0) {
                for (Category category: categories){
                    if (category != null && category.getProducts() != null && category.getProducts().size() > 0)
                    for (Product product: category.getProducts()){
                        if (category.getId() != -1 && product != null)
                            result.add(product);
                    }
                }
            }
        }

        return result;
}


    /** Indicator used when we have the addressable supplier we're at to be the same as in the cart */
    public boolean isUsingCartSupplier() {
        return useCartSupplier;
    }

    public void setUsingCartSupplier(boolean useCartSupplier) {
        this.useCartSupplier = useCartSupplier;
    }

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(double deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }


    public int getDeliveryLeastValue() {
        return deliveryLeastValue;
    }
  public void setDeliveryLeastValue(int deliveryLeastValue) {
        this.deliveryLeastValue = deliveryLeastValue;
    }
  
@Override
  public void onDetach() {
      super.onDetach();
      try {
          // Clears the support Fragment's private child fragment manager through reflection, so a
          // later attach creates a new one instead of reusing the one bound to the detached
          // activity; if the field cannot be found or set, a RuntimeException is thrown.
          Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager"); 
          childFragmentManager.setAccessible(true);
          childFragmentManager.set(this, null);

      } catch (NoSuchFieldException e) {
          throw new RuntimeException(e);
      } catch (IllegalAccessException e) {
          throw new RuntimeException(e);
      }
  }

public void setAnchorView(View anchorView) {
    // Used by displayCartPopup as the popup anchor only while isInCartActivity is true.
    this.anchorView = anchorView;
}

}
