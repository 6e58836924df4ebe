// Stand-in for the app's backend (not the real service): the table of paths the app calls and the handlers that
// compute each answer from the stub server's state. Envelope {"status","msg","data"} for NetworkRequester.request,
// a plain JSON object for requestJson; bad input gets {"status":"error","msg":...}.
package stubserver;

import static stubserver.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Api {
	interface Handler {
		Resp handle(Req q) throws Exception;
	}

	private static final Map<String, Handler> ROUTES = new LinkedHashMap<String, Handler>();
	private static final String C = "/mvc/customer/api/mobile/", O = "/mvc/order/api/mobile/";
	private static final String MD5_EMPTY = "d41d8cd98f00b204e9800998ecf8427e";
	private static final Random RND = new Random();

	static {
		ROUTES.put("/mvc/common/sms/checkcode/sendCheckSMS.do", Api::sendSms);
		ROUTES.put("/mvc/common/sms/checkcode/checkSMS.do", Api::checkSms);
		ROUTES.put(C + "checkPhoneNum.do", Api::checkPhone);
		ROUTES.put(C + "checkUserName.do", Api::checkName);
		ROUTES.put(C + "login.do", Api::login);
		ROUTES.put(C + "register.do", Api::register);
		ROUTES.put(C + "getUserInfo.do", q -> ok(customer(needUser(q, "id"))));
		ROUTES.put(C + "changeUsername.do", Api::changeName);
		ROUTES.put(C + "changePassword.do", Api::changePassword);
		ROUTES.put(C + "changePhoneNum.do", Api::changePhone);
		ROUTES.put(C + "findLostPassword.do", Api::findPassword);
		ROUTES.put(C + "getOrdersBack.do", Api::ordersBack);
		ROUTES.put(C + "getAddressList.do", q -> {
			JsonArray a = arr(needUser(q, "customerId"), "addressList");
			return ok(a.size() == 0 ? null : a.deepCopy());
		});
		ROUTES.put("/mvc/v3/customer/api/mobile/addAddressv2.do", Api::addAddress);
		ROUTES.put("/mvc/v3/customer/api/mobile/updateAddressv2.do", Api::updateAddress);
		ROUTES.put(C + "deleteAddress.do", Api::deleteAddress);
		ROUTES.put("/android/location.action", q -> {
			JsonObject a = locate(q), o = new JsonObject();
			o.addProperty("pguid", a == null ? "null" : js(a, "pguid"));
			o.addProperty("areaName", a == null ? "null" : js(a, "areaName"));
			return raw(200, o);
		});
		ROUTES.put(O + "getBanner.do", Api::banners);
		ROUTES.put(C + "addFavor.do", q -> favour(q, true));
		ROUTES.put(C + "deleteFavor.do", q -> favour(q, false));
		ROUTES.put(C + "getSupplierInfoById.do", q -> ok(pub(needSupplier(q.i("supplierId")), 0)));
		ROUTES.put("/api/v2/menu!list.action", Api::menu);
		ROUTES.put("/android/supplier!loadHalfCombineProductV2.action", q -> {
			JsonObject o = new JsonObject();
			o.addProperty("errorCode", "success");
			o.add("products", arr(needSupplier(q.i("supplierId")), "halfCombine").deepCopy());
			return raw(200, o);
		});
		ROUTES.put("/mvc/api/mobile/customer/discount/checkCoupon", Api::checkCoupon);
		ROUTES.put(O + "submitOrder.do", Api::submitOrder);
		ROUTES.put("/android/discount!submitOrder.action", Api::promotionOrder);
		ROUTES.put(O + "getHistoryOrder.do", Api::history);
		ROUTES.put(O + "getOrderInfo.do", q -> ok(view(needOrder(q.i("orderId")))));
		ROUTES.put(O + "confirmReceive.do", Api::confirmReceive);
		ROUTES.put(O + "reCheckOrder.do", Api::recheck);
		ROUTES.put(O + "getRechargeInfo.do", Api::rechargeInfo);
		ROUTES.put("/mvc/web/payment/recharge/callback", q -> paid(q, "recharges"));
		ROUTES.put("/mvc/web/payment/mixpay/callback", q -> paid(q, "mixpays"));
		ROUTES.put(C + "getCommentList.do", Api::comments);
		ROUTES.put("/mvc/v3/parcels/supportQuery.do", q -> {
			JsonObject a = find("hotAreas", "pguid", q.s("pguid"));
			return ok(a != null && a.get("parcels").getAsBoolean());
		});
		ROUTES.put("/mvc/v3/parcels/getKuaiFee.do", q -> ok(jd(parcelArea(q.s("pguid")), "parcelFee")));
		ROUTES.put("/mvc/v3/order/api/mobile/submitKuaidiOrder.do", Api::parcelOrder);
		ROUTES.put(C + "getPresentList.do", q -> {
			List<JsonElement> l = sorted(arr("presents"), Comparator.comparingDouble(e -> num(e, "point")));
			return ok(copy(l));
		});
		ROUTES.put("/mvc/v3/customer/api/mobile/submitPresentOrder.do", Api::presentOrder);
		ROUTES.put(C + "loadVoucherByLatitudeAndLongitude.do", Api::loadVouchers);
		ROUTES.put(C + "getVoucherList.do", q -> {
			int id = ji(needUser(q, "customerId"), "customerId");
			JsonArray a = new JsonArray();
			for (JsonElement e : arr("vouchers"))
				if (ji(e.getAsJsonObject(), "customerId") == id && (!q.has("voucherSN") || js(e.getAsJsonObject(), "voucherSN").equals(q.s("voucherSN"))))
					a.add(e.deepCopy());
			return ok(a);
		});
	}

	static Resp dispatch(Req q) throws Exception {
		Handler h = ROUTES.get(q.path);
		if (h != null && !q.method.equals("POST") && (q.path.endsWith("ubmitOrder.do") || q.path.contains("!submitOrder")
				|| q.path.endsWith("findLostPassword.do") || q.path.endsWith("/callback"))) throw new Bad("请使用POST提交");
		if (h != null) return h.handle(q);
		String p = q.path;
		if (p.startsWith("/mvc/api/payment/confirmPaymentWithPwd/")) return pay(q, true);
		if (p.startsWith("/mvc/api/payment/confirmPaymentDirectly/")) return pay(q, false);
		// the supplier list: the endpoint's name in the app is the area's pguid itself
		if (p.startsWith(C) && q.p.containsKey("pguid")) return suppliers(q);
		if (p.matches("(?i).*\\.(png|jpe?g|gif)")) return image();
		if (p.equals("/")) return text("text/html", "<html><body><h1>外卖</h1></body></html>");
		if (p.startsWith("/pages/")) return text("text/html", "<html><body><h1>优惠活动</h1><a href=\"aldedor:"
				+ URLEncoder.encode(GSON.toJson(arr("promoProducts").get(0)), StandardCharsets.UTF_8) + "\">特价套餐</a></body></html>");
		return new Resp(404, "application/json;charset=UTF-8", fail("no such path: " + p).body);
	}

	// ------------------------------------------------------------ accounts and SMS

	static String phone(String ph) {
		if (!ph.matches("1\\d{10}")) throw new Bad("手机号码格式不正确");
		return ph;
	}

	static Resp sendSms(Req q) {
		String ph = phone(q.s("phoneNum")), code = String.format("%06d", RND.nextInt(1000000));
		smsCodes.put(ph, code);
		System.out.println("[stub-server] SMS " + ph + ": " + code);
		return ok(null);
	}

	static Resp checkSms(Req q) {
		String ph = q.s("phoneNum");
		if (!q.s("checkCode").equals(smsCodes.get(ph))) throw new Bad("验证码错误");
		verified.add(ph);
		return ok(null);
	}

	static Resp checkPhone(Req q) {
		if (find("users", "bindPhoneNum", phone(q.s("phoneNum"))) != null) throw new Bad("该手机号已注册");
		return ok(null);
	}

	static Resp checkName(Req q) {
		if (!q.has("username")) throw new Bad("用户名不能为空");
		if (find("users", "nickName", q.s("username")) != null) throw new Bad("该用户名已存在");
		return ok(null);
	}

	static Resp login(Req q) {
		String name = q.s("username"), pwd = q.s("password"), rruid = q.s("rruid");
		if (!rruid.isEmpty()) {
			JsonObject u = find("users", "rruid", rruid);
			if (u == null) {
				u = newUser(name.isEmpty() ? "user" + rruid : name, MD5_EMPTY, "");
				u.addProperty("rruid", rruid);
			}
			return ok(customer(u));
		}
		for (JsonElement e : arr("users")) {
			JsonObject u = e.getAsJsonObject();
			boolean who = !name.isEmpty() && (name.equals(js(u, "nickName")) || name.equals(js(u, "bindPhoneNum")));
			if (who && pwd.equals(js(u, "password"))) return ok(customer(u));
		}
		throw new Bad("用户名或密码错误");
	}

	static Resp register(Req q) {
		checkName(q);
		String ph = q.s("mobileNum");
		if (find("users", "bindPhoneNum", phone(ph)) != null) throw new Bad("该手机号已注册");
		if (!q.has("password") || !q.s("password").equals(q.s("repassword"))) throw new Bad("两次输入的密码不一致");
		if (!verified.remove(ph)) throw new Bad("请先验证手机号");
		return ok(customer(newUser(q.s("username"), q.s("password"), ph)));
	}

	static Resp changeName(Req q) {
		JsonObject u = needUser(q, "id"), other = find("users", "nickName", q.s("username"));
		if (!q.has("username")) throw new Bad("用户名不能为空");
		if (other != null && other != u) throw new Bad("该用户名已存在");
		u.addProperty("nickName", q.s("username"));
		return ok(null);
	}

	static Resp changePassword(Req q) {
		JsonObject u = needUser(q, "id");
		boolean change = q.p.containsKey("oldPassword");
		if (change && !q.s("oldPassword").equals(js(u, "password"))) throw new Bad("原密码错误");
		String pwd = q.s(change ? "newPassword" : "password");
		if (pwd.isEmpty() || !pwd.equals(q.s(change ? "rePassword" : "repassword"))) throw new Bad("两次输入的密码不一致");
		u.addProperty("password", pwd);
		return ok(null);
	}

	static Resp changePhone(Req q) {
		JsonObject u = needUser(q, "id"), other = find("users", "bindPhoneNum", phone(q.s("phoneNum")));
		if (other != null && other != u) throw new Bad("该手机号已被其他账号绑定");
		if (!verified.remove(q.s("phoneNum"))) throw new Bad("请先验证手机号");
		u.addProperty("bindPhoneNum", q.s("phoneNum"));
		u.addProperty("contactTelephone", q.s("phoneNum"));
		return ok(null);
	}

	static Resp findPassword(Req q) {
		String ph = q.s("phoneNum");
		JsonObject u = ph.isEmpty() ? null : find("users", "bindPhoneNum", ph);
		if (u == null) throw new Bad("该手机号未注册");
		if (!q.s("smsCode").equals(smsCodes.get(ph))) throw new Bad("验证码错误");
		if (!q.has("newPassword")) throw new Bad("密码不能为空");
		smsCodes.remove(ph);
		u.addProperty("password", q.s("newPassword"));
		return ok(null);
	}

	/** The device's guest orders become the customer's. */
	static Resp ordersBack(Req q) {
		int id = ji(needUser(q, "CustomerId"), "customerId");
		for (JsonElement e : arr("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (ji(o, "customerId") == 0 && q.has("deviceId") && js(o, "deviceId").equals(q.s("deviceId"))) o.addProperty("customerId", id);
		}
		return ok(null);
	}

	static JsonObject needUser(Req q, String key) {
		JsonObject u = find("users", "customerId", q.i(key));
		if (u == null) throw new Bad("用户不存在");
		return u;
	}

	static JsonObject newUser(String nick, String pwd, String phone) {
		JsonObject u = JsonParser.parseString("{\"rruid\":\"\",\"accountBalance\":0.0,\"creditPoint\":0,\"customerImage\":"
				+ "\"http://www.takeout.example/images/avatar.png\",\"quotaPerDay\":50.0,\"totalCostToday\":0.0,"
				+ "\"favorites\":[],\"addressList\":[]}").getAsJsonObject();
		u.addProperty("customerId", maxId(arr("users"), "customerId") + 1);
		u.addProperty("nickName", nick);
		u.addProperty("password", pwd);
		u.addProperty("bindPhoneNum", phone);
		u.addProperty("contactTelephone", phone);
		arr("users").add(u);
		return u;
	}

	/** The Customer the app parses. */
	static JsonObject customer(JsonObject u) {
		JsonObject c = new JsonObject();
		for (String k : new String[] {"customerId", "nickName", "accountBalance", "creditPoint", "contactTelephone",
				"bindPhoneNum", "customerImage", "addressList"})
			c.add(k, u.get(k).deepCopy());
		return c;
	}

	// ------------------------------------------------------------ addresses

	static JsonObject fillAddress(JsonObject a, Req q) {
		String desc = q.s("addressDesc"), tel = q.s("shortPhone");
		if (desc.isEmpty()) throw new Bad("地址不能为空");
		if (desc.length() >= 256) throw new Bad("地址过长");
		String ph = phone(q.s("phone"));
		if (!q.has("realName")) throw new Bad("姓名不能为空");
		if (!tel.isEmpty() && !tel.matches("[0-9+-]+")) throw new Bad("备用电话格式不正确");
		a.addProperty("addressDetail", desc);
		a.addProperty("mobilePhone", ph);
		a.addProperty("standbyPhoneNumber", tel);
		a.addProperty("realName", q.s("realName"));
		return a;
	}

	static Resp addAddress(Req q) {
		JsonObject u = needUser(q, "customerId"), a = fillAddress(new JsonObject(), q);
		int id = 0;
		for (JsonElement e : arr("users")) id = Math.max(id, maxId(arr(e.getAsJsonObject(), "addressList"), "id"));
		a.addProperty("id", id + 1);
		a.addProperty("defaultAddress", arr(u, "addressList").size() == 0 ? 1 : 0);
		arr(u, "addressList").add(a);
		return ok(a.deepCopy());
	}

	static Resp updateAddress(Req q) {
		JsonObject a = find(arr(needUser(q, "customerId"), "addressList"), "id", q.i("addressId"));
		if (a == null) throw new Bad("地址不存在");
		return ok(fillAddress(a, q).deepCopy());
	}

	static Resp deleteAddress(Req q) {
		for (JsonElement e : arr("users")) {
			JsonArray l = arr(e.getAsJsonObject(), "addressList");
			JsonObject a = find(l, "id", q.i("addressId"));
			if (a == null) continue;
			l.remove(a);
			if (ji(a, "defaultAddress") == 1 && l.size() > 0) l.get(0).getAsJsonObject().addProperty("defaultAddress", 1);
			return ok(null);
		}
		throw new Bad("地址不存在");
	}

	// ------------------------------------------------------------ areas, suppliers, menus

	/** The hot area whose centre is nearest to latitude/longitude, within 3 km; null when none. */
	static JsonObject locate(Req q) {
		double lat = q.d("latitude"), lng = q.d("longitude"), best = 3.0;
		JsonObject found = null;
		for (JsonElement e : arr("hotAreas")) {
			JsonObject a = e.getAsJsonObject();
			double dy = Math.toRadians(jd(a, "lat") - lat), dx = Math.toRadians(jd(a, "lng") - lng) * Math.cos(Math.toRadians(lat));
			double km = 6371 * Math.sqrt(dx * dx + dy * dy);
			if (km <= best) {
				best = km;
				found = a;
			}
		}
		return found;
	}

	static JsonObject needSupplier(int id) {
		JsonObject s = find("suppliers", "id", id);
		if (s == null) throw new Bad("商家不存在");
		return s;
	}

	static List<JsonElement> comments(int supplierId) {
		List<JsonElement> l = new ArrayList<JsonElement>();
		for (JsonElement e : arr("comments"))
			if (ji(e.getAsJsonObject(), "supplierId") == supplierId) l.add(e);
		l.sort(Comparator.comparing((JsonElement e) -> js(e.getAsJsonObject(), "commentTime")).reversed());
		return l;
	}

	static double grade(JsonObject s) {
		List<JsonElement> c = comments(ji(s, "id"));
		double sum = 0;
		for (JsonElement e : c) sum += jd(e.getAsJsonObject(), "score");
		return c.isEmpty() ? jd(s, "gradePoint") : Math.round(sum / c.size() * 10) / 10.0;
	}

	/** The Supplier the app parses: without the server's own keys, with favourite mark and comment figures. */
	static JsonObject pub(JsonObject s, int customerId) {
		JsonObject o = s.deepCopy();
		for (String k : new String[] {"areas", "taste", "sales", "categorys", "halfCombine", "timeLastUpdated"}) o.remove(k);
		JsonObject u = find("users", "customerId", customerId);
		o.addProperty("isFavorite", u != null && find(favourites(u), "", ji(s, "id")) != null ? 1 : 0);
		o.addProperty("commentNum", comments(ji(s, "id")).size());
		o.addProperty("gradePoint", grade(s));
		return o;
	}

	/** The favourites as objects {"": id}, so that find() works on them. */
	static JsonArray favourites(JsonObject u) {
		JsonArray a = new JsonArray();
		for (JsonElement e : arr(u, "favorites")) {
			JsonObject o = new JsonObject();
			o.add("", e);
			a.add(o);
		}
		return a;
	}

	static boolean open(JsonObject s) {
		int rest = ji(s, "rest");
		return rest == 1 || (rest != 0 && ji(s, "serviceStatus") == 1);
	}

	static Resp suppliers(Req q) {
		String pguid = q.s("pguid");
		int taste = q.i("taste", -1), sort = q.i("sort", -1), size = q.i("pageSize", 20), page = q.i("pageNum", 1);
		if (page < 1 || size < 1) throw new Bad("参数错误：pageNum");
		List<JsonElement> l = new ArrayList<JsonElement>();
		for (JsonElement e : arr("suppliers")) {
			JsonObject s = e.getAsJsonObject();
			boolean inArea = false;
			for (JsonElement a : arr(s, "areas")) inArea |= a.getAsString().equals(pguid);
			if (inArea && (taste < 0 || ji(s, "taste") == taste) && (q.i("onlinePaySupport", 0) != 1 || ji(s, "onlinePaySupport") == 1))
				l.add(s);
		}
		Comparator<JsonElement> c = sort == 0 ? Comparator.comparingDouble(e -> -grade(e.getAsJsonObject()))
				: sort == 1 ? Comparator.comparingDouble(e -> -num(e, "sales"))
				: sort == 2 ? Comparator.comparingDouble(e -> num(e, "deliveryTime"))
				: sort == 3 ? Comparator.comparingDouble(e -> num(e, "deliveryCharge"))
				: Comparator.comparingDouble(e -> num(e, "sortRank"));
		l.sort(c);
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(l.size(), page * size); i++) out.add(pub(l.get(i).getAsJsonObject(), q.i("customerId", 0)));
		return ok(out);
	}

	static Resp banners(Req q) {
		JsonArray out = new JsonArray();
		for (JsonElement e : arr("banners")) {
			JsonObject b = e.getAsJsonObject();
			if (!js(b, "pguid").equals(q.s("pguid"))) continue;
			JsonObject o = new JsonObject();
			for (String k : new String[] {"bannerImg", "bannerAlt", "linkAddress"}) o.add(k, b.get(k));
			if (b.has("supplierId")) o.add("supplier", pub(needSupplier(ji(b, "supplierId")), 0));
			out.add(o);
		}
		return ok(out);
	}

	static Resp favour(Req q, boolean add) {
		JsonObject u = needUser(q, "customerId");
		int id = ji(needSupplier(q.i("supplierId")), "id");
		JsonArray f = arr(u, "favorites");
		for (int i = f.size() - 1; i >= 0; i--)
			if (f.get(i).getAsInt() == id) f.remove(i);
		if (add) f.add(id);
		return ok(null);
	}

	static Resp menu(Req q) {
		JsonObject s = find("suppliers", "id", q.i("supplierId")), o = new JsonObject();
		if (s == null) {
			o.addProperty("errorCode", "商家不存在");
			return raw(200, o);
		}
		String t = js(s, "timeLastUpdated");
		o.addProperty("timeLastUpdated", t);
		if (q.p.containsKey("timeLastUpdated")) {
			o.addProperty("errorCode", q.s("timeLastUpdated").equals(t) ? "cached" : "uncached");
			return raw(200, o);
		}
		o.addProperty("errorCode", "success");
		o.addProperty("haveHalfCombine", arr(s, "halfCombine").size() > 0 ? 1 : 0);
		o.add("categorys", arr(s, "categorys").deepCopy());
		return raw(200, o);
	}

	// ------------------------------------------------------------ coupons

	/** The customer's unused, unexpired voucher for a supplier that takes coupons; Bad otherwise. */
	static JsonObject voucher(JsonObject v, int customerId, JsonObject supplier) {
		if (customerId == 0) throw new Bad("请先登录");
		if (v == null) throw new Bad("红包不存在");
		if (ji(v, "customerId") != customerId) throw new Bad("该红包不属于您");
		if (v.get("used").getAsBoolean()) throw new Bad("红包已使用");
		if (js(v, "endTime").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) throw new Bad("红包已过期");
		if (ji(supplier, "canUseCoupon") != 1) throw new Bad("该商家不支持使用红包");
		return v;
	}

	static Resp checkCoupon(Req q) {
		JsonObject v = voucher(find("vouchers", "voucherSN", q.s("couponSN")), q.i("customerId", 0), needSupplier(q.i("supplierId"))), d = v.deepCopy();
		d.remove("used");
		d.remove("customerId");
		JsonObject o = new JsonObject();
		o.addProperty("status", "success");
		o.addProperty("msg", "");
		o.add("data", d);
		return raw(200, o);
	}

	static Resp loadVouchers(Req q) {
		JsonObject u = needUser(q, "customerId"), area = locate(q);
		JsonArray given = new JsonArray();
		for (JsonElement e : arr("voucherTemplates")) {
			JsonObject t = e.getAsJsonObject();
			if (area == null || !js(t, "pguid").equals(js(area, "pguid"))) continue;
			boolean has = false;
			for (JsonElement v : arr("vouchers"))
				has |= ji(v.getAsJsonObject(), "customerId") == ji(u, "customerId") && ji(v.getAsJsonObject(), "templateId") == ji(t, "id");
			if (has) continue;
			JsonObject v = new JsonObject();
			int id = maxId(arr("vouchers"), "id") + 1;
			v.addProperty("id", id);
			v.addProperty("voucherSN", String.format("V%04d", id));
			v.add("customerId", u.get("customerId"));
			for (String k : new String[] {"parValue", "name", "endTime"}) v.add(k, t.get(k));
			v.addProperty("used", false);
			v.add("templateId", t.get("id"));
			arr("vouchers").add(v);
			given.add(v.deepCopy());
		}
		return ok(given);
	}

	// ------------------------------------------------------------ orders

	/** The posted cart: URL-encoded twice (and form-encoded once more by Volley), decoded until it is JSON. */
	static JsonObject cart(String s) {
		for (int i = 0; i < 3 && !s.trim().startsWith("{"); i++) s = dec(s);
		try {
			return JsonParser.parseString(s).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Bad("订单数据错误");
		}
	}

	static JsonObject needOrder(int id) {
		JsonObject o = find("orders", "id", id);
		if (o == null) throw new Bad("订单不存在");
		return o;
	}

	/** The OrderOfOrderList the app parses. */
	static JsonObject view(JsonObject o) {
		JsonObject v = o.deepCopy();
		v.add("supplier", pub(needSupplier(ji(o, "supplierId")), ji(o, "customerId")));
		return v;
	}

	static Resp submitOrder(Req q) {
		JsonObject c = cart(q.s("orderStr")), s = needSupplier(ji(obj(c, "supplier"), "id"));
		if (!open(s)) throw new Bad("商家休息中，暂不接单");
		int cid = ji(obj(c, "customer"), "id"), pay = ji(c, "paymentType");
		if (cid != 0 && find("users", "customerId", cid) == null) throw new Bad("用户不存在");
		String ph = phone(js(c, "phone"));
		if (js(c, "address").isEmpty()) throw new Bad("请填写送餐地址");
		if (pay == 1 && cid == 0) throw new Bad("在线支付请先登录");
		if (pay == 1 && ji(s, "onlinePaySupport") != 1) throw new Bad("该商家不支持在线支付");
		JsonArray items = new JsonArray();
		Map<JsonObject, Integer> take = new IdentityHashMap<JsonObject, Integer>();
		double goods = 0, packing = 0;
		int count = 0;
		for (JsonElement e : arr(c, "products")) {
			JsonObject p = e.getAsJsonObject();
			int n = ji(p, "buyCount");
			if (n <= 0) continue;
			String id = js(p, "id").replaceAll("\\.0$", ""), name = "";
			double price = 0, pack = 0;
			for (String part : id.split("-")) {
				JsonObject m = null;
				if (id.contains("-")) m = find(arr(s, "halfCombine"), "id", part);
				else for (JsonElement cat : arr(s, "categorys"))
					if (m == null) m = find(arr(cat.getAsJsonObject(), "products"), "id", part);
				if (m == null) throw new Bad("商品不存在：" + id);
				take.merge(m, n, Integer::sum);
				name += (name.isEmpty() ? "" : "+") + js(m, "PName");
				price += jd(m, "PPrice");
				pack += jd(m, "packing");
			}
			JsonObject it = new JsonObject();
			it.addProperty("id", id);
			it.addProperty("PName", name);
			it.addProperty("PPrice", r2(price));
			it.addProperty("buyCount", n);
			it.addProperty("packing", pack);
			items.add(it);
			goods += price * n;
			packing += pack * n;
			count += n;
		}
		if (count == 0) throw new Bad("购物车为空");
		for (Map.Entry<JsonObject, Integer> t : take.entrySet())
			if (ji(t.getKey(), "PStock") < t.getValue()) throw new Bad(js(t.getKey(), "PName") + "库存不足");
		if (goods + packing < jd(s, "deliveryLeastValue")) throw new Bad("未达到起送价");
		JsonObject v = null;
		for (JsonElement e : arr(c, "discountItems"))
			if ("coupon".equals(js(e.getAsJsonObject(), "discountType")))
				v = voucher(find("vouchers", "id", ji(e.getAsJsonObject(), "discountId")), cid, s);
		// all checks passed: take the stock and the voucher, make the order
		for (Map.Entry<JsonObject, Integer> t : take.entrySet())
			t.getKey().addProperty("PStock", ji(t.getKey(), "PStock") - t.getValue());
		s.addProperty("timeLastUpdated", now());
		s.addProperty("sales", ji(s, "sales") + count);
		JsonArray disc = new JsonArray();
		if (v != null) {
			v.addProperty("used", true);
			JsonObject d = new JsonObject();
			d.add("id", v.get("id"));
			d.add("discountId", v.get("id"));
			d.addProperty("discountType", "coupon");
			d.add("parValue", v.get("parValue"));
			disc.add(d);
		}
		JsonObject a = new JsonObject();
		a.addProperty("id", 0);
		a.addProperty("addressDetail", js(c, "address"));
		a.addProperty("mobilePhone", ph);
		a.addProperty("standbyPhoneNumber", js(c, "shortTelephone"));
		a.addProperty("realName", js(c, "realName"));
		a.addProperty("defaultAddress", 0);
		JsonObject o = newOrder(cid, js(c, "deviceId"), s, pay == 1 ? 9 : 1, a);
		o.addProperty("paymentType", pay == 1 ? 1 : 0);
		o.addProperty("orderPrice", Math.max(0, r2(goods + packing + jd(s, "deliveryCharge") - jd(v, "parValue"))));
		o.addProperty("orderCount", count);
		o.addProperty("packing", r2(packing));
		o.addProperty("remarker", js(c, "note"));
		o.add("productList", items);
		o.add("discountItemVO", disc);
		return ok(view(o));
	}

	static JsonObject newOrder(int cid, String device, JsonObject s, int status, JsonObject address) {
		JsonObject o = new JsonObject();
		o.addProperty("id", maxId(arr("orders"), "id") + 1);
		o.addProperty("customerId", cid);
		o.addProperty("deviceId", device);
		o.addProperty("orderStatus", status);
		o.addProperty("hasComment", 0);
		o.add("deliveryCharge", s.get("deliveryCharge"));
		for (String k : new String[] {"confirmTime", "sendTime", "confirmTimeOfCustomer"}) o.addProperty(k, "");
		o.addProperty("createTime", now());
		o.add("supplierId", s.get("id"));
		o.add("addressVO", address);
		arr("orders").add(o);
		return o;
	}

	/** A promotion product bought alone (cash on delivery); raw {status, msg, orderId}. */
	static Resp promotionOrder(Req q) {
		JsonObject c = cart(q.s("orderStr")), p = find("promoProducts", "id", js(c, "id"));
		if (p == null) throw new Bad("活动商品不存在");
		String ph = phone(js(c, "contactPhone"));
		if (js(c, "address").isEmpty()) throw new Bad("请填写送餐地址");
		JsonObject s = needSupplier(ji(p, "supplierId")), a = new JsonObject();
		a.addProperty("addressDetail", js(c, "address"));
		a.addProperty("mobilePhone", ph);
		JsonObject o = newOrder((int) jd(c, "customerId"), "", s, 1, a), it = new JsonObject();
		it.add("id", p.get("id"));
		it.add("PName", p.get("name"));
		it.add("PPrice", p.get("price"));
		it.addProperty("buyCount", 1);
		it.addProperty("packing", 0);
		JsonArray items = new JsonArray();
		items.add(it);
		o.add("productList", items);
		o.add("discountItemVO", new JsonArray());
		o.addProperty("paymentType", 0);
		o.addProperty("orderPrice", jd(p, "price"));
		o.addProperty("deliveryCharge", 0);
		o.addProperty("orderCount", 1);
		o.addProperty("packing", 0);
		o.addProperty("remarker", js(c, "cNote") + js(c, "CNote"));
		JsonObject r = new JsonObject();
		r.addProperty("status", "success");
		r.addProperty("msg", "");
		r.add("orderId", o.get("id"));
		return raw(200, r);
	}

	static Resp history(Req q) {
		int cid = q.i("customerId", 0), size = q.i("pageSize", 10), page = q.i("pageNum", 1);
		String device = q.s("deviceId");
		if ((cid == 0 && device.isEmpty()) || page < 1 || size < 1) throw new Bad("参数错误");
		List<JsonElement> l = new ArrayList<JsonElement>();
		for (JsonElement e : arr("orders")) {
			JsonObject o = e.getAsJsonObject();
			boolean mine = cid != 0 ? ji(o, "customerId") == cid || (ji(o, "customerId") == 0 && js(o, "deviceId").equals(device))
					: js(o, "deviceId").equals(device);
			if (mine) l.add(e);
		}
		l.sort(Comparator.comparingDouble(e -> -num(e, "id")));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(l.size(), page * size); i++) out.add(view(l.get(i).getAsJsonObject()));
		return ok(out.size() == 0 ? null : out);
	}

	static Resp confirmReceive(Req q) {
		JsonObject o = needOrder(q.i("orderId"));
		int cid = q.i("customerId", 0);
		if (cid != 0 ? ji(o, "customerId") != cid : !js(o, "deviceId").equals(q.s("deviceId"))) throw new Bad("订单不存在");
		int st = ji(o, "orderStatus");
		if (st != 3 && st != 4) throw new Bad("当前订单状态不能确认收餐");
		status(o, 13);
		return ok(null);
	}

	// ------------------------------------------------------------ payments and recharges

	/** The user's spending today (reset when the day changes). */
	static double spentToday(JsonObject u) {
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (!day.equals(js(u, "costDay"))) {
			u.addProperty("costDay", day);
			u.addProperty("totalCostToday", 0.0);
		}
		return jd(u, "totalCostToday");
	}

	static JsonObject unpaid(int orderId) {
		JsonObject o = needOrder(orderId);
		if (ji(o, "orderStatus") != 9) throw new Bad("该订单无需支付");
		if (find("users", "customerId", ji(o, "customerId")) == null) throw new Bad("请先登录");
		return o;
	}

	static Resp recheck(Req q) {
		JsonObject o = unpaid(q.i("orderId")), u = find("users", "customerId", ji(o, "customerId")), d = new JsonObject();
		double bal = jd(u, "accountBalance"), price = jd(o, "orderPrice");
		String record = "P" + ji(o, "id");
		if (bal < price) {
			JsonObject m = new JsonObject();
			record = "M" + ji(o, "id") + "-" + (arr("mixpays").size() + 1);
			m.addProperty("tradeNo", record);
			m.add("orderId", o.get("id"));
			m.add("customerId", u.get("customerId"));
			m.addProperty("amount", r2(price - bal));
			m.addProperty("paid", false);
			arr("mixpays").add(m);
		}
		d.addProperty("accountId", String.valueOf(ji(u, "customerId")));
		d.addProperty("enough", bal >= price);
		d.addProperty("recordId", record);
		d.addProperty("balance", bal);
		d.add("quotaPerDay", u.get("quotaPerDay"));
		d.addProperty("totalCostToday", spentToday(u));
		return ok(d);
	}

	/** Pays an unpaid order from the balance. */
	static void payFromBalance(JsonObject o, JsonObject u) {
		double price = jd(o, "orderPrice"), bal = jd(u, "accountBalance");
		if (bal + 0.001 < price) throw new Bad("余额不足");
		u.addProperty("accountBalance", r2(Math.max(0, bal - price)));
		u.addProperty("totalCostToday", r2(spentToday(u) + price));
		status(o, 1);
	}

	static Resp pay(Req q, boolean withPwd) {
		int id;
		try {
			id = Integer.parseInt(q.path.substring(q.path.lastIndexOf('/') + 1));
		} catch (NumberFormatException e) {
			throw new Bad("订单不存在");
		}
		JsonObject o = unpaid(id), u = find("users", "customerId", ji(o, "customerId"));
		if (withPwd && !q.s("pwd").equals(js(u, "password"))) throw new Bad("支付密码错误");
		if (!withPwd && jd(o, "orderPrice") > jd(u, "quotaPerDay")) throw new Bad("超出免密支付额度，请输入支付密码");
		payFromBalance(o, u);
		return ok(null);
	}

	static Resp rechargeInfo(Req q) throws Exception {
		JsonObject u = needUser(q, "customerId");
		double amount = q.d("rechargeValue");
		if (amount <= 0 || amount > 5000) throw new Bad("充值金额不正确");
		String no = "R" + System.currentTimeMillis() + (arr("recharges").size() + 1), fee = String.format("%.2f", amount);
		JsonObject r = new JsonObject();
		r.addProperty("tradeNo", no);
		r.add("customerId", u.get("customerId"));
		r.addProperty("amount", amount);
		r.addProperty("paid", false);
		r.addProperty("createTime", now());
		arr("recharges").add(r);
		String info = "partner=\"2088000000000000\"&seller_id=\"pay@takeout.example\"&out_trade_no=\"" + no
				+ "\"&subject=\"账户充值\"&body=\"账户充值" + fee + "元\"&total_fee=\"" + fee
				+ "\"&notify_url=\"http://www.takeout.example/mvc/web/payment/recharge/callback\""
				+ "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
		JsonObject d = new JsonObject();
		d.addProperty("orderInfo", info);
		d.addProperty("sign", Base64.getEncoder().encodeToString(
				MessageDigest.getInstance("SHA-256").digest(info.getBytes(StandardCharsets.UTF_8))));
		return ok(d);
	}

	/** Alipay's notify: credits a recharge, or pays an order's shortfall (mixpay), once; answers "success"/"fail". */
	static Resp paid(Req q, String kind) {
		JsonObject r = find(kind, "tradeNo", q.s("out_trade_no"));
		String st = q.s("trade_status");
		boolean good = r != null && !r.get("paid").getAsBoolean() && Math.abs(q.d("total_fee") - jd(r, "amount")) < 0.005
				&& (st.equals("TRADE_SUCCESS") || st.equals("TRADE_FINISHED"));
		JsonObject u = good ? find("users", "customerId", ji(r, "customerId")) : null;
		JsonObject o = good && kind.equals("mixpays") ? find("orders", "id", ji(r, "orderId")) : null;
		if (u == null || (kind.equals("mixpays") && (o == null || ji(o, "orderStatus") != 9))) return text("text/plain", "fail");
		r.addProperty("paid", true);
		u.addProperty("accountBalance", r2(jd(u, "accountBalance") + jd(r, "amount")));
		if (o != null) payFromBalance(o, u);
		return text("text/plain", "success");
	}

	// ------------------------------------------------------------ comments, parcels, presents

	static Resp comments(Req q) {
		needSupplier(q.i("supplierId"));
		List<JsonElement> l = comments(q.i("supplierId"));
		int size = q.i("pageSize", 10), page = q.i("pageNum", 1);
		if (page < 1 || size < 1) throw new Bad("参数错误");
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(l.size(), page * size); i++) {
			JsonObject m = l.get(i).getAsJsonObject().deepCopy();
			m.remove("supplierId");
			out.add(m);
		}
		return ok(out);
	}

	static JsonObject parcelArea(String pguid) {
		JsonObject a = find("hotAreas", "pguid", pguid);
		if (a == null || !a.get("parcels").getAsBoolean()) throw new Bad("该区域暂不支持快递代收");
		return a;
	}

	static Resp parcelOrder(Req q) {
		JsonObject c = cart(q.s("orderStr"));
		JsonObject a = parcelArea(js(c, c.has("pGuid") ? "pGuid" : "pguid"));
		String courier = js(obj(c, "supplier"), "companyName");
		if (courier.isEmpty()) throw new Bad("请选择快递公司");
		String ph = phone(js(c, "phone"));
		if (js(c, "address").isEmpty() || js(c, "realName").isEmpty()) throw new Bad("请填写收件人信息");
		JsonObject p = new JsonObject();
		p.addProperty("id", maxId(arr("parcels"), "id") + 1);
		p.addProperty("courier", courier);
		p.addProperty("address", js(c, "address"));
		p.addProperty("phone", ph);
		p.addProperty("realName", js(c, "realName"));
		p.add("pguid", a.get("pguid"));
		p.add("fee", a.get("parcelFee"));
		p.addProperty("note", js(c, "note"));
		p.addProperty("customerId", ji(obj(c, "customer"), "id"));
		p.addProperty("deviceId", js(c, "deviceId"));
		p.addProperty("createTime", now());
		arr("parcels").add(p);
		return ok(p.deepCopy());
	}

	static Resp presentOrder(Req q) {
		JsonObject u = needUser(q, "customerId"), p = find("presents", "id", q.i("presentId"));
		if (p == null) throw new Bad("礼品不存在");
		if (!q.has("customerAddress") || !q.has("customerName") || !q.has("customerMobile")) throw new Bad("请填写收货信息");
		if (ji(p, "num") <= 0) throw new Bad("礼品已兑完");
		long points = (long) jd(u, "creditPoint");
		if (points < ji(p, "point")) throw new Bad("积分不足");
		u.addProperty("creditPoint", points - ji(p, "point"));
		p.addProperty("num", ji(p, "num") - 1);
		JsonObject o = new JsonObject();
		o.add("customerId", u.get("customerId"));
		o.add("presentId", p.get("id"));
		for (String k : new String[] {"customerAddress", "customerName", "customerMobile"}) o.addProperty(k, q.s(k));
		o.addProperty("createTime", now());
		arr("presentOrders").add(o);
		JsonObject d = new JsonObject();
		d.add("creditPoint", u.get("creditPoint"));
		return ok(d);
	}

	// ------------------------------------------------------------ small helpers

	static double num(JsonElement e, String k) {
		return jd(e.getAsJsonObject(), k);
	}

	static List<JsonElement> sorted(JsonArray a, Comparator<JsonElement> c) {
		List<JsonElement> l = new ArrayList<JsonElement>();
		for (JsonElement e : a) l.add(e);
		l.sort(c);
		return l;
	}

	static JsonArray copy(List<JsonElement> l) {
		JsonArray out = new JsonArray();
		for (JsonElement e : l) out.add(e.deepCopy());
		return out;
	}
}
