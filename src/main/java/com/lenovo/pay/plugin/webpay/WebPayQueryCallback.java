/*
 * Passes the status query result, cast to Integer, together with its trade id and error code
 * straight to the plugin's onResult.
 */
package com.lenovo.pay.plugin.webpay;

import com.lenovo.pay.cashier.PaymentCallback;

/**
 * 查询回调
 * 
 *
 */
final class WebPayQueryCallback implements PaymentCallback {
	
	final WebPayDialogListener owner;
	
	WebPayQueryCallback(WebPayDialogListener webPayDialogListener) {
		owner = webPayDialogListener;
	}

	@Override
	public final void onPaymentResult(Object payResponse, String tradeId, String errorCode) {
		Integer code = (Integer) payResponse;
		owner.webPayBase.onResult(code.intValue(), tradeId, errorCode);
	}
}
