package com.lenovo.pay.mobile.cashier;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.request.OrderRequest;
import com.lenovo.pay.mobile.cashier.page.BasePage;
import com.lenovo.pay.plugin.yilian.YilianHandler;
import com.lenovo.settings.ConfigHolder;

/**
 * Handles UnionPay results. Status 1 reports "1", then returns to the root page or shows
 * confirmation. Status -99999 reports a back event. Any other status reports "0".
 */
final class UnionPayHandler extends YilianHandler {

	final int payAmount;

	final BasePage cashierContext;

	UnionPayHandler(CashierController cashier, OrderRequest orderRequest,
	                       int payAmount, BasePage pageContext) {
		super(cashier, orderRequest);
		this.payAmount = payAmount;
		this.cashierContext = pageContext;
	}

	@Override
	public void onResult(int status, String tradeNo, String errorInfo) {
		if (status == 1) {
			AnalyticsReporter.reportCardPayResult("pay_click_pay",
					"1", "pay_yilian", payAmount, tradeNo,
					errorInfo);
			// When balance is below the fee item's price, the page stack resets instead of
			// confirming.
			if (ConfigHolder.getInstance().balance < cashierContext.cashier
					.feeItem.getPrice()) {
				cashierContext.resetToRoot();
			} else {
				cashierContext.cashier.paymentView = cashierContext;
				cashierContext.cashier.showPayConfirm(false, "pay_yilian");
			}
		} else if (status == -99999) {
			// returned via back
			AnalyticsReporter.reportEvent("cashier_cup_back", null);
		} else {
			AnalyticsReporter.reportCardPayResult("pay_click_pay",
					"0", "pay_yilian", payAmount,
					tradeNo, errorInfo);
		}
	}

}
