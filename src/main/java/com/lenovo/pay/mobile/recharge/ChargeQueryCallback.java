/*
 * Handles the outcome of the recharge result query started by GameCardChargeCallback. It reports
 * the result to analytics with the card type title and denomination taken from the parent's order.
 * It then either returns the host to its root view or shows a failure toast.
 */
package com.lenovo.pay.mobile.recharge;

import android.widget.Toast;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.cashier.PaymentCallback;

final class ChargeQueryCallback implements PaymentCallback {
	final GameCardChargeCallback parentCallback;

	ChargeQueryCallback(GameCardChargeCallback gamecardchargecallback) {
		parentCallback = gamecardchargecallback;
	}

	@Override
	public final void onPaymentResult(Object resultObj, String paymentType, //支付确认结果回调
			String transId) {
		// A result that is not an Integer throws ClassCastException here, and any value other than
		// 1, such as 0, takes the failure branch.
		int i = ((Integer) resultObj).intValue(); // 1 表示成功
		if (1 == i) {
			AnalyticsReporter.reportPayResult("recharge_click_recharge",
					"1", ShenzhoufuCardChargePage.cardTypeTitleOf(parentCallback.owner,
							parentCallback.chargeOrder.getCardType()), parentCallback.chargeOrder
							.getDenomination(), paymentType, transId);
			// The host is reset to root before showing, so the view displayed is the root rather
			// than the card page.
			parentCallback.owner.host.resetToRoot();
			parentCallback.owner.host.showCurrentView();
		} else {
			AnalyticsReporter.reportPayResult("recharge_click_recharge", "0",
					ShenzhoufuCardChargePage.cardTypeTitleOf(parentCallback.owner,
							parentCallback.chargeOrder.getCardType()),
					parentCallback.chargeOrder.getDenomination(), paymentType, transId);
			Toast.makeText(parentCallback.owner.host.cashier.activity,
					"支付失败", Toast.LENGTH_SHORT).show();
		}
	}

}
