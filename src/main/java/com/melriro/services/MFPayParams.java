/*
 * Carries one pay request's amount, item name, count, callback data and result callback from the
 * plugin to the charge handler.
 */
package com.melriro.services;

public class MFPayParams {
	private MFMoneyInfo price; // 商品价格
	private String unitName;
	/**
	 * Quantity is stored as given; no check is made here for zero or negative values.
	 */
	private int count;
	private String callbackInfo; // 回调参数
	private String callbackUrl; // 回调地址
	private PayCallBack callBack; // 支付回调

	/**
	 * When built by MFPluginAchieve.pay, price comes from an int amount in RMB fen.
	 */
	public MFPayParams(MFMoneyInfo price, String unitName, int count,
			String callbackInfo, String callbackUrl, PayCallBack callBack) {
		this.price = price;
		this.unitName = unitName;
		this.count = count;
		this.callbackInfo = callbackInfo;
		this.callbackUrl = callbackUrl;
		this.callBack = callBack;
	}

	public MFMoneyInfo getPrice() {
		return price;
	}

	public PayCallBack getPayCallBack() {
		return callBack;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public int getCount() {
		return count;
	}

	public String getUnitName() {
		return unitName;
	}

}
