/*
 * Holds the four values MFOrderImpl sends when creating an order, built from charge parameters,
 * from pay parameters or from explicit values.
 */
package com.melriro.services;

public class MFOrderParams {
	private String callbackInfo;
	private String channel;
	private MFMoneyInfo total;
	private String callbackUrl;

	/**
	 * The amount is taken from params.getPrice(), and the channel code is read from MFGlobal at
	 * construction, not at request time.
	 */
	public MFOrderParams(MFChargeParams params, int total) {
		this.callbackInfo = params.getCallbackInfo();
		channel = MFGlobal.getInstance().getChannelCode();
		this.total = params.getPrice();
		callbackUrl = params.getCallbackUrl();
	}
	public MFOrderParams(MFPayParams payParams) {
		this.callbackInfo = payParams.getCallbackInfo();
		total = payParams.getPrice();
		channel = MFGlobal.getInstance().getChannelCode();
		callbackUrl = payParams.getCallbackUrl();
	}
	public MFOrderParams(String callbackInfo, String channel,
			MFMoneyInfo total,String callbackUrl) {
		this.callbackInfo = callbackInfo;
		this.channel = channel;
		this.total = total;
		this.callbackUrl = callbackUrl;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public String getChannel() {
		return channel;
	}

	public MFMoneyInfo getTotal() {
		return total;
	}

}
