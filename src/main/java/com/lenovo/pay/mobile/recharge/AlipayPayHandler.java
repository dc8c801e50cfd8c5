/*
 * Receives the outcome of a pay type 8 payment started from InputChargePage. The base class gets
 * the cashier and the prepared request, and onResult reports the result with the page's selected
 * amount.
 */
package com.lenovo.pay.mobile.recharge;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.cashier.CashierController;
import com.lenovo.pay.plugin.alipay.AlipayPayment;
import com.lenovo.pay.request.OrderRequest;

final class AlipayPayHandler extends AlipayPayment {
	final InputChargePage page;

	AlipayPayHandler(InputChargePage page, CashierController cashier,
                     OrderRequest req) {
		super(cashier, req);
		this.page = page;
	}

	@Override
	public final void onResult(int resultCode, String orderId, String message) {
		// Code 1 is success: it reports, resets to the root page, then shows the service dialog.
		// -99999 only reports the back event, and any other code is reported as failure with the
		// message.
		if (resultCode == 1) {
			AnalyticsReporter.reportPayResult("recharge_click_recharge", "1",
					"alipay", page.selectedAmount, orderId, message);
			page.host.resetToRoot();
			page.host.cashier.showServiceDialog();
		} else if (resultCode == -99999) {
			AnalyticsReporter.reportEvent("recharge_alipay_back", null);
		} else {
			AnalyticsReporter.reportPayResult("recharge_click_recharge", "0",
					"alipay", page.selectedAmount, orderId, message);
		}
	}
}
