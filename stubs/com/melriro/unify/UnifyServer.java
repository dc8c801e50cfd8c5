// Stand-in (stubs/): the unify server (the game SDK's login check and order server), a small in-memory HTTP server on 127.0.0.1.
package com.melriro.unify;

import android.content.Context;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the unify server (the game SDK's login-check and order server), which can't be had
 * here: a small HTTP server on 127.0.0.1 at a free port, base URL getBaseUrl(). It reads the
 * form-encoded posts of MFUserInfoGetter and MFOrderImpl:
 * - POST {base}Login/ (channel, token, userId, productCode): the token must be the signed-in
 *   account's token of the sign-in stand-in (LenovoIDApi) for the realm; the answer is that
 *   account's name as channelUserId (URL-encoded), the unify userId kept for it, and the token.
 *   Any other token is refused with HTTP 403.
 * - POST {base}Pay/ (callbackInfo, price in fen, channel, productCode, ...): creates a fresh order id
 *   and keeps the order's fields.
 */
public class UnifyServer {
	private final HttpServer server;
	private final Context context;
	private final String realm;
	private final Map<String, String> userIds = new HashMap<String, String>();
	private final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();

	/**
	 * Starts the server. The token check asks the sign-in stand-in with this context and realm.
	 */
	public UnifyServer(Context context, String realm) throws IOException {
		this.context = context;
		this.realm = realm;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/Login/", this::login);
		server.createContext("/Pay/", this::pay);
		server.start();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** The fields posted for an order, or null for an unknown order id. */
	public synchronized Map<String, String> getOrder(String orderId) {
		return orders.get(orderId);
	}

	public void stop() {
		server.stop(0);
	}

	private void login(HttpExchange exchange) throws IOException {
		Map<String, String> form = readForm(exchange);
		String token = form.get("token");
		String accountToken = LenovoIDApi.getStData(context, realm, false);
		if (token == null || token.isEmpty() || !token.equals(accountToken)) {
			answer(exchange, 403, "{\"error\":\"unknown token\"}");
			return;
		}
		String name = LenovoIDApi.getUserName(context);
		String userId;
		synchronized (this) {
			userId = userIds.get(name);
			if (userId == null) {
				userId = String.valueOf(10000 + userIds.size() + 1);
				userIds.put(name, userId);
			}
		}
		JSONObject json = new JSONObject();
		try {
			json.put("channelUserId", URLEncoder.encode(name, "UTF-8"));
			json.put("userId", userId);
			json.put("token", token);
		} catch (Exception e) {
			answer(exchange, 500, "{}");
			return;
		}
		answer(exchange, 200, json.toString());
	}

	private void pay(HttpExchange exchange) throws IOException {
		Map<String, String> form = readForm(exchange);
		String orderId = UUID.randomUUID().toString().replace("-", "");
		synchronized (this) {
			orders.put(orderId, form);
		}
		answer(exchange, 200, "{\"orderId\":\"" + orderId + "\"}");
	}

	private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
