/*
 * Handles the status query for a game card charge: the result is cast to Integer and 1 is success.
 * Either outcome is reported with the selected card name and the order fee. On success the pay
 * confirmation is shown when the stored balance covers the fee item price, and otherwise the host
 * resets to its root; on failure a short toast is shown.
 */
package com.lenovo.pay.plugin.gamecard;

import android.widget.Toast;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.cashier.PaymentCallback;
import com.lenovo.settings.ConfigHolder;

/**
 * 查询的回调
 *
 */
final class GameCardQueryCallback implements PaymentCallback {

	final GameCardChargeCallback chargeCallback;

	GameCardQueryCallback(GameCardChargeCallback chargeCallback){
		this.chargeCallback = chargeCallback;
	}

	@Override
	public final void onPaymentResult(Object payResponse, String tradeId, String errorCode) {
		//	1充值成功
		if (1 == ((Integer) payResponse).intValue()) {
			AnalyticsReporter.reportCardPayResult("pay_click_pay","1", this.chargeCallback.page.selectedCardName, this.chargeCallback.page.order.getFee(), tradeId, errorCode);
			if (ConfigHolder.getInstance().balance >= this.chargeCallback.page.host.cashier.feeItem
					.getPrice()) {

				this.chargeCallback.page.host.cashier.showPayConfirm(false,
						this.chargeCallback.page.order.getCardType());
			} else {
				this.chargeCallback.page.host.resetToRoot();
			}
		} else {
			AnalyticsReporter.reportCardPayResult("pay_click_pay", "0", this.chargeCallback.page.selectedCardName, this.chargeCallback.page.order.getFee(), tradeId, errorCode);
			Toast.makeText(this.chargeCallback.page.host.cashier.activity, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}

}
