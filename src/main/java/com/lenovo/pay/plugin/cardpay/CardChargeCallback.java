/*
 * Bridges a finished card charge to a status query: the charge result is cast to PayResponse, its
 * transaction id is queried through a PaymentQueryManager built on the host cashier, and
 * CardQueryCallback receives the outcome and reaches the page through this object.
 */
package com.lenovo.pay.plugin.cardpay;

import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.response.PayResponse;
import com.lenovo.pay.cashier.PaymentCallback;
import com.lenovo.pay.cashier.PaymentQueryManager;

/**
 * 
 * 回调
 */
final class CardChargeCallback implements PaymentCallback {
	
	final CardPaymentView page;
	
	CardChargeCallback(CardPaymentView view){
		page = view;
	}

	@Override
	public final void onPaymentResult(Object payResponse, String tradeId, String errorCode) {
		PayResponse response = (PayResponse) payResponse;

		Logger.info("lepay GameCard charge finish and start query chargeResult");
		PaymentQueryManager manager = new PaymentQueryManager(
				this.page.host.cashier);
		
		manager.startQuery(response.getTransId(), "", new CardQueryCallback(this));
	}

}
