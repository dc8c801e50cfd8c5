/*
 * Payment step for channel 9, like AlipayAction except that it builds the order request before
 * logging the pay click. It tags the request "pay_tenpay" and starts TenpayHandler with the same
 * page and amount.
 */
package com.lenovo.pay.mobile.cashier;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.request.OrderRequest;
import com.lenovo.pay.mobile.cashier.page.BasePage;

final class TenpayAction implements DeferredPayStep {

	final BasePage page;
	final int payAmount;

	TenpayAction(BasePage bp, int payAmount) {
		this.page = bp;
		this.payAmount = payAmount;
	}

	@Override
	public void run() {
		AnalyticsReporter.reportEvent("cashier_click_tenpay", null);
		OrderRequest orderRequest = PaymentFlow.buildRequest(page, payAmount,
				9);
		orderRequest.setData("pay_tenpay");
		AnalyticsReporter.reportCardPayResult("pay_click_pay", null,
				"pay_tenpay", payAmount, null, null);
		new TenpayHandler(page.cashier, orderRequest, payAmount, page).pay();
	}

}
