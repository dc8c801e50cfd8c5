/*
 * Creates a payment order on the server through MFBaseHttpClient: collectParameters turns
 * MFOrderParams into request fields, parseResponse turns the UTF-8 body into JSON, and getResult
 * builds an MFOrder from it. createOwnOrderAndDo hands the parameters to fetchDataAndDo and relays
 * success or failure to an AfterOrderCreation callback. Extra fields given to the constructors are
 * kept in extraMap and merged into every request.
 */
package com.melriro.services;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MFOrderImpl extends MFBaseHttpClient<MFOrderParams, MFOrderImpl.MFOrder, JSONObject> {
	private String createOrderUrl;
	private static final String ENCODING = "utf-8";
	private Context context;
	private Map<String, String> extraMap = new HashMap<String, String>();
	/**
	 * Result of order creation; keeps the whole response JSON so that further fields can be read
	 * by key.
	 */
	public static class MFOrder {
		private String mfOrderId;
		private String signedOrder;
		private JSONObject json;

		public MFOrder(String mfOrderId, String signedOrder, JSONObject json) {
			this.mfOrderId = mfOrderId;
			this.signedOrder = signedOrder;
			this.json = json;
		}

		/**
		 * Returns null, after printing the stack trace, when the key is absent.
		 */
		public String getExtraString(String key) {
			String value = null;
			try {
				value = json.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return value;
		}

		public String getSignedOrder() {
			return signedOrder;
		}

		public String getMFOrderId() {
			return mfOrderId;
		}

	}

	public MFOrderImpl(Context ctx) {
		super(ctx);
		this.context = ctx;
	}
	/**
	 * Copies each entry into extraMap, so later changes to the caller's map do not reach requests.
	 */
	public MFOrderImpl(Context ctx,Map<String,String> map) {
		this(ctx);
		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			extraMap.put(entry.getKey(), entry.getValue());
		}
	}
	public MFOrderImpl(Context ctx,String payType) {
		this(ctx);
		extraMap.put("payType", payType);
	}

	@Override
	Map<String, String> collectParameters(MFOrderParams orderParams) {
		MFMoneyInfo mfPrice = orderParams.getTotal();
		Map<String, String> params = new HashMap<String, String>();
		params.put("callbackInfo", orderParams.getCallbackInfo());
		// The amount is sent as an integer count of RMB fen, so 600 fen is sent as "600"; any
		// fraction of a fen is dropped by intValue.
		params.put("price", mfPrice.valueOfRMBFen().intValue() + "");
		params.put("channel", orderParams.getChannel());
		params.put("productCode", MFUtils.getProductCode(context));
		//ext
		Iterator<Map.Entry<String, String>> iter = extraMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			params.put(entry.getKey().toString(), entry.getValue().toString());
		}
		// callbackUrl is added only when non-null, and because it is put last it also overrides an
		// extra with that key.
		if(orderParams.getCallbackUrl() != null)
		params.put("callbackUrl", orderParams.getCallbackUrl());
		return params;
	}

	public interface AfterOrderCreation {
		void onOrderCreationFailed(String msg, Exception ex);

		void onOrderCreationSuccess(MFOrder order);
	}

	/**
	 * Wraps the caller's callback in an MFServerRequest that forwards both outcomes unchanged.
	 */
	public void createOwnOrderAndDo(final MFChargeParams params, final int total, final MFMoneyInfo price,
			final AfterOrderCreation callback) {
		fetchDataAndDo(new MFOrderParams(params, total), new MFServerRequest<MFOrder>() {
			@Override
			public void onFailed(String msg, Exception exception) {
				callback.onOrderCreationFailed(msg, exception);
			}

			@Override
			public void onSuccess(MFOrder order) {
				callback.onOrderCreationSuccess(order);
			}
		});
	}

	@Override
	JSONObject parseResponse(byte[] data) {
		JSONObject json = null;
		try {
			String str = new String(data, ENCODING);
			Log.i("MELRIRO", "basejsonclient parse : " + str);
			json = new JSONObject(str);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	String getFailedMessage() {
		return "创建订单失败";
	}

	@Override
	String getLoadingMessage() {
		return "正在创建订单";
	}

	@Override
	MFOrder getResult(JSONObject json) {
		try {
			String mfOrderId = json.getString("orderId");
			String signedOrder = null;
			if (json.has("signOrder")) {
				signedOrder = json.getString("signOrder");
			}
			if (mfOrderId != null)
				return new MFOrder(mfOrderId, signedOrder, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	String getUrl() {
		// Rebuilt on every call from the base URL held in MFGlobal plus "Pay/", so a changed base
		// URL takes effect on the next request.
		createOrderUrl = new StringBuilder(String.valueOf(MFGlobal.getInstance().getUrl())).append("Pay/").toString();
		return createOrderUrl;
	}
}
