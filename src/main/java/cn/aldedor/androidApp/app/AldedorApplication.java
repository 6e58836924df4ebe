/*
 * Application subclass that holds state for the whole process: session attributes seeded with an
 * empty ShoppingCart, cached orders, suppliers and banners per area, city data, and static flags
 * and clients read through static fields. onCreate sets up the crash handler, image loader and
 * preferences, and restores a saved hot area. It then initialises JPush, the Baidu location
 * client, the notification manager and finally SmartFox, whose listeners all receive this
 * instance. handleOrderStatus turns an "id:status" message into an order update and a status-bar
 * notification. getInstance returns the instance stored in onCreate.
 */
package cn.aldedor.androidApp.app;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.HotArea;
import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.entity.PromotionBanner;
import cn.aldedor.androidApp.entity.ShoppingCart;
import cn.aldedor.androidApp.entity.Supplier;
import cn.aldedor.androidApp.ui.view.Main;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sfs2x.client.SmartFox;

import unnamed.BaiduLocationListener;
import unnamed.CrashHandler;
import unnamed.ImageLoaderHelper;
import unnamed.OrderUtils;
import unnamed.PrefetchTask;
import unnamed.SmartFoxConnectionListener;
import unnamed.SmartFoxConnectionLostListener;
import unnamed.SmartFoxConnector;
import unnamed.SmartFoxExtensionResponseListener;
import unnamed.SmartFoxLoginListener;

/*
 * 全局类，存放我们需要的全局变量
 */
public class AldedorApplication extends Application {

	/**
	 * Put under the "tag" extra of the Main intent built in handleOrderStatus.
	 */
	public static final String takeOrderTag = "takeorder";

	public HashMap<String, Object> sessionAttributes = new HashMap<String, Object>(); // 储存当前session中需要的变量
	public static SmartFox smartFox; // 与Smartfox连接
	/**
	 * Assigned in onCreate; before that getInstance logs a message and returns null.
	 */
	private static AldedorApplication instance = null;

	public static LocationClient locationClient = null;
	public static Location lastLocation = new Location("");
	public static boolean updateChecked = false;
	public static boolean autoLocate = true;
	public static boolean orderPlaced = false;
	public static boolean awaitingLocation = true;
	public static boolean isSyncing = false;
	public static boolean isInForeground = false;
	public static boolean isTestMode = false;
	public static String currentToken = null;
	public static SharedPreferences preferences;

	public static Context appContext;

	public HotArea hotArea;
	private NotificationManager notificationManager;
	/**
	 * Incremented after every notify, so each order message gets its own notification instead of
	 * replacing the previous one.
	 */
	private int notificationId = 0;
	/**
	 * handleOrderStatus searches this list by order id to update status in place.
	 */
	public List<OrderOfOrderList> orders = new ArrayList<OrderOfOrderList>();
	public HashMap<String, List<Supplier>> suppliersByArea = new HashMap<String, List<Supplier>>(); // 根据热点分类的供应商集合
	public HashMap<String, List<PromotionBanner>> bannersByArea = new HashMap<String, List<PromotionBanner>>();
	public Map<String, String> cityCodes = new HashMap<String, String>();
	public List<String> cities = new ArrayList<String>();
	
	public String selectedCity = null;


	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
		sessionAttributes.put("shoppingCart", new ShoppingCart());
		instance = this;
		
		ImageLoaderHelper.init(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		String hotAreaGuid = preferences.getString("hotarea_pguid", "");
		String hotAreaName = preferences.getString("hotarea_name", "");
		// A hot area is restored only when both the guid and the name were saved; otherwise
		// hotArea stays null.
		if(!hotAreaGuid.equals("") && !hotAreaName.equals("")){
			hotArea = new HotArea();
			hotArea.setAreaName(hotAreaName);
			hotArea.setPguid(hotAreaGuid);
			
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("hotarea_pguid", hotAreaGuid);
			editor.putString("hotarea_name", hotAreaName);
			editor.commit();		
		}
		
		initJPush();
		initLocation();

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// handleOrderStatus uses notificationManager, so it is assigned before the SmartFox client
		// and its listeners are set up.
		initSmartFox();
	}

	private void initJPush() {
		// 极光推送
		JPushInterface.setDebugMode(false); // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this); // 初始化 JPush
	}

	private void initSmartFox() {
		// 本机可能开启了ipv6地址
		System.setProperty("java.net.preferIPv6Addresses", "false");
		System.setProperty("java.net.preferIPv4Stack", "true");

		smartFox = new SmartFox(true);
		smartFox.addEventListener("connection",
				new SmartFoxConnectionListener(this));
		smartFox.addEventListener("connectionLost",
				new SmartFoxConnectionLostListener(this));
		smartFox.addEventListener("login", new SmartFoxLoginListener(
				this));
		smartFox.addEventListener("extensionResponse",
				new SmartFoxExtensionResponseListener(this));

		// All four listeners are registered before the connector starts, so the connection and
		// login events have handlers when they fire.
		new SmartFoxConnector(this).start();
	}

	/*
	 * 处理订单状态并显示于通知栏
	 * 
	 * @param message 格式为 "订单id:状态"
	 */
	public void handleOrderStatus(String message) {

		// For "1024:3", orderId is "1024" and status is "3". A message with no colon makes
		// substring(0, -1) throw, and a non-numeric part makes parseInt throw.
		String orderId = message.substring(0, message.indexOf(':'));
		String status = message.substring(message.indexOf(':') + 1);
		String orderLabel = "订单" + orderId;
		CharSequence text = orderLabel + OrderUtils.getOrderStatusText(Integer.parseInt(status));

		// Only the first order with a matching id is updated; if none matches, the notification is
		// still shown.
		for (int i = 0; i < orders.size(); i++) {
			if (orders.get(i).getId() == Integer.parseInt(orderId)) {
				orders.get(i).setOrderStatus(Integer.parseInt(status));
				break;
			}
		}

		// 通知界面
		Intent intent = new Intent(this, Main.class);
		intent.putExtra("tag", takeOrderTag);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, 0);

		// 系统状态栏通知
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = "订单消息";

		Notification notification = new Notification(icon, tickerText,
				System.currentTimeMillis());
		// Adds the default sound and vibration, and the notification is removed once the user taps
		// it.
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		CharSequence contentTitle = "订单处理通知";
		CharSequence contentText = text;

		notification.setLatestEventInfo(this, contentTitle, contentText,
				contentIntent);

		notificationManager.notify(notificationId, notification);
		notificationId++;
	}

	public static AldedorApplication getInstance() {
		if (instance == null) {
			Log.d("MyTag", "instance is null");
		}
		return instance;
	}
	
	/**
	 * Configures the client for high accuracy, bd09ll coordinates, address and direction, but does
	 * not start it.
	 */
	private void initLocation(){
		locationClient = new LocationClient(appContext);
		locationClient.registerLocationListener(new BaiduLocationListener(this));
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
	}

	
	/**
	 * Each call creates a new PrefetchTask, because an AsyncTask instance can be executed only
	 * once.
	 */
	public static void startBackgroundSync(){
		// 开始刷新数据
		new PrefetchTask().execute();
	}
	
	/**
	 * Returns true while the active network is connected or connecting, and false when there is no
	 * active network.
	 */
	public boolean isNetworkAvailable(){
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if(networkInfo != null && networkInfo.isConnectedOrConnecting())
			return true;
		else
			return false;
	}
}
