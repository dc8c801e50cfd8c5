/*
 * Holds a charge request's item name, count, callback info and URL, and result callback, storing
 * the total price as money in fen.
 */
package com.melriro.services;

import java.math.BigDecimal;

public class MFChargeParams {
	private String callbackInfo;
	private String itemName;
	private MFMoneyInfo price;
	private int count;
	private String callbackUrl;
	private PayCallBack callback;

	public MFChargeParams(String itemName, int unitPrice, int count,
			String callbackInfo, String callbackUrl, PayCallBack payCallBack) {
		this.callbackInfo = callbackInfo;
		this.itemName = itemName;
		this.callbackUrl = callbackUrl;
		this.callback=payCallBack;
		// The total is unitPrice times count in fen, e.g. 600 and 3 give 1800. The int product is
		// computed before the BigDecimal is built, so totals above Integer.MAX_VALUE wrap around.
		this.price = MFMoneyInfo.createFromRMBFen(new BigDecimal(
				unitPrice * count));
		this.count = count;
	}

	public MFMoneyInfo getPrice() {
		return price;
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

	public String getItemName() {
		return itemName;
	}

	public PayCallBack getPayCallBack() {
		return callback;
	}

}
