/*
 * Payment step for channel 8 that is handed to checkChargeRate. When run, it logs two click
 * events, builds a pay-type-8 order request tagged "pay_alipay" and starts AlipayHandler, which
 * receives the result.
 */
package com.lenovo.pay.mobile.cashier;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.request.OrderRequest;
import com.lenovo.pay.mobile.cashier.page.BasePage;

final class AlipayAction implements DeferredPayStep {

	final BasePage page;
	final int payAmount;

	AlipayAction(BasePage bp, int payAmount) {
		this.page = bp;
		this.payAmount = payAmount;
	}

	@Override
	public void run() {
		AnalyticsReporter.reportEvent("cashier_click_alipay", null);
		AnalyticsReporter.reportCardPayResult("pay_click_pay", null,
				"pay_alipay", payAmount, null, null);
		OrderRequest orderRequest = PaymentFlow.buildRequest(page, payAmount,
				8);
		orderRequest.setData("pay_alipay");
		new AlipayHandler(page.cashier, orderRequest, payAmount, page)
				.pay();
	}

}
