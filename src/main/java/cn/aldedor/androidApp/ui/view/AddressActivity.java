/*
 * Screen for choosing a city and a hot area, with the device location as a fallback. onCreate
 * either asks LocationApi for a default city or takes the application's cached city data; the
 * city's code then drives a hot-area request. The static call*, get* and set* helpers, marked for
 * callbacks, expose private methods and fields to the callback objects built with this activity.
 * Areas appear as a list when there are fewer than 15, otherwise as a grid of zones that opens a
 * sub-area list. The chosen area is stored under "hotarea_pguid" and "hotarea_name" in default
 * preferences, and leaving without a stored pguid starts locating instead.
 */
package cn.aldedor.androidApp.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.HotArea;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LocationApi;
import unnamed.LocationHandler;
import unnamed.CityItemClickListener;
import unnamed.ArrowCheckedChangeListener;
import unnamed.CityListCallback;
import unnamed.HotAreaListCallback;
import unnamed.HotAreaItemClickListener;
import unnamed.CityNameItemClickListener;
import unnamed.LocationWaitRunnable;
import unnamed.HotAreaLocateCallback;
import unnamed.HotAreaNameItemClickListener;
import unnamed.AreaListAdapter;
import unnamed.ZoneAdapter;

public class AddressActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Static value exposed only through getLocateMessage.
     */
    private static int locateMessage = 1;
    private GridView zoneGridView, cityGridView;
    private ListView areaListView, subAreaListView;
    private CheckBox cityCheckBox;
    private TextView cityNameText;
    private TextView subAreaTitleText;
    private ProgressDialog dialog;
    private ProgressDialog locateDialog;
    private LinearLayout cityLayout;
    private View subAreaLayout;
    private ImageView arrowImage;
    private AreaListAdapter areaAdapter;
    private AreaListAdapter subAreaAdapter;
    private ZoneAdapter zoneAdapter;
    private ZoneAdapter cityAdapter;
    private List<HotArea> hotAreas;
    private List<String> areaNames;
    private List<String> zoneNames;
    private List<String> zoneAreaNames;
    private SharedPreferences preferences;
    private AldedorApplication application;
    private LocationApi addressRequester = null;

    /**
     * Default city until selectCity receives a name.
     */
    private String cityName = "西安";
    private Map<String, String> cityCodes = new HashMap<String, String>();
    private List<String> cities = new ArrayList<String>();

    /**
     * Set by ensureAreaSelected; when true, a failed location fix saves an empty area and closes
     * the screen with RESULT_OK.
     */
    private boolean mustSelectArea = false;
    /**
     * Place name taken from the last fix; saveLocation uses it when the area it receives is the
     * string "null".
     */
    private String locationName = "";

    /**
     * Handler bound to this activity, handed out through getHandler.
     */
    private Handler handler = new LocationHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_address);
        context = this;
        mustSelectArea = false;
        cityNameText = (TextView) findViewById(R.id.user_agreement_tv);
        subAreaTitleText = (TextView) findViewById(R.id.textView2);
        areaListView = (ListView) findViewById(R.id.listView1);
        zoneGridView = (GridView) findViewById(R.id.gridView1);
        cityGridView = (GridView) findViewById(R.id.gridView2);
        cityLayout = (LinearLayout) findViewById(R.id.linearLayout_city);
        subAreaListView = (ListView) findViewById(R.id.listView2);
        subAreaLayout = findViewById(R.id.child_Layout);
        cityCheckBox = (CheckBox) findViewById(R.id.checkBox1);
        arrowImage = (ImageView) findViewById(R.id.orange_arrow);
        // Changes to the box go to ArrowCheckedChangeListener; in onClick, the city name text
        // toggles the box and the city layout clears it.
        cityCheckBox.setOnCheckedChangeListener(new ArrowCheckedChangeListener(this));
        addressRequester = new LocationApi(this);
        application = (AldedorApplication) getApplication();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A null selectedCity starts a default lookup. Otherwise the application's cached city
        // data is used.
        selectCity(application.selectedCity);
    }

    private void selectCity(String city) {
        if (city == null) {
            // 查询缺省区域
            addressRequester.loadDefault(new CityListCallback(this));
        } else {
            this.cityName = city;
            // cityCodes and cities now refer to the application's own collections, not copies.
            this.cityCodes = application.cityCodes;
            this.cities = application.cities;

            cityNameText.setText(cityName);
            String cityCode = null;
            if (this.cityCodes != null) {
                cityCode = cityCodes.get(cityName);
            }
            // Falls back to the fixed code "29" when cityCodes is null or has no entry for this
            // city.
            loadAreas(cityCode == null ? "29" : cityCode);
        }
    }

    //*******************给Callback调用*************************************
    public static void callSelectCity(AddressActivity activity, String city)
    {
        activity.selectCity(city);
    }

    private void loadAreas(String cityCode) {
        // The city code goes to loadUrl, and HotAreaListCallback receives the reply.
        addressRequester.loadUrl(cityCode, new HotAreaListCallback(this));
    }

    //*******************给Callback调用*************************************

    public static void callLoadAreas(AddressActivity activity, String cityCode)
    {
        activity.loadAreas(cityCode);
    }

    /**
     * Rebuilds the city grid and the area views from the current cities and hotAreas.
     */
    private void refreshAreaViews() {
        // cities must be non-null here; an empty list only raises the network toast, and the grid
        // is still built.
        if (cities.size() == 0) {
            Toast.makeText(context, "网络出现问题，请检查网络后重新进入！", Toast.LENGTH_LONG).show();
        }
        setupCityGrid();
        if (areaNames == null) {
            areaNames = new ArrayList<String>();
        } else {
            areaNames.clear();
        }
        if (zoneNames == null) {
            zoneNames = new ArrayList<String>();
        } else {
            zoneNames.clear();
        }

        if (hotAreas != null) {
            // Every area name is kept, but zones are deduplicated in first-seen order: areas A and
            // B in zone X and C in zone Y give areaNames [A, B, C] and zoneNames [X, Y].
            for (HotArea area : hotAreas) {
                areaNames.add(area.getAreaName());
                if (!zoneNames.contains(area.getZoneName())) {
                    zoneNames.add(area.getZoneName());
                }
            }
        }

        // Fewer than 15 areas, for example 14, gives a flat list; 15 or more, or a null hotAreas,
        // gives the zone grid, which is empty when hotAreas is null.
        if (hotAreas != null && hotAreas.size() < 15) {
            // 以列表形式显示区域列表
            areaListView.setVisibility(View.VISIBLE);
            zoneGridView.setVisibility(View.GONE);
            // Each adapter is created once and later refreshed with setItems or setData.
            if (areaAdapter == null) {
                areaAdapter = new AreaListAdapter(areaNames, this.context);
                areaListView.setAdapter(areaAdapter);
            } else {
                areaAdapter.setItems(areaNames);
            }

            areaListView.setOnItemClickListener(new HotAreaItemClickListener(this));
        } else {
            //以网格形式显示区域列表
            areaListView.setVisibility(View.GONE);
            zoneGridView.setVisibility(View.VISIBLE);
            if (zoneAdapter == null) {
                zoneAdapter = new ZoneAdapter(zoneNames, this.context);
                zoneGridView.setAdapter(zoneAdapter);
            } else {
                zoneAdapter.setData(zoneNames);
            }
            zoneGridView.setOnItemClickListener(new CityNameItemClickListener(this));
        }
    }

    //*******************给Callback调用*************************************
    public static void callRefreshAreas(AddressActivity activity)
    {
        activity.refreshAreaViews();
    }

    @Override
    public void onBackPressed() {
        // Back closes overlays in order: the city panel first, then the sub-area panel. Only then
        // does it leave, and only if an area is already stored; otherwise ensureAreaSelected
        // starts locating and the screen stays.
        if (cityLayout.getVisibility() == View.VISIBLE) {
            cityLayout.setVisibility(View.GONE);
        } else if (subAreaLayout.getVisibility() == View.VISIBLE) {
            subAreaLayout.setVisibility(View.GONE);
        } else if (ensureAreaSelected()) {
            super.onBackPressed();
            overridePendingTransition(android.R.anim.fade_in, R.anim.activity_out_load);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_agreement_tv:
                // Tapping the city name flips the checkbox, and its ArrowCheckedChangeListener
                // reacts to the change.
                cityCheckBox.setChecked(!cityCheckBox.isChecked());
                break;

            case R.id.LinearLayout_back:
                if (ensureAreaSelected()) {
                    finish();
                    //设置动画
                    overridePendingTransition(android.R.anim.fade_in, R.anim.activity_out_load);
                }
                break;

            case R.id.linearLayout_city:
                // Tapping the city panel unchecks the box.
                cityCheckBox.setChecked(false);
                break;

            case R.id.button2:
                startLocating();
                break;

            // 隐藏根据区域名称显示的街道
            case R.id.child_Layout:
                subAreaLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Returns true when a non-empty area pguid is stored. Otherwise it sets mustSelectArea, starts
     * locating and returns false, so the caller does not leave yet.
     */
    private boolean ensureAreaSelected() {
        boolean result = true;
        String pguid = preferences.getString("hotarea_pguid", "");
        if (pguid.equals("")) {
            mustSelectArea = true;
            startLocating();
            result = false;
        }

        return result;
    }

    public static Handler getHandler(AddressActivity activity) {
        return activity.handler;
    }

    private void startLocating() {
        try {
            // A new dialog is built on each call and shown only while the activity is not
            // finishing; any exception from creating or showing it is logged, and locating goes on
            // anyway.
            locateDialog = new ProgressDialog(context);
            locateDialog.setMessage("正在定位中...");
            locateDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            if (!isFinishing()) {
                locateDialog.show();
            }
        } catch (Exception e) {
            Log.d("Mytag", "对话框异常：" + e.getMessage());
        }

        AldedorApplication.startBackgroundSync();
        // 等待后台定位
        new Thread(new LocationWaitRunnable(this)).start();
    }

    //*******************给Callback调用**************************************
    public static void callLocate(AddressActivity activity) throws Exception
    {
        activity.useCurrentLocation();
    }

    /**
     * Exceptions are not caught here; they propagate through callLocate to its caller.
     */
    private void useCurrentLocation() throws Exception
    {

        AldedorApplication.awaitingLocation = true;
        Location location = AldedorApplication.lastLocation;
        // A fix counts unless it is null or both coordinates are exactly zero: (0, 34.2) is used,
        // while (0, 0) goes to the failure branch.
        if (location != null && (location.getLongitude() != 0 || location.getLatitude() != 0)) {
            // Expects extras on the fix; the "location_non" value becomes locationName for
            // saveLocation.
            locationName = location.getExtras().getString("location_non");
            // HotAreaLocateCallback receives the reply; on this path the locate dialog is left
            // showing.
            addressRequester.reportLocation(location, new HotAreaLocateCallback(this));
        } else {
            if (locateDialog != null) {
                locateDialog.dismiss();
            }
            Toast.makeText(context, "网络出现问题，请检查网络后重试！", Toast.LENGTH_LONG).show();
            // Only when leaving was blocked by ensureAreaSelected: an empty area is saved,
            // displayed as "定位失败", and the screen closes with RESULT_OK.
            if (mustSelectArea) {
                saveLocation("", "");
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(android.R.anim.fade_in, R.anim.activity_out_load);
            }
        }
    }
    //*******************给Callback调用**************************************
    public static void callShowSubArea(AddressActivity activity, String zoneName)
    {
        activity.showSubArea(zoneName);
    }

    private void showSubArea(String zoneName){
        subAreaLayout.setVisibility(View.VISIBLE);
        subAreaTitleText.setText(zoneName);
        if (zoneAreaNames == null) {
            zoneAreaNames = new ArrayList<String>();
        } else {
            zoneAreaNames.clear();
        }
        // Collects, in hotAreas order, the names of areas whose zone equals zoneName; hotAreas
        // must be non-null.
        for (HotArea area : hotAreas) {
            if (zoneName.equals(area.getZoneName())) {
                zoneAreaNames.add(area.getAreaName());
            }
        }
        if (subAreaAdapter == null) {
            subAreaAdapter = new AreaListAdapter(zoneAreaNames, this.context);
            subAreaListView.setAdapter(subAreaAdapter);
        } else {
            subAreaAdapter.setItems(zoneAreaNames);
        }
        subAreaListView.setOnItemClickListener(new HotAreaNameItemClickListener(this));
    }

    public static void callSaveLocation(AddressActivity activity, String pguid, String area){
        activity.saveLocation(pguid, area);
    }

    private void saveLocation(String pguid, String area){
        // A null, empty or literal "null" pguid is stored as empty, and a literal "null" area is
        // replaced by locationName. An empty or null area is displayed as "定位失败". Example:
        // ("null", "null") with an empty locationName stores pguid "" and name "定位失败".
        if (TextUtils.isEmpty(pguid) || pguid.equals("null")) {
            pguid = "";
        }
        if (area != null && area.equals("null")) {
            area = locationName;
        }
        String displayName = TextUtils.isEmpty(area) ? "定位失败" : area;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("hotarea_pguid", pguid);
        editor.putString("hotarea_name", displayName);
        // commit writes synchronously, so ensureAreaSelected and AppStart see the new pguid on
        // their next read.
        editor.commit();
    }

    private void setupCityGrid() {
        if (cityGridView == null) {
            cityGridView = (GridView) findViewById(R.id.gridView2);
        }
        if (cityAdapter == null) {
            cityAdapter = new ZoneAdapter(cities, this.context);
            cityGridView.setAdapter(cityAdapter);
        } else {
            cityAdapter.setData(cities);
        }

        cityGridView.setOnItemClickListener(new CityItemClickListener(this));
        // Scrolls to the entry equal to the displayed city name; indexOf gives -1 when no entry
        // matches.
        cityGridView.setSelection(cities.indexOf(cityNameText.getText()));
    }

    //*******************给Callback调用**************************************
    public static void setHotAreas(AddressActivity activity, List areaList) {
        // Stores the raw list as given, with no copy and no element type check.
        activity.hotAreas= areaList;
    }

    public static List<HotArea> getHotAreas(AddressActivity activity) {
        return activity.hotAreas;
    }

    public static Context getContext(AddressActivity activity){
        return activity.context;
    }

    public static LinearLayout getCityLayout(AddressActivity activity){
        return activity.cityLayout;
    }

    public static CheckBox getCityCheckBox(AddressActivity activity)
    {
        return activity.cityCheckBox;
    }

    public static TextView getCityNameText(AddressActivity activity)
    {
        return activity.cityNameText;
    }

    public static void setDialog(AddressActivity activity, ProgressDialog dialog)
    {
        activity.dialog = dialog;
    }

    public static ProgressDialog getDialog(AddressActivity activity)
    {
        return activity.dialog;
    }

    public static ProgressDialog getLocateDialog(AddressActivity activity)
    {
        return activity.locateDialog;
    }

    public static void setCityName(AddressActivity activity, String cityName)
    {
        activity.cityName = cityName;
    }

    public static String getCityName(AddressActivity activity)
    {
        return activity.cityName;
    }

    public static Map<String, String> getCityCodes(AddressActivity addressActivity)
    {
        return addressActivity.cityCodes;
    }

    public static List<String> getCities(AddressActivity activity)
    {
        return activity.cities;
    }

    public static AldedorApplication getAldedorApplication(AddressActivity activity)
    {
        return activity.application;
    }
    public static ImageView getArrowImage(AddressActivity activity)
    {
        return activity.arrowImage;
    }

    public static int getLocateMessage()
    {
        return locateMessage;
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (locateDialog != null && locateDialog.isShowing()) {
            locateDialog.dismiss();
        }
        super.onDestroy();
    }

    public static boolean isMustSelectArea(AddressActivity activity) {
        return activity.mustSelectArea;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics for this screen; onPageStart here pairs with onPageEnd under the same
        // name in onPause.
        MobclickAgent.onPageStart("位置切换");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("位置切换");
        MobclickAgent.onPause(this);
    }
}
