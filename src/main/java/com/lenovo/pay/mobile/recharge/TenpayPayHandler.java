/*
 * Receives the outcome of a pay type 9 payment started from InputChargePage through WebPayBase,
 * and reports it with the page's selected amount.
 */
package com.lenovo.pay.mobile.recharge;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.cashier.CashierController;
import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.plugin.webpay.WebPayBase;
import com.lenovo.pay.request.OrderRequest;

final class TenpayPayHandler extends WebPayBase {
	final InputChargePage page;

	TenpayPayHandler(InputChargePage page, CashierController cashier,
                     OrderRequest req) {
		super(cashier, req);
		this.page = page;
	}

	@Override
	public final void onResult(int resultCode, String orderId, String message) {
		// On code 1 it reports success, logs that a result query follows, resets to the root page
		// and shows the service dialog. -99999 only reports a back event, and other codes are
		// reported as failure.
		if (resultCode == 1) {
			AnalyticsReporter.reportPayResult("recharge_click_recharge", "1",
					"tenpay", page.selectedAmount, orderId, message);
			Logger.info("tenpay charge finish and start query chargeResult");
			page.host.resetToRoot();
			page.host.cashier.showServiceDialog();
		} else if (resultCode == -99999) {
			AnalyticsReporter.reportEvent("recharge_tenpay_back", null);
		} else {
			AnalyticsReporter.reportPayResult("recharge_click_recharge", "0",
					"tenpay", page.selectedAmount, orderId, message);
		}
	}
}
