// Stand-in for the app's backend (not the real service): one small HTTP server on 127.0.0.1 for all the app's
// hosts, with its own state seeded from stubs/server/seed.json. This file: start/stop, HTTP plumbing, state
// helpers and the test hooks; the paths and their answers are in Api.java.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {
	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	static final Object LOCK = new Object();
	static JsonObject state;
	static final Map<String, String> smsCodes = new HashMap<String, String>();
	static final Set<String> verified = new HashSet<String>();
	static final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private static StubServer shared;
	private static Timer timer;
	private static byte[] png;

	private final List<HttpServer> servers = new ArrayList<HttpServer>();

	/** Starts on 127.0.0.1:port (0 = a free port); also on port 80 when jdk.net.hosts.file is set and 80 is free. */
	public static StubServer start(int port) {
		synchronized (LOCK) {
			if (state == null) reset();
		}
		final StubServer s = new StubServer();
		s.listen(port);
		if (System.getProperty("jdk.net.hosts.file") != null) {
			try {
				s.listen(80);
			} catch (UncheckedIOException e) {
				// port 80 taken or not allowed: the proxy listener still serves everything else
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.port()));
		System.clearProperty("http.nonProxyHosts");
		return s;
	}

	/** The one server the tests share, started on first use. */
	public static synchronized StubServer shared() {
		if (shared == null) shared = start(0);
		return shared;
	}

	private void listen(int port) {
		try {
			final HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			h.createContext("/", this::handle);
			h.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}));
			// started from a daemon thread, so that the server's own dispatcher thread is a daemon too
			Thread starter = new Thread(h::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
			servers.add(h);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public int port() {
		return servers.get(0).getAddress().getPort();
	}

	public void stop() {
		for (HttpServer h : servers) h.stop(0);
		if (this == shared) shared = null;
	}

	public static void main(String[] args) throws InterruptedException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		setAutoAdvance(30000);
		System.out.println("[stub-server] listening on 127.0.0.1:" + s.port() + " (use it as the HTTP proxy)");
		Thread.currentThread().join(); // the server's threads are daemons
	}

	// ---------------------------------------------------------------- HTTP plumbing

	private void handle(HttpExchange ex) throws IOException {
		Resp r;
		try {
			Req q = new Req(ex);
			log.add(q.method + " " + q.path + (q.query == null ? "" : "?" + q.query));
			synchronized (LOCK) {
				r = Api.dispatch(q);
			}
		} catch (Bad e) {
			r = fail(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			r = fail("服务器错误：" + e);
		}
		ex.getResponseHeaders().set("Content-Type", r.type);
		ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(r.body);
		}
	}

	/** A request: path with the host dropped and `//` folded, and its query, form or JSON-body parameters. */
	static final class Req {
		final String method, path, query;
		final Map<String, String> p = new HashMap<String, String>();

		Req(HttpExchange ex) throws IOException {
			method = ex.getRequestMethod();
			URI u = ex.getRequestURI();
			path = (u.getPath() == null || u.getPath().isEmpty() ? "/" : u.getPath()).replaceAll("/{2,}", "/");
			query = u.getRawQuery();
			parse(query);
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.contains("json") && body.trim().startsWith("{")) {
				for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
					JsonElement v = e.getValue();
					p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
				}
			} else if (type.contains("form")) {
				parse(body);
			}
		}

		private void parse(String q) {
			if (q == null) return;
			for (String kv : q.split("&")) {
				if (kv.isEmpty()) continue;
				int i = kv.indexOf('=');
				p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
			}
		}

		String s(String k) {
			String v = p.get(k);
			return v == null || v.equals("null") ? "" : v.trim();
		}

		boolean has(String k) {
			return !s(k).isEmpty();
		}

		double d(String k) {
			try {
				return Double.parseDouble(s(k));
			} catch (NumberFormatException e) {
				throw new Bad("参数错误：" + k);
			}
		}

		int i(String k) {
			return (int) d(k);
		}

		/** An int parameter, or def when absent. */
		int i(String k, int def) {
			return has(k) ? i(k) : def;
		}
	}

	static final class Resp {
		final int code;
		final String type;
		final byte[] body;

		Resp(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}
	}

	/** Bad input: answered with the app's failure shape, a status other than "success" and a msg. */
	static final class Bad extends RuntimeException {
		Bad(String msg) {
			super(msg);
		}
	}

	static Resp raw(int code, JsonElement e) {
		return new Resp(code, "application/json;charset=UTF-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
	}

	static Resp envelope(String status, String msg, Object data) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("msg", msg);
		o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
		return raw(200, o);
	}

	static Resp ok(Object data) {
		return envelope("success", "", data);
	}

	static Resp fail(String msg) {
		return envelope("error", msg, null);
	}

	static Resp text(String type, String s) {
		return new Resp(200, type + ";charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
	}

	static synchronized Resp image() {
		if (png == null) {
			BufferedImage im = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 16; x++)
				for (int y = 0; y < 16; y++)
					im.setRGB(x, y, 0xFF7744);
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			try {
				ImageIO.write(im, "png", b);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			png = b.toByteArray();
		}
		return new Resp(200, "image/png", png);
	}

	static String dec(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	// ---------------------------------------------------------------- state helpers

	static JsonArray arr(String key) {
		return state.getAsJsonArray(key);
	}

	static JsonArray arr(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	static JsonObject obj(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
	}

	static String js(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
	}

	static double jd(JsonObject o, String key) {
		try {
			return Double.parseDouble(js(o, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static int ji(JsonObject o, String key) {
		return (int) jd(o, key);
	}

	/** The first element of state[array] whose field equals value (compared as numbers when both are). */
	static JsonObject find(JsonArray a, String field, Object value) {
		String v = String.valueOf(value);
		for (JsonElement e : a) {
			String x = js(e.getAsJsonObject(), field);
			if (x.equals(v) || (!x.isEmpty() && v.matches("-?\\d+(\\.0+)?") && x.matches("-?\\d+(\\.0+)?")
					&& Double.parseDouble(x) == Double.parseDouble(v))) return e.getAsJsonObject();
		}
		return null;
	}

	static JsonObject find(String array, String field, Object value) {
		return find(arr(array), field, value);
	}

	static int maxId(JsonArray a, String field) {
		int m = 0;
		for (JsonElement e : a) m = Math.max(m, ji(e.getAsJsonObject(), field));
		return m;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/**
	 * Moves an order to a status, fills its time, and tells the SmartFox stand-in "orderId:status" for the order's device
	 * and, unless a guest's (0), its customer.
	 */
	static void status(JsonObject o, int st) {
		o.addProperty("orderStatus", st);
		String key = st == 3 ? "confirmTime" : st == 4 ? "sendTime" : st == 13 ? "confirmTimeOfCustomer" : null;
		if (key != null) o.addProperty(key, now());
		JsonObject u = find("users", "customerId", ji(o, "customerId"));
		if (st == 13 && u != null) u.addProperty("creditPoint", (long) jd(u, "creditPoint") + (long) jd(o, "orderPrice"));
		try {
			// by reflection, so that the server also runs standalone without the Android stand-ins
			Object params = Class.forName("sfs2x.client.entities.data.SFSObject").getConstructor().newInstance();
			params.getClass().getMethod("putUtfString", String.class, String.class)
					.invoke(params, "message", ji(o, "id") + ":" + st);
			Class.forName("sfs2x.client.SmartFox")
					.getMethod("deliverExtensionResponse", String.class,
							Class.forName("sfs2x.client.entities.data.ISFSObject"), String.class, String.class, String.class)
					.invoke(null, "orderStatus", params, js(o, "deviceId"), "customerId",
							ji(o, "customerId") == 0 ? null : String.valueOf(ji(o, "customerId")));
		} catch (Throwable e) {
			System.out.println("[stub-server] order " + ji(o, "id") + " -> " + st + " (no SmartFox stand-in: " + e + ")");
		}
	}

	static boolean placed(int st) {
		return st == 1 || st == 2 || st == 7 || st == 8 || st == 12;
	}

	// ---------------------------------------------------------------- test hooks

	/** Back to the seed data; SMS codes, verified phones and the request log are cleared. */
	public static void reset() {
		String file = System.getProperty("stubserver.seed", "stubs/server/seed.json");
		try {
			JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)),
					StandardCharsets.UTF_8)).getAsJsonObject();
			synchronized (LOCK) {
				state = seed;
				smsCodes.clear();
				verified.clear();
				log.clear();
			}
		} catch (IOException e) {
			throw new UncheckedIOException("seed file " + Paths.get(file).toAbsolutePath(), e);
		}
	}

	public static String lastSmsCode(String phone) {
		synchronized (LOCK) {
			return smsCodes.get(phone);
		}
	}

	public static void setOrderStatus(int orderId, int status) {
		synchronized (LOCK) {
			status(Api.needOrder(orderId), status);
		}
	}

	/** placed → 3 (confirmed) → 4 (sent); returns the order's status afterwards. */
	public static int advanceOrder(int orderId) {
		synchronized (LOCK) {
			JsonObject o = Api.needOrder(orderId);
			int st = ji(o, "orderStatus");
			if (placed(st) || st == 3) status(o, st == 3 ? 4 : 3);
			return ji(o, "orderStatus");
		}
	}

	/** 0 = off; else every ms each placed or confirmed order moves on one step. */
	public static synchronized void setAutoAdvance(long ms) {
		if (timer != null) timer.cancel();
		timer = null;
		if (ms <= 0) return;
		timer = new Timer("stub-server-orders", true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (LOCK) {
					for (JsonElement e : arr("orders")) {
						int st = ji(e.getAsJsonObject(), "orderStatus");
						if (placed(st) || st == 3) advanceOrder(ji(e.getAsJsonObject(), "id"));
					}
				}
			}
		}, ms, ms);
	}

	/** A new order of one 油泼面 at supplier 101 for a customer (0 = guest) and device; returns its id. */
	public static int addOrder(int customerId, String deviceId, int status) {
		synchronized (LOCK) {
			JsonObject u = user(customerId);
			JsonObject a = u != null && arr(u, "addressList").size() > 0 ? arr(u, "addressList").get(0).getAsJsonObject().deepCopy()
					: JsonParser.parseString("{\"id\":0,\"addressDetail\":\"小寨东路1号\",\"mobilePhone\":\"13800000009\","
							+ "\"standbyPhoneNumber\":\"\",\"realName\":\"\",\"defaultAddress\":0}").getAsJsonObject();
			JsonObject o = JsonParser.parseString("{\"paymentType\":0,\"hasComment\":0,\"orderPrice\":16.0,\"orderCount\":1,"
					+ "\"packing\":1.0,\"deliveryCharge\":3.0,\"remarker\":\"\",\"confirmTime\":\"\",\"sendTime\":\"\","
					+ "\"confirmTimeOfCustomer\":\"\",\"supplierId\":101,\"productList\":[{\"id\":\"1001\",\"PName\":\"油泼面\","
					+ "\"PPrice\":12.0,\"buyCount\":1,\"packing\":1.0}],\"discountItemVO\":[]}").getAsJsonObject();
			o.addProperty("id", maxId(arr("orders"), "id") + 1);
			o.addProperty("customerId", customerId);
			o.addProperty("deviceId", deviceId);
			o.addProperty("orderStatus", status);
			o.addProperty("createTime", now());
			o.add("addressVO", a);
			arr("orders").add(o);
			return ji(o, "id");
		}
	}

	public static JsonObject order(int id) {
		synchronized (LOCK) {
			return find("orders", "id", id);
		}
	}

	public static JsonObject user(int customerId) {
		synchronized (LOCK) {
			return find("users", "customerId", customerId);
		}
	}

	public static JsonObject userByName(String nickName) {
		synchronized (LOCK) {
			return find("users", "nickName", nickName);
		}
	}

	public static double balance(int customerId) {
		return jd(user(customerId), "accountBalance");
	}

	public static long points(int customerId) {
		return (long) jd(user(customerId), "creditPoint");
	}

	public static JsonArray addresses(int customerId) {
		return arr(user(customerId), "addressList");
	}

	public static JsonObject supplier(int id) {
		synchronized (LOCK) {
			return find("suppliers", "id", id);
		}
	}

	public static JsonArray vouchers() {
		return arr("vouchers");
	}

	public static JsonArray parcels() {
		return arr("parcels");
	}

	public static List<String> requestLog() {
		synchronized (log) {
			return new ArrayList<String>(log);
		}
	}
}
