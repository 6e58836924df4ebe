/*
 * Builds requests to the ordering server for suppliers, banners, menus and half-combination
 * products, then parses the returned JSON into entity lists. It also keeps a file-backed map of
 * cached menus plus three fixed filter lists for the bottom menus. Requests only start network
 * calls through NetworkRequester; results reach the caller's callback, which then passes them to
 * the matching parse method. The map is loaded once through getCategoryCache. It is written back
 * only on first creation or by setCategoryCache and saveCategoryCache, so callers who change the
 * returned map must save it themselves.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.BottomListData;
import cn.aldedor.androidApp.entity.HotArea;
import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.PromotionBanner;
import cn.aldedor.androidApp.entity.Supplier;

import com.android.volley.Request;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierService {
	public  static final int pageSize = 20;
	/**
	 * The area whose banners were last requested; loadBanners skips an area whose pguid equals it.
	 */
	private String lastBannerPguid = "";
	private Context context;
	private NetworkRequester httpRequester;
	private Gson gson = new Gson();
	/**
	 * Carries the api-version header; only loadSuppliers and loadBanners send it, while the menu
	 * and product requests pass an empty map instead.
	 */
	private Map<String, String> requestHeaders = new HashMap<String, String>();
	private List<BottomListData> tasteList;
	private List<BottomListData> sortList;
	private List<BottomListData> payList;
	/**
	 * 餐区分类的缓存
	 */
	private HashMap<String, String> categoryCache;

	public SupplierService(Context context) {
		this.context = context;
		httpRequester = new NetworkRequester(context);
		// Loads the persisted map first, so getCachedTimeLastUpdated can read cached menus at
		// once; a missing file yields an empty map that is also written out.
		categoryCache = getCategoryCache();

		requestHeaders.put("api-version", "v3");
		
		// The string-array resources must hold at least seven taste, five sort and two pay
		// entries, or the constructor throws ArrayIndexOutOfBoundsException.
		initBottomLists();
	}

	private void initBottomLists() {
		sortList = buildSortList();
		tasteList = buildTasteList();
		payList = buildPayList();
	}
	
	/**
	 * 发出网络请求，请求supplier表单
	 * 
	 * @param pguid
	 * @param taste
	 * @param sort
	 * @param pageNum
	 * @param onlyPay
	 * @param callback
	 */
	public void loadSuppliers(String pguid, int taste, int sort, int pageNum, int onlyPay,
			NetworkRequester.ResponseCallback callback) {
		String url = "http://www.mealorder.example/mvc/";
		int userId = OrderUtils.getUserId(context);
		// With user id 0 the query omits customerId; any other id goes between pageSize and
		// pageNum, e.g. id 42 adds customerId=42.
		if (userId == 0) {
			url += "customer/api/mobile/" + pguid + "?" + "pguid=" + pguid + "&taste="
					+ taste + "&sort=" + sort + "&onlinePaySupport="
					+ onlyPay + "&pageSize="+pageSize+"&pageNum="+pageNum;
		} else {
			url += "customer/api/mobile/" + pguid + "?" + "pguid=" + pguid + "&taste="
					+ taste + "&sort=" + sort + "&onlinePaySupport="
					+ onlyPay + "&pageSize="+pageSize+"&customerId=" + userId+"&pageNum="+pageNum;

		}
		Log.d("Mytag", "url_supplier="+url);
		// Sent as a GET with a null body and the shared api-version header.
		httpRequester.request(Request.Method.GET, url, null, requestHeaders, callback);
	}

	/**
	 * 把得到的JSONObject解析成Supplier列表
	 * 
	 * @param json
	 *            JSONObject,有Supplier列表的JSONObject
	 * @return
	 * @throws Exception
	 */
	public List<Supplier> parseSuppliers(Object json) throws Exception {
		List<Supplier> suppliers = null;

		// A null response yields null rather than an empty list, so callers must check for it.
		if (json != null) {
			 Log.d("Mytag", gson.toJson(json));
			// Re-serialises whatever object the callback delivered and reads it back as
			// List<Supplier>, using the token's type because the erased List class would give Gson
			// no element type.
			suppliers = gson.fromJson(gson.toJson(json),
					new SupplierListToken(this).getType());
		}

		return suppliers;
	}

	/**
	 * 发出网络请求，请求promotionBanner表单
	 * 
	 * @param area
	 * @param callback
	 */
	public void loadBanners(HotArea area, NetworkRequester.ResponseCallback callback) {

		// Only a different area triggers a request; repeating the same area does nothing and its
		// callback is never called. lastBannerPguid is updated as soon as the request is sent,
		// before any response arrives.
		if (area != null && !lastBannerPguid.equals(area.getPguid())) {
		String	url = "http://www.mealorder.example/mvc/"
					+ "order/api/mobile/getBanner.do?pguid=" + area.getPguid();
			lastBannerPguid = area.getPguid();

			httpRequester.request(Request.Method.GET, url, null, requestHeaders, callback);
		}

	}

	/**
	 * 把得到的JSONObject解析成PromotionBanner列表
	 * 
	 * @param json
	 *            JSONObject,有PromotionBanner列表的JSONObject
	 * @return
	 * @throws Exception
	 */
	public List<PromotionBanner> parseBanners(Object json) throws Exception {
		List<PromotionBanner> banners = null;
		if (json != null) {
			Log.d("Mytag", "banner_result="+json.toString());
			// Same round trip as parseSuppliers, typed by PromotionBannerListToken; null input
			// returns null.
			banners = gson.fromJson(gson.toJson(json),
					new PromotionBannerListToken(this).getType());

		}

		return banners;
	}

	/**
	 * 发出网络请求，请求更新菜单
	 * 
	 * @param supplierId
	 * @param timeLastUpdated
	 * @param callback
	 */
	public void loadMenuUpdated(int supplierId, String timeLastUpdated,
			NetworkRequester.ResponseCallback callback) {
		// Same endpoint and supplierId parameter as loadMenu, with timeLastUpdated added to the
		// query.
		String url = "http://www.mealorder.example/"
				+ "api/v2/menu!list.action?supplierId="
				+ supplierId + "&timeLastUpdated=" + timeLastUpdated;

		httpRequester.requestJson(Request.Method.GET, url, new HashMap<String, String>(), callback);
	}

	/**
	 * 发出网络请求，请求菜单
	 * 
	 * @param supplierId
	 * @param callback
	 */
	public void loadMenu(int supplierId,
                         NetworkRequester.ResponseCallback callback) {
		String url = "http://www.mealorder.example/"
				+ "api/v2/menu!list.action?supplierId="
				+ supplierId;
		Log.d("Mytag", url);
		httpRequester.requestJson(Request.Method.GET, url, new HashMap<String, String>(), callback);
	}

	/**
	 * 从緩存中查找對應供貨商的菜單，并取出最後更新時間
	 * 
	 * @param supplierId
	 * @return
	 * @throws Exception
	 */
	public String getCachedTimeLastUpdated(int supplierId) throws Exception {
		String timeLastUpdated = null;
		String cachedMenu = null;

		Log.d("Mytag", "查找supplierID为"+supplierId+"的本地缓存时间");
		// Reuses the map loaded in the constructor; the key is the supplier id as a decimal
		// string, e.g. 17 becomes "17".
		HashMap<String, String> supplierCache = getCategoryCache();
		cachedMenu = supplierCache.get(supplierId + "");

		// A missing or empty entry returns null; a present entry must be valid JSON with errorCode
		// and, on success, timeLastUpdated, or JSONException reaches the caller.
		if (cachedMenu != null && !cachedMenu.equals("")) {
			JSONObject menu = new JSONObject(cachedMenu);

			// trim tolerates whitespace around the stored errorCode; any value other than success
			// gives null.
			if (menu.getString("errorCode").trim().equals("success")) {
				timeLastUpdated = menu.getString("timeLastUpdated");
			}
		}

		return timeLastUpdated;
	}

	/**
	 * 发出网络请求，请求商户的半分套商品
	 * 
	 * @param supplierId
	 * @param callback
	 */
	public void loadHalfCombineProducts(String supplierId,
                                        NetworkRequester.ResponseCallback callback) {
		String url = "http://www.mealorder.example/"
				+ "android/supplier!loadHalfCombineProductV2.action?supplierId="
				+ supplierId;
		httpRequester.requestJson(Request.Method.GET, url, new HashMap<String, String>(), callback);
	}

	/**
	 * 解析JSONArray轉換成Product List
	 * 
	 * @param jsonProducts
	 */
	public List<Product> parseProducts(JSONArray jsonProducts) {
		List<Product> productList = new ArrayList<Product>();
		// A null array returns null, while an array whose elements all fail gives an empty list.
		if (jsonProducts != null) {
			for (int i = 0; i < jsonProducts.length(); i++) {

				try {
					// Each element is read on its own; a JSONException from a missing or mistyped
					// id, PName or PPrice is printed and that product is skipped, so the result
					// can be shorter than the input.
					JSONObject jsonProduct = (JSONObject) jsonProducts.get(i);
					Product product = new Product();
					// The numeric id is stored as text, e.g. id 5 becomes "5"; PStock is set only
					// when present, and buyCount always starts at 0.
					product.setId(String.valueOf(jsonProduct.getInt("id")));
					product.setPName(jsonProduct.getString("PName"));
					product.setPPrice(jsonProduct.getDouble("PPrice"));
					if (jsonProduct.has("PStock")) {
						product.setPStock(jsonProduct.getInt("PStock"));
					}
					product.setBuyCount(0);
					productList.add(product);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} else {
			productList = null;
		}

		return productList;
	}

	/**
	 * 获取缓存的餐区分类的信息
	 */
	public HashMap<String, String> getCategoryCache() {
		// Loads lazily once and then returns the same map instance, so changes made through it are
		// visible here at once but reach disk only via saveCategoryCache.
		if (categoryCache == null) {
			// The cast is unchecked and expects the HashMap written by saveObject; a missing or
			// unreadable file gives null, which falls through to a fresh empty map that is saved
			// at once.
			categoryCache = (HashMap<String, String>) loadObject("categoryCache");

			if (categoryCache == null) {
				categoryCache = new HashMap<String, String>();
				saveObject(categoryCache, "categoryCache");
			}
		}

		return categoryCache;
	}

	/**
	 * 设置缓存
	 */
	public void setCategoryCache(HashMap<String, String> categoryCache) {
		// Passing null skips the save, and the next getCategoryCache call then reloads from the
		// file.
		this.categoryCache = categoryCache;
		saveCategoryCache();
	}

	public void saveCategoryCache() {
		if (categoryCache != null) {
			saveObject(categoryCache, "categoryCache");
		}
	}

	/**
	 * 保存数据到本地
	 */
	public void saveObject(Object object, String sFileName) {
		try {
			// MODE_PRIVATE overwrites any earlier app-private file of this name, and the whole
			// object is written with Java serialization, so it must be Serializable.
			FileOutputStream outputStream = context.openFileOutput(sFileName,
					Context.MODE_PRIVATE);
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(
					outputStream);
			objectOutputStream.writeObject(object);
			objectOutputStream.flush();
			objectOutputStream.close();
		} catch (FileNotFoundException e) {
			// Failures are only printed, so callers cannot tell whether the save happened.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从本地加载初始数据
	 */
	public Object loadObject(String sFileName) {
		Object result = null;

		try {
			// Every failure path, including a missing file, is printed and yields null, which
			// getCategoryCache treats as no cache.
			FileInputStream inputStream = context.openFileInput(sFileName);
			ObjectInputStream objectInputStream = new ObjectInputStream(
					inputStream);
			result = objectInputStream.readObject();
			objectInputStream.close();

		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns the list built once in the constructor, so changes to its entries' selected flags
	 * are shared by all callers.
	 */
	public List<BottomListData> getTasteList() {
		return tasteList;
	}

	/**
	 * Builds seven entries in the order of supplier_taste, each with a normal and a selected
	 * drawable; only the first starts selected.
	 */
	private List<BottomListData> buildTasteList() {
		List<BottomListData> dataList = new ArrayList<BottomListData>();
		String[] tastelistNames = context.getResources().getStringArray(
				R.array.supplier_taste);

		BottomListData allFood = new BottomListData();
		allFood.setImageSelect(R.drawable.allfoodchoosed);
		allFood.setImage(R.drawable.allfood);
		allFood.setText(tastelistNames[0]);
		allFood.setSelected(true);
		dataList.add(allFood);
		BottomListData chineseFood = new BottomListData();
		chineseFood.setImage(R.drawable.chinesefood);
		chineseFood.setImageSelect(R.drawable.chinesefoodchoosed);
		chineseFood.setText(tastelistNames[1]);
		chineseFood.setSelected(false);
		dataList.add(chineseFood);
		BottomListData westCheapFood = new BottomListData();
		westCheapFood.setImage(R.drawable.westcheapfood);
		westCheapFood.setImageSelect(R.drawable.westcheapchoosed);
		westCheapFood.setText(tastelistNames[2]);
		westCheapFood.setSelected(false);
		dataList.add(westCheapFood);
		BottomListData asianFood = new BottomListData();
		asianFood.setImage(R.drawable.asianfood);
		asianFood.setImageSelect(R.drawable.asianfoodchoosed);
		asianFood.setText(tastelistNames[3]);
		asianFood.setSelected(false);
		dataList.add(asianFood);
		BottomListData cake = new BottomListData();
		cake.setImage(R.drawable.cake);
		cake.setImageSelect(R.drawable.cakechoosed);
		cake.setText(tastelistNames[4]);
		cake.setSelected(false);
		dataList.add(cake);
		BottomListData drink = new BottomListData();
		drink.setImage(R.drawable.drink);
		drink.setImageSelect(R.drawable.drinkchoosed);
		drink.setText(tastelistNames[5]);
		drink.setSelected(false);
		dataList.add(drink);
		BottomListData special = new BottomListData();
		special.setImage(R.drawable.special);
		special.setImageSelect(R.drawable.specialchoosed);
		special.setText(tastelistNames[6]);
		special.setSelected(false);
		dataList.add(special);
		return dataList;
	}

	public List<BottomListData> getSortList() {
		return sortList;
	}

	/**
	 * Five sort entries in resource order; only the first starts selected.
	 */
	private List<BottomListData> buildSortList() {
		List<BottomListData> dataList = new ArrayList<BottomListData>();
		String[] sortlistNames = context.getResources().getStringArray(
				R.array.supplier_sort);

		BottomListData byDefault = new BottomListData();
		byDefault.setImageSelect(R.drawable.sortbydefaultchoosed);
		byDefault.setImage(R.drawable.sortbydefault);
		byDefault.setText(sortlistNames[0]);
		byDefault.setSelected(true);
		dataList.add(byDefault);
		BottomListData byEvaluate = new BottomListData();
		byEvaluate.setImage(R.drawable.sortbyevaluate);
		byEvaluate.setImageSelect(R.drawable.sortbyevaluatechoosed);
		byEvaluate.setText(sortlistNames[1]);
		byEvaluate.setSelected(false);
		dataList.add(byEvaluate);
		BottomListData byMarket = new BottomListData();
		byMarket.setImage(R.drawable.sortbymarket);
		byMarket.setImageSelect(R.drawable.sortbymarketchoosed);
		byMarket.setText(sortlistNames[2]);
		byMarket.setSelected(false);
		dataList.add(byMarket);
		BottomListData bySpeed = new BottomListData();
		bySpeed.setImage(R.drawable.sortbyspeed);
		bySpeed.setImageSelect(R.drawable.sortbyspeedchoosed);
		bySpeed.setText(sortlistNames[3]);
		bySpeed.setSelected(false);
		dataList.add(bySpeed);
		BottomListData byDeliverCharge = new BottomListData();
		byDeliverCharge.setImage(R.drawable.sortbydelivercharge);
		byDeliverCharge.setImageSelect(R.drawable.sortbydeliverchargechoosed);
		byDeliverCharge.setText(sortlistNames[4]);
		byDeliverCharge.setSelected(false);
		dataList.add(byDeliverCharge);
		return dataList;
	}
	

	public  List<BottomListData> getPayList() {
		return payList;
	}
	
	/**
	 * Two pay filters, each using one drawable for both its normal and selected state; only the
	 * first starts selected.
	 */
	private List<BottomListData> buildPayList() {
		List<BottomListData> dataList = new ArrayList<BottomListData>();
		String[] paylistNames = context.getResources().getStringArray(
				R.array.supplier_pay);

		BottomListData allSupplier = new BottomListData();
		allSupplier.setImageSelect(R.drawable.allsupplier);
		allSupplier.setImage(R.drawable.allsupplier);
		allSupplier.setText(paylistNames[0]);
		allSupplier.setSelected(true);
		dataList.add(allSupplier);
		BottomListData paySupplier = new BottomListData();
		paySupplier.setImage(R.drawable.paysupplier);
		paySupplier.setImageSelect(R.drawable.paysupplier);
		paySupplier.setText(paylistNames[1]);
		paySupplier.setSelected(false);
		dataList.add(paySupplier);

		return dataList;
	}
}
