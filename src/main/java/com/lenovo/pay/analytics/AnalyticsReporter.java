/*
 * Sends payment-flow analytics to the tracker SDK, all under the event category "GameCenterEvent".
 * initialize must run before the report methods. It initializes the tracker on every call, but
 * only on the first call does it collect device identifiers and the account user name and send an
 * "Init" event. Each report method builds string extras, turning null into "" and some zero
 * numbers into "". It adds fixed version and channel keys and sends the event with the given
 * action. Any exception from the tracker goes to trackThrowable rather than to the caller.
 */
package com.lenovo.pay.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.pay.mobile.util.DeviceUtil;
import com.lenovo.pay.mobile.util.Logger;

public final class AnalyticsReporter {

	/**
	 * Account user name read on the first initialize. It is attached only to reportEvent extras.
	 */
	private static String lenovoId;
	private static String appId;
	private static int waresId;
	private static String transId;
	private static int price;
	/**
	 * Static guard, so the one-time Init event is sent at most once per process, however many
	 * times initialize runs.
	 */
	private static boolean initialized = false;

	public static void initialize(Context context) {
		// This runs before the guard, so the tracker is initialized again on every call.
		AnalyticsTracker.getInstance().initialize(context, "Cashier");
		Logger.debug("联想统计：SDK初始化 …… 成功");
		if (!initialized) {
			ParamMap extra = new ParamMap();
			extra.put(1, "did", DeviceUtil.getDeviceId(context));
			extra.put(2, "imei1", DeviceUtil.getImei(context));
			extra.put(3, "mac", DeviceUtil.getMacAddress(context));
			extra.put(4, "androidid", DeviceUtil.getAndroidId(context));

			lenovoId = LenovoIDApi.getUserName(context);

			// Init carries the user name as its label and 0 as its value, together with the four
			// numbered device extras.
			AnalyticsTracker.getInstance().trackEvent("GameCenterEvent", "Init", lenovoId, 0, extra);
			initialized = true;
			Logger.debug("联想统计：SDK开始事件 ……  LenovoID:" + lenovoId);
		}
	}

	public static void reportEvent(String action, String result) {
		ParamMap extra = new ParamMap();
		extra.putExtra("lenovoid", lenovoId == null ? "" : lenovoId);
		extra.putExtra("appid", appId == null ? "" : appId);
		// A waresId of 0 counts as absent and is sent as "". price below is always sent as a
		// number, so 0 becomes "0".
		extra.putExtra("waresid", waresId == 0 ? "" : waresId + "");
		extra.putExtra("transid", transId == null ? "" : transId);
		extra.putExtra("resultcode", result == null ? "" : result);
		extra.putExtra("price", price + "");
		extra.putExtra("SPECIAL_V_NAME", "LenovoGameCenter2.3.2.2");
		extra.putExtra("SPECIAL_TOKEN", "YOUR_SPECIAL_TOKEN");
		extra.putExtra("SPECIAL_V_CODE", "0");
		extra.putExtra("SPECIAL_CHANNEL", "lestore");
		try {
			// A null or empty action becomes "action". Here the label is null, unlike the Init
			// event, which uses the user name.
			AnalyticsTracker.getInstance().trackEvent("GameCenterEvent", TextUtils.isEmpty(action) ? "action" : action, null, 0, extra);
		} catch (Exception e) {
			AnalyticsTracker.getInstance().trackThrowable(e);
		}
	}

	/**
	 * The free-text transMessage goes under the key "errorCode". An amount of 600 is sent as
	 * "600", while 0 is sent as "".
	 */
	public static void reportPayResult(String action, String resultcode, String cardtype, int amount, String transid, String transMessage) {
		ParamMap extra = new ParamMap();
		extra.putExtra("transid", transid == null ? "" : transid);
		extra.putExtra("errorCode", transMessage == null ? "" : transMessage);
		extra.putExtra("resultcode", resultcode == null ? "" : resultcode);
		extra.putExtra("cardtype", cardtype == null ? "" : cardtype);
		extra.putExtra("amount", amount == 0 ? "" : amount + "");
		extra.putExtra("price", price + "");
		extra.putExtra("SPECIAL_V_NAME", "LenovoGameCenter2.3.2.2");
		extra.putExtra("SPECIAL_TOKEN", "YOUR_SPECIAL_TOKEN");
		extra.putExtra("SPECIAL_V_CODE", "0");
		extra.putExtra("SPECIAL_CHANNEL", "lestore");
		try {
			AnalyticsTracker.getInstance().trackEvent("GameCenterEvent", TextUtils.isEmpty(action) ? "action" : action, null, 0, extra);
		} catch (Exception e) {
			AnalyticsTracker.getInstance().trackThrowable(e);
		}
	}

	/**
	 * Builds the same keys and values as reportPayResult. The channel handlers call this one with
	 * result "1" or "0".
	 */
	public static void reportCardPayResult(String action, String resultcode, String cardtype, int amount, String transid, String transMessage) {
		ParamMap extra = new ParamMap();
		extra.putExtra("transid", transid == null ? "" : transid);
		extra.putExtra("errorCode", transMessage == null ? "" : transMessage);
		extra.putExtra("resultcode", resultcode == null ? "" : resultcode);
		extra.putExtra("cardtype", cardtype == null ? "" : cardtype);
		extra.putExtra("amount", amount == 0 ? "" : amount + "");
		extra.putExtra("price", price + "");
		extra.putExtra("SPECIAL_V_NAME", "LenovoGameCenter2.3.2.2");
		extra.putExtra("SPECIAL_TOKEN", "YOUR_SPECIAL_TOKEN");
		extra.putExtra("SPECIAL_V_CODE", "0");
		extra.putExtra("SPECIAL_CHANNEL", "lestore");
		try {
			AnalyticsTracker.getInstance().trackEvent("GameCenterEvent", TextUtils.isEmpty(action) ? "action" : action, null, 0, extra);
		} catch (Exception e) {
			AnalyticsTracker.getInstance().trackThrowable(e);
		}
	}

}
