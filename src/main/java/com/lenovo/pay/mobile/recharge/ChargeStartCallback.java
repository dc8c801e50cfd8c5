/*
 * Receives the outcome of launching a card charge. Whatever code it carries, it starts a query for
 * the final result of the transaction named in the response. It keeps the page and the sent
 * request so QueryResultCallback can report the request's denomination.
 */
package com.lenovo.pay.mobile.recharge;

import com.lenovo.pay.cashier.PaymentCallback;
import com.lenovo.pay.cashier.PaymentQueryManager;
import com.lenovo.pay.request.PayRequest;
import com.lenovo.pay.response.PayResponse;
import com.lenovo.pay.mobile.util.Logger;

final class ChargeStartCallback implements PaymentCallback {
   final GameCardPage host;
   final PayRequest request;

   ChargeStartCallback(GameCardPage host, PayRequest request) {
      this.host = host;
      this.request = request;
   }

   @Override
   public final void onPaymentResult(Object result, String code, String message) {
      // The launcher's result must be a PayResponse. Its transaction id keys the query; code and
      // message are not used here.
      PayResponse resp = (PayResponse)result;
      Logger.info("lepay GameCard charge finish and start query chargeResult");
      PaymentQueryManager queryMgr = new PaymentQueryManager(this.host.host.cashier);
      queryMgr.startQuery(resp.getTransId(), null, new QueryResultCallback(this));
   }
}
