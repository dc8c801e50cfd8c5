package com.lenovo.pay.mobile.cashier;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.request2.OrderRequest;
import com.lenovo.pay.mobile.cashier.page.BasePage;

/**
 * This is the Tenpay step passed to checkChargeRate. It logs the click, builds an order with pay
 * type 9 and starts TenpayHandler.
 */
final class TenpayAction implements DeferredPayStep {

	final BasePage cashier;
	final int payType;

	TenpayAction(BasePage bp, int payAmount) {
		this.cashier = bp;
		this.payType = payAmount;
	}

	@Override
	public void run() {
		AnalyticsReporter.reportEvent("cashier_click_tenpay", null);
		OrderRequest orderRequest = PaymentFlow.buildRequest(cashier, payType,
				9);
		orderRequest.setData("pay_tenpay");
		AnalyticsReporter.reportCardPayResult("pay_click_pay", null,
				"pay_tenpay", payType, null, null);
		new TenpayHandler(cashier.cashier, orderRequest, payType, cashier).pay();
	}

}
