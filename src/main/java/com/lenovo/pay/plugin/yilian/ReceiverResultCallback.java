/*
 * Passes a payment query result back to the plugin callback held by a broadcast receiver,
 * forwarding the status, order id and message unchanged.
 */
package com.lenovo.pay.plugin.yilian;

import com.lenovo.pay.cashier.PaymentCallback;

final class ReceiverResultCallback implements PaymentCallback {
	final YilianHandler.PayecoBroadcastReceiver receiver;
	ReceiverResultCallback(YilianHandler.PayecoBroadcastReceiver receiver) {
		this.receiver =receiver;
	}
	
	@Override
	public final void onPaymentResult(Object result, String orderId, String message) {
		// The query manager's result is unboxed as an Integer status.
		Integer statusValue = (Integer)result;
		receiver.callback.onResult(statusValue, orderId, message);
	}
}
