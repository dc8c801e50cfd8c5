/*
 * Receives the response to a submitted card charge and starts a result query for its transaction
 * id. The query gets a ChargeQueryCallback that points back here, so the owner page and the charge
 * order reach the final result handler.
 */
package com.lenovo.pay.mobile.recharge;

import com.lenovo.pay.cashier.PaymentCallback;
import com.lenovo.pay.cashier.PaymentQueryManager;
import com.lenovo.pay.request.PayRequest;
import com.lenovo.pay.response.PayResponse;
import com.lenovo.pay.mobile.util.Logger;

// 提交支付后的回调，开始查询充值结果
final class GameCardChargeCallback implements PaymentCallback {

		final ShenzhoufuCardChargePage owner;
		final PayRequest chargeOrder;

		// 查询结果由 ChargeQueryCallback 处理
		@Override
		public final void onPaymentResult(Object resultObj, String paymentType, String detail) {
			// Any result other than a PayResponse fails this cast with ClassCastException.
			PayResponse chargeRe = (PayResponse) resultObj;
			Logger.info("lepay GameCard charge finish and start query chargeResult");
			PaymentQueryManager qm=new PaymentQueryManager(owner.host.cashier);
			String transId=chargeRe.getTransId();
			qm.startQuery(transId, "", new ChargeQueryCallback(this));
		}

		GameCardChargeCallback(ShenzhoufuCardChargePage shenzhoufucardchargepage, PayRequest cardpayrequest) {
			owner = shenzhoufucardchargepage;
			chargeOrder = cardpayrequest;
		}
	}
