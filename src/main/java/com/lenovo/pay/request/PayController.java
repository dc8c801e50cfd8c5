/*
 * Starts a payment. start records the activity, order string and callback, clears the stored st
 * token and initialises the Lenovo ID SDK. It then gets a token on a background thread when
 * already online, or through quick login otherwise. loadConfig requests the config cache and sends
 * the version strings cached in PrefsStore. saveConfig writes the reply back to those preferences,
 * then reports its result code. loadConfig reads orderParam, which only start sets, so start has
 * to run first.
 */
package com.lenovo.pay.request;

import android.app.Activity;
import android.util.Log;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.mpay.ifmgr.ResultCallback;
import com.lenovo.pay.mobile.util.PrefsStore;
import com.lenovo.pay.response.ConfigResponse;
import com.lenovo.settings.ConfigHolder;

import java.util.Map;

public final class PayController {
	
	PrefsStore prefs;
	
	static ConfigResponse config;
	
	Activity context;
	StTokenHandler loginHelper;
	
	ResultCallback resultCallback;
	
	private Activity activity;
	private String orderParam;
	
	// 保存配置版本、配置项及渠道列表，然后回调结果码
	static void saveConfig(PayController controller, ConfigResponse response, CodeCallback callback) {
		// Read before the clear below, because clear also wipes ChannelList, and the cached value
		// is needed when the reply has no app config version.
		String cachedChannelList = controller.prefs.getString("ChannelList", "");
		if (response.getConfigList() != null) {
			// A new config list replaces all stored preferences before the new version and entries
			// are written.
			controller.prefs.clear();
			controller.prefs.putString("CfgVersion", response.getConfigVer());
			Map map = response.getConfigList();
			if (map != null && map.size() > 0) {
				controller.prefs.putAll(map);
			}
		}
		if (response.getAppConfigVer() != null) {
			controller.prefs.putString("AppCfgVersion", response.getAppConfigVer());
			String channelList = response.getChannelListJson();
			controller.prefs.putString("ChannelList", channelList);
		} else {
			// No app config version in the reply: the response takes the channel list that was
			// cached before this call.
			response.setChannelList(cachedChannelList);
		}
		if (callback != null) {
			int resultCode = response.getResultCode();
			callback.onCode(resultCode);
		}
	}
	
	public static ConfigResponse getConfig(){
		return config;
	}
	
	public PayController(Activity context){
		
		if(this.context == null){
			this.context = context;
			prefs = new PrefsStore(this.context);
		}
	}
	
	public final void loadConfig(){
		
		ResultForwarder forwarder = new ResultForwarder(this);
		
		ConfigRequest request = new ConfigRequest();
		request.setAppId(orderParam);
		request.setAuthName(ConfigHolder.getInstance().stToken);
		
  
		// Empty strings are sent when nothing is cached yet.
		String configVer = prefs.getString("CfgVersion", "");
		String appConfigVer = prefs.getString("AppCfgVersion", "");
		
		request.setConfigVer(configVer);
		request.setAppConfigVer(appConfigVer);

		RequestManager.getInstance().fetchCache(context,request , new ConfigResponseHandler(this, forwarder));
	}
	
	public final void start(Activity act, String stOrderdata, ResultCallback resultCallback){
		
		this.resultCallback = resultCallback;
		this.activity = act;
		this.orderParam = stOrderdata;
		
		Log.i("--------------ST start------------------", System.currentTimeMillis() + "");
		ConfigHolder.getInstance().setStToken("");// for iccid login
		LenovoIDApi.init(activity, "cashier.example", null);
		LenovoIDApi.LOGIN_STATUS loginStatus = LenovoIDApi.getStatus(activity);
		// When online, StTokenTask runs on a new thread alongside StTokenHandler; otherwise quick
		// login reports through StTokenCallback. All three receive this controller.
		if(loginStatus == LenovoIDApi.LOGIN_STATUS.ONLINE){
			loginHelper = new StTokenHandler(this);
			StTokenTask loginTask = new StTokenTask(this);
			new Thread(loginTask).start();
		}else{
			LenovoIDApi.getStDataByQuickLogin(activity, "cashier.example", new StTokenCallback(this), true, null);
		}
	}
	
	public final void startWith(Activity activity, String stOrderData, ResultCallback resultCallback){
		start(activity, stOrderData, resultCallback);
	}
}
