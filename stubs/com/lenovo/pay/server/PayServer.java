// Stand-in (stubs/): the cashier's pay server, a small in-memory HTTP server on 127.0.0.1.
package com.lenovo.pay.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the cashier's pay server: a small HTTP server on 127.0.0.1 (a free port) answering
 * RequestManager's endpoints (mobile_cache, mobile_check_balance, mobile_create_order, mobile_pay,
 * mobile_charge, mobile_query_order, mobile_record list1/list2) with every reply computed from the
 * request and the accounts, apps, goods, config, orders and records it keeps in memory.
 * It answers unpaid: a new account has no V-coin balance and a charge order stays pending until
 * topUp or completeCharge is called. A payment fails with code 9 on a frozen account and with 11
 * (goods expired) when the app's goods changed since the client last fetched mobile_cache; a
 * dropped order is no longer known to mobile_query_order (332). mobile_pay and mobile_charge must
 * carry a valid `sign` header when the app was added with a public key. Point the client at url()
 * through the system property "lenovo.pay.baseUrl".
 */
public final class PayServer implements HttpHandler {

	public static final class Account {
		public final String userId;
		public int balance;
		boolean frozen;

		Account(String userId) {
			this.userId = userId;
		}
	}

	static final class App {
		String name;
		String publicKey;
		int goodsVersion; // raised by every addGoods
		final Map<Integer, JSONObject> goods = new LinkedHashMap<Integer, JSONObject>();
	}

	static final class Order {
		String transId, appId, cpOrderId, goodsName, date;
		Account account;
		boolean charge;
		int payType, fee, denomination, status; // status: 0 pending, 1 paid
	}

	private HttpServer http;
	private final Map<String, Account> accounts = new HashMap<String, Account>(); // by sign-in token
	private final Map<String, App> apps = new HashMap<String, App>();
	private final Map<String, String> config = new LinkedHashMap<String, String>();
	private final JSONArray channels = new JSONArray();
	private JSONObject activity;
	private int configVer = 1, appConfigVer = 1, nextId = 1;
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>(); // by transID
	private final Map<String, Integer> goodsSeen = new HashMap<String, Integer>(); // goodsVersion by userID/appID at mobile_cache

