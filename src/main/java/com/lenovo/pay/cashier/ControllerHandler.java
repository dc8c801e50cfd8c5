/*
 * Handler that turns message 1 into a createOrder call. The call uses the activity, order and
 * callback that its CpOrderSender holds at that moment; other message codes are ignored.
 */
package com.lenovo.pay.cashier;

import android.os.Handler;
import android.os.Message;

import com.lenovo.pay.request.RequestManager;

final class ControllerHandler extends Handler {

	final CpOrderSender controller;

	ControllerHandler(CpOrderSender controller) {
		super();

		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 1:
			RequestManager.getInstance().createOrder(controller.activity,
					controller.order, controller.callback);
			break;
		}
	}
}
