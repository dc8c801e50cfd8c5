/*
 * Receives the outcome of a pay type 7 payment started from InputChargePage through the
 * YilianHandler base, and reports it with the page's selected amount.
 */
package com.lenovo.pay.mobile.recharge;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.cashier.CashierController;
import com.lenovo.pay.plugin.yilian.YilianHandler;
import com.lenovo.pay.request.OrderRequest;

final class CupPayHandler extends YilianHandler {
	final InputChargePage page;

	CupPayHandler(InputChargePage page, CashierController cashier,
                  OrderRequest req) {
		super(cashier, req);
		this.page = page;
	}

	@Override
	public final void onResult(int resultCode, String orderId, String message) {
		// Code 1 is success: it reports, returns to the root page, then shows the service dialog.
		// -99999 only logs a back event, and any other code is reported as failure with the
		// message.
		if (resultCode == 1) {
			AnalyticsReporter.reportPayResult("recharge_click_recharge", "1",
					"cup", page.selectedAmount, orderId, message);
			page.host.resetToRoot();
			page.host.cashier.showServiceDialog();
		} else if (resultCode == -99999) {
			AnalyticsReporter.reportEvent("recharge_cup_back", null);
		} else {
			AnalyticsReporter.reportPayResult("recharge_click_recharge", "0",
					"cup", page.selectedAmount, orderId, message);
		}
	}
}
