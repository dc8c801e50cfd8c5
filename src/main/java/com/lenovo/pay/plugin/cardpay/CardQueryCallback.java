/*
 * Handles the status query started by CardChargeCallback: the result is cast to Integer, 1 counts
 * as success and any other value as failure. Both outcomes are reported to AnalyticsReporter with
 * the card type title and the order fee. Success then routes on the stored balance compared with
 * the fee item price, and failure shows a short toast.
 */
package com.lenovo.pay.plugin.cardpay;

import android.widget.Toast;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.cashier.PaymentCallback;
import com.lenovo.settings.ConfigHolder;

/**
 * 查询的回调
 * 
 */
final class CardQueryCallback implements PaymentCallback {

	final CardChargeCallback chargeCallback;

	CardQueryCallback(CardChargeCallback chargeCallback){
		this.chargeCallback = chargeCallback;
	}

	@Override
	public final void onPaymentResult(Object payResponse, String tradeId,
			String errorCode) {
		//	1充值成功
		if (((Integer) payResponse).intValue() == 1) {
			AnalyticsReporter.reportCardPayResult("pay_click_pay","1", CardPaymentView.typeTitleOf(this.chargeCallback.page, this.chargeCallback.page.order.getCardType()), this.chargeCallback.page.order.getFee(), tradeId, errorCode);
			// At or above the fee item's price, host is made paymentView before showPayConfirm
			// runs. Otherwise the charge completes directly.
			if (ConfigHolder.getInstance().balance >= this.chargeCallback.page.host.cashier.feeItem
					.getPrice()) {
				this.chargeCallback.page.host.cashier.paymentView = this.chargeCallback.page.host;
				this.chargeCallback.page.host.cashier.showPayConfirm(false,
						this.chargeCallback.page.order.getCardType());
			} else {
				this.chargeCallback.page.host.resetToRoot();
			}
		} else {
			// Any code other than 1 reports "0" and only shows the toast, leaving the page as it
			// is.
			AnalyticsReporter.reportCardPayResult("pay_click_pay", "0", CardPaymentView.typeTitleOf(this.chargeCallback.page, this.chargeCallback.page.order.getCardType()), this.chargeCallback.page.order.getFee(), tradeId, errorCode);
			Toast.makeText(this.chargeCallback.page.host.cashier.activity, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}

}
