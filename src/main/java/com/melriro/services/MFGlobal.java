/*
 * Process-wide registry holding the SDK's configuration and its service implementations. init
 * reads the channel, product, key, debug flag and both server URLs from config, then picks the
 * active URL. Handlers and the logged-in user are stored through plain setters and getters.
 * MFApplication calls init from onCreate.
 */
package com.melriro.services;

import android.content.Context;
import android.util.Log;

public class MFGlobal {
	
	private static MFGlobal instance = null;

	private MFChannel channel;

	private MFUserManager userManager;

	private MFExitHandler exitHandler;

	private MFExtDataHandler extDataHandler;

	private MFChargeHandler chargeHandler;

	private String channelCode;
	private String productCode;
	private String privateKey;
	
	private String sdkDebug;
	private String urlDebug;
	private String urlRelease;
	/**
	 * The server URL chosen in init; null before init runs.
	 */
	private String url;
	
	private MFUserInfo loginedUser;
	
	private MFGlobal() {
		
	}
	
	/**
	 * Creates the single instance on first call; its fields stay null until init and the setters
	 * run.
	 */
	public static MFGlobal getInstance() {
		if (instance == null) {
			instance = new MFGlobal();
		}
		return instance;
	}	

	public void init(Context context) {
		this.channelCode = MFUtils.getChannel(context);
		this.productCode = MFUtils.getProductCode(context);
		this.privateKey = MFUtils.getPrivateKey(context);
		
		this.sdkDebug = MFUtils.getMFConfig(context, "sdk_debug");
		this.urlDebug = MFUtils.getMFConfig(context, "url_debug");
		this.urlRelease = MFUtils.getMFConfig(context, "url_release");
		
		Log.i("MELRIRO", "sdk is debug:" + this.sdkDebug);
		
		// Only the exact string "true" selects the debug URL; any other value, including null or
		// "TRUE", selects the release URL.
		if ("true".equals(sdkDebug)) {
			this.url = urlDebug;
		} else {
			this.url = urlRelease;
		}
		
	}

	public void setLoginedUser(MFUserInfo user) {
		this.loginedUser = user;
	}

	public MFUserInfo getLoginedUser() {
		return this.loginedUser;
	}

	public String getChannelCode(){
		return this.channelCode;
	}
	
	public String getProductCode() {
		return this.productCode;
	}
	
	public String getPrivateKey() {
		return this.privateKey;
	}
	
	public String getSdkDebug() {
		return sdkDebug;
	}

	public String getUrlDebug() {
		return urlDebug;
	}

	public String getUrlRelease() {
		return urlRelease;
	}

	public String getUrl() {
		return url;
	}

	public void setChannel(MFChannel channel) {
		this.channel = channel;
	}

	public MFChannel getChannel() {
		return this.channel;
	}

	public void setUserManager(MFUserManager userManager) {
		this.userManager = userManager;
	}

	public MFUserManager getUserManager() {
		return this.userManager;
	}

	public void setChargeHandler(MFChargeHandler chargeHandler) {
		this.chargeHandler = chargeHandler;
	}

	public MFChargeHandler getChargeHandler() {
		return this.chargeHandler;
	}

	public void setExitHandler(MFExitHandler exitHandler) {
		this.exitHandler = exitHandler;
	}

	public MFExitHandler getExitHandler() {
		return this.exitHandler;
	}

	public void setExtDataHandler(MFExtDataHandler extDataHandler) {
		this.extDataHandler = extDataHandler;
	}

	public MFExtDataHandler getExtDataHandler() {
		return this.extDataHandler;
	}
}
