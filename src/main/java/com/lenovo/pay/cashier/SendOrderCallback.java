/*
 * Handles each createOrder reply for CpOrderSender by reporting success or failure and scheduling
 * any resend.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.request.ResponseCallback;
import com.lenovo.pay.response.BaseResponse;

final class SendOrderCallback implements ResponseCallback {

	final CpOrderSender controller;

	SendOrderCallback(CpOrderSender controller) {
		this.controller = controller;
	}

	@Override
	public final void onResponse(BaseResponse response) {
		// A null reply reports nothing and is not retried.
		if (response != null && response.getResultCode() == 0) {
			AnalyticsReporter.reportEvent("send_cp_order_id_s", null);
		} else if (response != null) {
			AnalyticsReporter.reportEvent("send_cp_order_id_f", null);
			// Each failure spends one retry and reposts message 1 after retryDelayMs. With the
			// defaults 2 and 3000, a failing order is sent three times, 3 s apart.
			if (controller.retriesLeft > 0) {
				controller.retriesLeft--;
				controller.handler.sendEmptyMessageDelayed(1,
						controller.retryDelayMs);
			}
		}
	}

}
