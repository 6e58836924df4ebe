/*
 * Shows the suppliers of the current hot area as a paged, pull-to-refresh list, with a banner
 * gallery header and three sort menus in a popup. onActivityCreated restores the area from default
 * shared preferences. It then either loads from the application's per-area caches or first
 * resolves an area, by reporting the last location or opening the address screen. Helper listener
 * and callback classes hold this fragment and use its package-private fields directly. The sort
 * indexes, page, loadMode and hasMorePages decide what fetchSuppliers requests and how results are
 * merged. Broadcasts trigger a refresh or a redraw.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.BottomListData;
import cn.aldedor.androidApp.entity.HotArea;
import cn.aldedor.androidApp.entity.PromotionBanner;
import cn.aldedor.androidApp.entity.Supplier;
import cn.aldedor.androidApp.ui.view.AddressActivity;
import cn.aldedor.androidApp.ui.widget.MyGallery;
import cn.aldedor.androidApp.ui.widget.SwipeView.SwipeListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SupplierListFragment extends Fragment{
	View rootView;
    Context context;
    /**
     * Request code for the address screen, matched in onActivityResult.
     */
    static final int REQUEST_ADDRESS = 1;
	/**
	 * Current hot area; an empty pguid makes fetchSuppliers show the no-area panel instead of
	 * requesting data.
	 */
	HotArea hotArea;
    AldedorApplication app;
    /**
     * Suppliers shown in the list; SupplierLoadCallback replaces or extends it and stores it in
     * app.suppliersByArea under the area pguid.
     */
    List<Supplier> suppliers = new ArrayList<Supplier>();//餐馆
    List<PromotionBanner> banners = new ArrayList<PromotionBanner>();//banner

    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;

    boolean defaultSortSelected;//只允许同时有一个选中
    boolean tasteSortSelected;
    boolean paySortSelected;

    PopupWindow sortPopup;
    private View popupView;
    ListView sortListView;//弹出层的列表
    /**
     * Item lists for the three menus, built by SupplierService; onActivityResult resets each menu
     * to its item 0.
     */
    List<BottomListData> tasteSortItems;
    List<BottomListData> defaultSortItems;
    List<BottomListData> paySortItems;
    SortMenuAdapter sortMenuAdapter;

    int defaultSortIndex;//存储选中第几个
    int tasteSortIndex;
    /**
     * paySortIndex holds the list position itself, while the other two hold position minus one, so
     * their -1 and its 0 both mean the first item.
     */
    int paySortIndex;

    /**
     * Page number passed to fetchSuppliers; set back to 1 for first loads and refreshes.
     */
    int page;
    TextView footerText;//表单每页底部的加载文本
    boolean hasMorePages; //此次加载是否有更多页

    SwipeListView supplierListView;
    SupplierListAdapter supplierAdapter;

    SharedPreferences preferences;
    private SupplierReceiver receiver;
    SupplierService dataManager;

    FrameLayout bannerFrame;
    private MyGallery bannerGallery;//广告栏
    private LinearLayout indicatorLayout;
    private View bannerView; //包含轮播，底部指示小点
    private TextView locationText; //定位结果
    Button tasteSortButton,defaultSortButton;
    private Button payDefaultButton;

    /**
     * Its text is either the select-area or the reload label; ReloadOrAddressListener handles its
     * taps.
     */
    Button reloadButton;//没有区域的按钮
    private Toast toast;

    /**
     * Views switched between the list, the no-area or load-error panel, and the empty-result
     * image.
     */
    View nonSelectedLayout;
    View nonImageView;
    View nonTextView;
    ImageView nonSelectedImage;
    View selectedLayout;
    int loadMode;//加载方式：0初次，1刷新，2加载更多
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("Mytag", "oncreateView----");
        return inflater.inflate(R.layout.supplier_list_v4,container,false);
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("Mytag", "oncreated------");
        context= getActivity();
        // Registered here and unregistered in onDestroy, so the receiver works only between these
        // two calls.
        receiver = new SupplierReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.aldedor.action.supplierList");
        filter.addAction("com.aldedor.action.suppliers");
        context.registerReceiver(receiver, filter);
        
        imageLoader = ImageLoader.getInstance();
        imageOptions = ImageLoaderHelper.buildDisplayOptions(imageOptions, R.drawable.bg_banner);
        
        // The update check runs only while updateChecked is false. Flipping the static flag keeps
        // later fragment creations in the same process from repeating it.
        if(!AldedorApplication.updateChecked){
            setupUmengUpdate();
            UmengUpdateAgent.update(context);
            AldedorApplication.updateChecked = true;
        }
        // The saved area is restored from preferences and published to the application, with empty
        // strings when nothing was saved.
        app = (AldedorApplication) getActivity().getApplication();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        dataManager = new SupplierService(context);
        
        String areaPguid = preferences.getString("hotarea_pguid", "");
        String areaName = preferences.getString("hotarea_name", "");
        hotArea = new HotArea();
        hotArea.setPguid(areaPguid);
        hotArea.setAreaName(areaName);
        app.hotArea = hotArea;
        
        // These starting values mark the first item of each menu, matching the offsets used by
        // SortItemClickListener.
        defaultSortIndex = -1;
        tasteSortIndex = -1;
        paySortIndex = 0;
        sortMenuAdapter = new SortMenuAdapter(context);
        tasteSortItems = dataManager.getTasteList();
        defaultSortItems = dataManager.getSortList();
        paySortItems = dataManager.getPayList();
        // initViews runs before any load because fetchSuppliers, showSuppliers and showBanners use
        // the views it looks up.
        initViews();
        // Loading starts only when both pguid and name were saved; otherwise the area is resolved
        // first.
        if (!areaPguid.equals("") && !areaName.equals("")) {
            loadSuppliers();
        } else {
            resolveHotArea(areaPguid);
        }
    }

    /**
     * Acts only when no pguid is saved. A location with either coordinate nonzero is sent to the
     * server, and HotAreaCallback handles the answer. A missing location, or one at (0, 0), opens
     * the address screen, whose result arrives in onActivityResult.
     */
    private void resolveHotArea(String areaPguid) {
        if (areaPguid.equals("")) {
            Location location = AldedorApplication.lastLocation;
            if (location != null && (location.getLongitude() != 0 || location.getLatitude() != 0)) {
                new LocationApi(context).reportLocation(location, new HotAreaCallback(this));
            } else {
                Intent intent = new Intent(context, AddressActivity.class);
                startActivityForResult(intent, REQUEST_ADDRESS);
            }
        }
    }

    private void initViews() {
        popupView = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_sort, null);

        // The popup fills the window, takes focus and gets a transparent background drawable.
        sortPopup = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setFocusable(true);
        sortPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        sortListView = (ListView) popupView.findViewById(R.id.listView);

        rootView= getView();
        nonTextView = rootView.findViewById(R.id.supplierlist_non_text);
        nonImageView = rootView.findViewById(R.id.supplierlist_non_image);
        selectedLayout = rootView.findViewById(R.id.layout_selected);
        nonSelectedImage = (ImageView) rootView.findViewById(R.id.supplier_non_selected);
        
        // The banner header is inflated on its own and added to the list as a non-selectable
        // header the first time showSuppliers runs.
        bannerView = LayoutInflater.from(context).inflate(R.layout.aldedor_v3_banner, null);
        bannerFrame = (FrameLayout) bannerView.findViewById(R.id.image_framelayout);
        bannerGallery = (MyGallery) bannerView.findViewById(R.id.gallery_supplier);
        indicatorLayout = (LinearLayout) bannerView.findViewById(R.id.point_layout);
        
        nonSelectedLayout=rootView.findViewById(R.id.supplierlist_non_layout);
        reloadButton = (Button) rootView.findViewById(R.id.supplierlist_non_button);

        reloadButton.setOnClickListener(new ReloadOrAddressListener(this));

        locationText = (TextView) rootView.findViewById(R.id.supplier_head_location);
        locationText.setOnClickListener(new OpenAddressListener(this));
        
        // Push tags are set here only when an area is already known; onActivityResult sets them
        // again after an address change.
        if (!TextUtils.isEmpty(hotArea.getPguid())) {
            // 按商圈设置推送标签
            new PushTagManager(app).setTags(hotArea.getPguid(), 0);
        }
        supplierListView = (SwipeListView) rootView.findViewById(R.id.supplier_list_listView);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        supplierListView.setOffsetRight(0);
        // The left offset is two thirds of the screen width; a 1080-pixel-wide screen gives 720.
        supplierListView.setOffsetLeft(dm.widthPixels*2/3);
        supplierListView.setOnRefreshListner(new SwipeRefreshListener(this));
        supplierListView.setOnScrollListener(new PagingScrollListener(this));
        // The footer shows paging status written by SupplierLoadCallback and starts empty.
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(0, 5, 0, 5);
        footerText.setTextColor(Color.parseColor("#555555"));
        footerText.setText("");
        showLocationName();
        tasteSortButton = (Button)  rootView.findViewById(R.id.sort_tast);
        tasteSortButton.setOnClickListener(new FirstTabClickListener(this));
        defaultSortButton = (Button) rootView.findViewById(R.id.sort_default);
        defaultSortButton.setOnClickListener(new SecondTabClickListener(this));
        payDefaultButton = (Button) rootView.findViewById(R.id.pay_default);
        payDefaultButton.setOnClickListener(new ThirdTabClickListener(this));
        popupView.setOnClickListener(new DismissPopupListener(this));
        popupView.setOnKeyListener(new SortPopupKeyListener(this));
        sortListView.setOnItemClickListener(new SortItemClickListener(this));
    }

    /**
     * Lets the update library check on any network, turns off delta updates and its own automatic
     * popup, and sends results to UmengUpdateCallback.
     */
    private void setupUmengUpdate() {
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateCallback(this));
    }

    /**
     * Shows cached suppliers and banners for the current area when present and requests them
     * otherwise; either way it counts as a first load (mode 0) of page 1.
     */
    final void loadSuppliers() {
        suppliers = app.suppliersByArea.get(hotArea.getPguid());
        banners = app.bannersByArea.get(hotArea.getPguid());
        loadMode = 0;
        page = 1;
        if (suppliers == null || suppliers.size()== 0) {
            fetchSuppliers(page);
            Log.d("Mytag", "loadSupplier");
        } else {
            showSuppliers(suppliers);
        }

        // While banners are fetched, the frame stays hidden until showBanners finds some.
        if (banners == null || banners.size() == 0) {
            loadBanners();
            if (bannerFrame != null) {
                bannerFrame.setVisibility(View.GONE);
            }
        } else {
            showBanners();
        }
    }
    // 显示餐馆数据
    void showSuppliers(List<Supplier> suppliers) {
        // The first call creates the adapter and adds header and footer before setAdapter; later
        // calls only swap the data, so header and footer are added once.
        if (supplierAdapter == null) {
            supplierAdapter = new SupplierListAdapter(context, suppliers);
            supplierListView.addHeaderView(bannerView, null, false);//加载广告栏
            supplierListView.addFooterView(footerText);
            supplierListView.setAdapter(supplierAdapter);
        } else {
            supplierAdapter.setSuppliers(suppliers);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Mytag", "requestCode" + requestCode);
        // Only REQUEST_ADDRESS is handled; the result code and data are ignored, and the new area
        // is read back from preferences.
        switch (requestCode) {
        case REQUEST_ADDRESS:
            String areaPguid = preferences.getString("hotarea_pguid", "");//新的地址信息
            String areaName = preferences.getString("hotarea_name", "");
            hotArea = new HotArea();
            hotArea.setPguid(areaPguid);
            hotArea.setAreaName(areaName);
            if (TextUtils.isEmpty(areaPguid)) {
                // 从定位到地址错误，清空该商圈内容
                nonSelectedLayout.setVisibility(View.VISIBLE);
                selectedLayout.setVisibility(View.GONE);
                supplierListView.setVisibility(View.GONE);
                nonSelectedImage.setVisibility(View.INVISIBLE);
                if (TextUtils.isEmpty(areaName)) {
                    // 没有选择区域
                    nonTextView.setVisibility(View.GONE);
                    nonImageView.setVisibility(View.VISIBLE);
                    reloadButton.setText("选择区域");
                    locationText.setText("");
                } else {
                    // 有选择区域但是选择的区域没有覆盖
                    nonTextView.setVisibility(View.VISIBLE);
                    nonImageView.setVisibility(View.INVISIBLE);
                    reloadButton.setText("选择区域");
                    showLocationName();
                }
            } else {
                // 区域正常
                nonSelectedLayout.setVisibility(View.GONE);
                selectedLayout.setVisibility(View.VISIBLE);
                supplierListView.setVisibility(View.VISIBLE);

                // Each menu is reset to its first item. The ticked item is found through its
                // stored index, at index+1 for default and taste and at index for pay, and is
                // unticked first.
                if (!defaultSortItems.get(0).getSelected()) {
                    defaultSortItems.get(defaultSortIndex + 1).setSelected(false);
                    defaultSortItems.get(0).setSelected(true);
                }
                if (!tasteSortItems.get(0).getSelected()) {
                    tasteSortItems.get(tasteSortIndex + 1).setSelected(false);
                    tasteSortItems.get(0).setSelected(true);
                }
                if (!paySortItems.get(0).getSelected()) {
                    paySortItems.get(paySortIndex).setSelected(false);
                    paySortItems.get(0).setSelected(true);
                }

                // Flags and indexes return to the values set in onActivityCreated, and the next
                // request is a first load of page 1.
                defaultSortSelected = false;
                tasteSortSelected = false;
                paySortSelected = false;
                defaultSortButton.setText(defaultSortItems.get(0).getText());
                tasteSortButton.setText(tasteSortItems.get(0).getText());
                defaultSortIndex = -1;
                tasteSortIndex = -1;
                page =1;
                paySortIndex = 0;
                loadMode = 0;
                // 按商圈设置推送标签
                new PushTagManager(context).setTags(areaPguid, 0);

                AldedorApplication.getInstance().hotArea = hotArea;
                // Setting autoLocate lets SupplierLoadCallback.onStart show the loading toast for
                // this load.
                AldedorApplication.autoLocate = true;
                showLocationName();
                fetchSuppliers(page);
                // Banners follow the same cache-or-fetch rule as loadSuppliers, with the frame
                // hidden first.
                banners = app.bannersByArea.get(hotArea.getPguid());
                if (bannerFrame != null) {
                    bannerFrame.setVisibility(View.GONE);
                }
                if (banners == null || banners.size() == 0) {
                    loadBanners();
                } else {
                    showBanners();
                }
            }
        default:
            break;
        }
    }

    /**
     * Requests one page for the current area with the current sort indexes, or shows the empty
     * state when the area has no pguid.
     */
    void fetchSuppliers(int pageNumber) {
        if (TextUtils.isEmpty(hotArea.getPguid())) {
            // 加载失败，显示失败
            nonSelectedLayout.setVisibility(View.VISIBLE);
            selectedLayout.setVisibility(View.GONE);
            supplierListView.setVisibility(View.GONE);

            nonSelectedImage.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(hotArea.getAreaName())) {
                // 没有选择区域
                nonTextView.setVisibility(View.GONE);
                nonImageView.setVisibility(View.VISIBLE);
                reloadButton.setText("选择区域");
                locationText.setText("");
            } else {
                // 有选择区域但是选择的区域并没有覆盖
                nonTextView.setVisibility(View.VISIBLE);
                nonImageView.setVisibility(View.INVISIBLE);
                reloadButton.setText("选择区域");
                showLocationName();
            }
            // The refresh indicator is stopped here because no request is made, so no callback
            // will stop it.
            supplierListView.stopRefreshing();
        } else {
            nonSelectedImage.setVisibility(View.INVISIBLE);
            nonSelectedLayout.setVisibility(View.GONE);
            supplierListView.setVisibility(View.VISIBLE);

            nonTextView.setVisibility(View.GONE);
            selectedLayout.setVisibility(View.VISIBLE);
            // Arguments go in the order taste index, default index, page, pay index;
            // SupplierLoadCallback gets the result.
            dataManager.loadSuppliers(hotArea.getPguid(), tasteSortIndex,
                    defaultSortIndex, pageNumber, paySortIndex, new SupplierLoadCallback(this));
        }
    }

    private void loadBanners() {
        Log.d("Mytag", "loadSupplierBanner");
        dataManager.loadBanners(hotArea, new BannerLoadCallback(this));
    }
    // 调用到广告栏进行展示
    final void showBanners() {
        ArrayList<String> list = new ArrayList<String>();
        // An empty list only hides the frame. Otherwise the banners are cached per area, and the
        // gallery is built on its first use with its indicators and click listener; later calls
        // only pass new image URLs.
        if (banners == null || banners.size() == 0) {
            bannerFrame.setVisibility(View.GONE);
        } else {
            app.bannersByArea.put(hotArea.getPguid(), banners);
            bannerFrame.setVisibility(View.VISIBLE);
            for (int i = 0; i < banners.size(); i++) {
                list.add(banners.get(i).getBannerImg());
            }
            if(bannerGallery.isInitialized()){  //已初始化时只更新图片
                bannerGallery.setImages(list);
            }else{
                bannerGallery.init(context, list,null,3000,indicatorLayout,
                        R.drawable.indicator_banner_focused,R.drawable.indicator_banner_normal,
                        imageLoader,imageOptions);
                bannerGallery.setGalleryItemClickListener(new BannerClickListener(this));
            }
        }
    }
    // 根据搜索出来的hotarea显示城市名称，失败的话显示失败
    final void showLocationName() {
        // The literal string "null" counts as a missing name, as does an empty one.
        if (TextUtils.isEmpty(hotArea.getAreaName()) || "null".equals(hotArea.getAreaName())) {
            locationText.setText("定位失败");
        } else {
            locationText.setText(hotArea.getAreaName());
        }
    }

    /**
     * Closes the shared loading toast and the list's refresh indicator; SupplierLoadCallback calls
     * it from onSuccess, onError and onFailure.
     */
    final void dismissLoading() {
        LoadingToast.getInstance(1, context).dismiss("");
        supplierListView.stopRefreshing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(receiver);
    }

    /**
     * The list action refetches page 1 as a refresh. The other action only redraws the current
     * adapter data, without a request, and does nothing before an adapter exists.
     */
    class SupplierReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Mytag", "mbcr0接收信息----------------------");
            try {
                if (intent.getAction().equals("com.aldedor.action.supplierList")) {//重新加载餐馆列表
                    supplierListView.startRefreshing();
                    loadMode = 1;
                    page = 1;
                    fetchSuppliers(page);
                } else if (intent.getAction().equals("com.aldedor.action.suppliers")) {//刷新列表显示
                    if (supplierAdapter != null) {
                        supplierAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        return;
                    }
                }
            } catch (Exception e) {
                Log.d("Mytag", "非界面刷新supplier异常：" + e.getMessage());
            }
        }
    }
    /**
     * Keeps one Toast and updates its text, so successive messages reuse it; onPause cancels it.
     */
    final void showToast(String string) {
        if (toast == null) {
            toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
        } else {
            toast.setText(string);
        }
        toast.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and end are paired across onResume and onPause under the same page
        // name.
        MobclickAgent.onPageStart("我要订餐");
        try {
            if (supplierListView != null){
                if(supplierAdapter != null){
                    // List items are refreshed only once an adapter exists, that is, after the
                    // first showSuppliers.
                    supplierListView.refreshItems(true);
                }
            }           
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我要订餐");
        if (toast != null) {
            toast.cancel();
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // On detach, the private mChildFragmentManager field of the support Fragment is set to
            // null through reflection; a missing or inaccessible field is rethrown as a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
