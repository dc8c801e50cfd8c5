/*
 * Sends a merchant order id to the server and retries on failure. startOrder builds the request
 * and a SendOrderCallback, then posts message 1 to ControllerHandler, which makes the createOrder
 * call. The callback reposts message 1 after retryDelayMs while retriesLeft stays positive.
 */
package com.lenovo.pay.cashier;

import android.app.Activity;
import android.os.Handler;

import com.lenovo.pay.mobile.cashier.CashierController;
import com.lenovo.pay.request.ResponseCallback;
import com.lenovo.pay.request.OrderQueryRequest;

public final class CpOrderSender {

	Activity activity;
	OrderQueryRequest order;
	ResponseCallback callback;
	int retryDelayMs;
	Handler handler;
	int retriesLeft;

	private CashierController config;

	private int maxRetries;

	public CpOrderSender(CashierController cashierController) {
		handler = new ControllerHandler(this);

		config = cashierController;
		activity = config.activity;
		retryDelayMs = 3000;
		maxRetries = 2;
		// retriesLeft is set only here, so repeated startOrder calls on one instance share a
		// single retry budget.
		retriesLeft = maxRetries;
	}

	public final void startOrder(String cpOrderId, String appId) {
		order = new OrderQueryRequest();
		order.setCpOrderId(cpOrderId);
		order.setAppId(appId);
		callback = new SendOrderCallback(this);
		handler.sendEmptyMessage(1);
	}

}