	public synchronized String start() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this);
		http.start();
		return url();
	}

	public synchronized void stop() {
		http.stop(0);
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	// ---- seeding and the tests' own calls ----

	public synchronized Account addAccount(String token, String userId) {
		Account account = new Account(userId);
		accounts.put(token, account);
		return account;
	}

	/** The sign-in service reissued the account's token: the old one is refused with code 2. */
	public synchronized void renewToken(String oldToken, String newToken) {
		accounts.put(newToken, accounts.remove(oldToken));
	}

	public synchronized void addApp(String appId, String name, String publicKeyBase64) {
		App app = new App();
		app.name = name;
		app.publicKey = publicKeyBase64;
		apps.put(appId, app);
	}

	public synchronized void addGoods(String appId, int feeId, String name, int price, int feeType) throws JSONException {
		apps.get(appId).goodsVersion++;
		apps.get(appId).goods.put(feeId, new JSONObject().put("feeID", feeId).put("feeName", name)
				.put("feeTip", name).put("feeType", feeType).put("price", price));
	}

	public synchronized void addChannel(int type, String name, int minFee, int feeRate, int discount, int visible)
			throws JSONException {
		channels.put(new JSONObject().put("type", type).put("name", name).put("description", name)
				.put("minFee", minFee).put("feeRate", feeRate).put("discount", discount).put("visible", visible));
		appConfigVer++;
	}

	/** Changes the fee rate and discount (percent of the price; 100: none) of the channel of this type. */
	public synchronized void setChannelRates(int type, int feeRate, int discount) throws JSONException {
		for (int i = 0; i < channels.length(); i++) {
			if (channels.getJSONObject(i).getInt("type") == type) {
				channels.getJSONObject(i).put("feeRate", feeRate).put("discount", discount);
			}
		}
		appConfigVer++;
	}

	public synchronized void setConfig(String key, String value) {
		config.put(key, value);
		configVer++;
	}

	/** description is "title@content title@content". */
	public synchronized void setActivity(String description, String name, long startDate, long endDate,
			String activityId) throws JSONException {
		activity = new JSONObject().put("description", description).put("name", name)
				.put("startDate", startDate).put("endDate", endDate).put("activityId", activityId);
	}

	public synchronized void topUp(String token, int amount) {
		accounts.get(token).balance += amount;
	}

	/** The account is frozen: its payments fail with code 9. */
	public synchronized void freeze(String token) {
		accounts.get(token).frozen = true;
	}

	/** The server gave up on the order: queries for it answer 332. */
	public synchronized void dropOrder(String transId) {
		orders.remove(transId);
	}

	/** The charge's money arrived: the order is paid and its amount goes to the balance. */
	public synchronized void completeCharge(String transId) {
		Order order = orders.get(transId);
		if (order.status == 0) {
			order.status = 1;
			order.account.balance += order.denomination;
		}
	}

	// ---- the endpoints ----

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] reply;
		try {
			JSONObject request = new JSONObject(new String(readAll(exchange.getRequestBody()), "UTF-8"));
			JSONObject body = request.optJSONObject("body");
			String path = exchange.getRequestURI().getPath().substring(1);
			String query = exchange.getRequestURI().getQuery();
			synchronized (this) {
				reply = answer(path, query, body == null ? new JSONObject() : body,
						exchange.getRequestHeaders().getFirst("sign")).toString().getBytes("UTF-8");
			}
			exchange.sendResponseHeaders(200, reply.length);
		} catch (Exception e) {
			reply = String.valueOf(e).getBytes("UTF-8");
			exchange.sendResponseHeaders(400, reply.length);
		}
		OutputStream os = exchange.getResponseBody();
		os.write(reply);
		os.close();
	}

	private JSONObject answer(String path, String query, JSONObject req, String sign) throws Exception {
		String authName = req.optString("authName", null);
		Account account = authName == null ? null : accounts.get(authName);
		if (authName != null && account == null) {
			return result(2, "sign-in expired");
		}
		App app = apps.get(req.optString("appID"));
		JSONObject body = new JSONObject();
		if (path.equals("mobile_cache.xhtml")) {
			if (app == null) {
				return result(1, "unknown appID");
			}
			body.put("configVer", "" + configVer).put("appName", app.name)
					.put("goodsList", new JSONArray(app.goods.values()));
			if (!req.optString("configVer").equals("" + configVer)) {
				body.put("configList", new JSONObject(config));
			}
			if (!req.optString("appConfigVer").equals("" + appConfigVer)) {
				body.put("appConfigVer", "" + appConfigVer).put("channelList", channels);
			}
			if (account != null) {
				body.put("userInfo", userInfo(account));
				goodsSeen.put(account.userId + "/" + req.optString("appID"), app.goodsVersion);
			}
			if (activity != null) {
				body.put("activityInfo", new JSONObject(activity.toString()).put("sysDate", System.currentTimeMillis()));
			}
			return result(0, null).put("body", body);
		}
		if (path.equals("mobile_create_order.xhtml")) {
			return app == null || req.optString("cpOrderId").isEmpty() ? result(1, "unknown appID or order") : result(0, null);
		}
		if (path.equals("mobile_query_order.xhtml")) {
			Order order = orders.get(req.optString("transID"));
			if (order == null) {
				return result(332, "no such order");
			}
			return result(0, null).put("body", new JSONObject().put("orderStatus", order.status)
					.put("balance", order.account.balance).put("charge", order.charge ? order.denomination : order.fee)
					.put("cashBack", 0));
		}
		if (account == null) {
			return result(2, "not signed in");
		}
		if (path.equals("mobile_check_balance.xhtml")) {
			return result(0, null).put("body", userInfo(account));
		}
		if (path.equals("mobile_record.xhtml")) {
			return result(0, null).put("body", page(account, "c=list1".equals(query), req));
		}
		boolean charge = path.equals("mobile_charge.xhtml");
		if (!charge && !path.equals("mobile_pay.xhtml")) {
			return result(1, "unknown endpoint " + path);
		}
		if (app == null) {
			return result(1, "unknown appID");
		}
		if (app.publicKey != null && !verify(app.publicKey, signedText(req, charge), sign)) {
			return result(331, "sign check failed");
		}
		Order order = new Order();
		order.transId = "T" + (nextId++);
		order.appId = req.getString("appID");
		order.account = account;
		order.charge = charge;
		order.fee = req.getInt("fee");
		order.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		if (charge) {
			order.payType = req.getInt("payType");
			order.denomination = req.getInt("denomination");
			orders.put(order.transId, order);
			String payInfo = order.payType == 7 ? new JSONObject().put("transID", order.transId).put("amount", order.fee).toString()
					: order.payType == 9 ? url() + "webpay?transID=" + order.transId
					: "transID=" + order.transId + "&fee=" + order.fee;
			return result(0, null).put("body", new JSONObject().put("transID", order.transId).put("payInfo", payInfo));
		}
		JSONObject goods = app.goods.get(req.getInt("feeID"));
		Integer seen = goodsSeen.get(account.userId + "/" + order.appId);
		if (goods == null || (seen != null && seen != app.goodsVersion)) {
			return result(11, "goods expired");
		}
		for (Order o : orders.values()) {
			if (!o.charge && o.appId.equals(order.appId) && o.cpOrderId.equals(req.getString("cpOrderID"))) {
				return result(220, "order already paid");
			}
		}
		if (account.frozen) {
			return result(9, "account frozen");
		}
		if (account.balance < order.fee) {
			return result(331, "insufficient balance");
		}
		account.balance -= order.fee;
		order.status = 1;
		order.cpOrderId = req.getString("cpOrderID");
		order.goodsName = goods.getString("feeName");
		orders.put(order.transId, order);
		return result(0, null).put("body", new JSONObject().put("transID", order.transId).put("balance", account.balance));
	}

	private JSONObject page(Account account, boolean charges, JSONObject req) throws JSONException {
		List<JSONObject> all = new ArrayList<JSONObject>();
		int payType = req.optInt("payType", -1);
		for (Order o : orders.values()) {
			if (o.account != account || o.charge != charges || (charges && payType > 0 && o.payType != payType)) {
				continue;
			}
			JSONObject e = new JSONObject().put("orderId", o.transId).put("createDate", o.date);
			if (charges) {
				e.put("chargeStatus", o.status).put("rmbAmount", o.fee).put("successAmount", o.status == 1 ? o.denomination : 0)
						.put("payType", o.payType).put("chargeFromName", apps.get(o.appId).name).put("orderFeeRate", 0);
			} else {
				e.put("amount", o.fee).put("code", o.goodsName);
			}
			all.add(0, e); // newest first
		}
		int size = Math.max(1, req.optInt("pageSize", 10));
		int last = Math.max(1, (all.size() + size - 1) / size);
		int number = Math.min(Math.max(1, req.optInt("curPage", 1)), last);
		int from = (number - 1) * size, to = Math.min(all.size(), from + size);
		return new JSONObject().put("elementsSize", to - from).put("totalElements", all.size())
				.put("firstPage", number == 1).put("lastPage", number == last).put("pageSize", size)
				.put("pageNumber", number).put("previousPageNumber", Math.max(1, number - 1))
				.put("nextPageNumber", Math.min(last, number + 1)).put("lastPageNumber", last)
				.put("thisPageFirstElementNumber", from + 1).put("thisPageLastElementNumber", to)
				.put("elements", new JSONArray(all.subList(from, to)));
	}

	private static JSONObject userInfo(Account account) throws JSONException {
		return new JSONObject().put("userType", 1).put("isActive", account.frozen ? 0 : 1).put("balance", account.balance)
				.put("userID", account.userId);
	}

	private static JSONObject result(int code, String errorMsg) throws JSONException {
		JSONObject root = new JSONObject().put("resultCode", code);
		return errorMsg == null ? root : root.put("errorMsg", errorMsg);
	}

	/** The text the client signs: its request's toString, rebuilt from the body. */
	private static String signedText(JSONObject req, boolean charge) {
		return "terminalID:\"" + req.optString("terminalID") + "\",oSType:\"" + req.optString("oSType")
				+ "\",imei:\"" + req.optString("imei") + "\",imsi:\"" + req.optString("imsi")
				+ "\",macId:\"" + req.optString("macId") + "\"" + (charge ? ",payType:" + req.optInt("payType") : "")
				+ ",feeID:" + req.optInt("feeID") + ",fee:" + req.optInt("fee");
	}

	private static boolean verify(String publicKey, String text, String sign) {
		try {
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
			s.update(text.getBytes("UTF-8"));
			return sign != null && s.verify(Base64.getDecoder().decode(sign));
		} catch (Exception e) {
			return false;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
