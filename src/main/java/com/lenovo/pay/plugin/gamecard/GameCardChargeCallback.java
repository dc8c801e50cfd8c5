/*
 * Turns a finished game card charge into a status query: the PayResponse transaction id is queried
 * through a PaymentQueryManager on the host cashier with a null second argument, and
 * GameCardQueryCallback handles the result through this object's page.
 */
package com.lenovo.pay.plugin.gamecard;

import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.response.PayResponse;
import com.lenovo.pay.cashier.PaymentCallback;
import com.lenovo.pay.cashier.PaymentQueryManager;

/**
 * 充值回调
 *
 */
final class GameCardChargeCallback implements PaymentCallback {

	final GameCardPage page;
	
	GameCardChargeCallback(GameCardPage page){
		this.page = page;
	}

	@Override
	public final void onPaymentResult(Object payResponse, String tradeId, String errorCode) {
		PayResponse response = (PayResponse) payResponse;

		Logger.info("lepay GameCard charge finish and start query chargeResult");
		PaymentQueryManager manager = new PaymentQueryManager(
				this.page.host.cashier);
		manager.startQuery(response.getTransId(), null, new GameCardQueryCallback(this));
	}

}
