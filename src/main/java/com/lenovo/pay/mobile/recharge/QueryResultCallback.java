/*
 * Handles the final result of the transaction query. A result of 1 counts as success: it is
 * reported and the page manager returns to its root view. Any other value is reported as a failure
 * and a short toast is shown. Both reports carry the card type name and the request's denomination
 * in fen.
 */
package com.lenovo.pay.mobile.recharge;

import android.widget.Toast;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.cashier.PaymentCallback;

final class QueryResultCallback implements PaymentCallback {
   final ChargeStartCallback parent;

   QueryResultCallback(ChargeStartCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void onPaymentResult(Object result, String code, String message) {
      // The query must deliver an Integer; only the value 1 means success.
      if (1 == ((Integer)result).intValue()) {
         AnalyticsReporter.reportPayResult("recharge_click_recharge", "1", this.parent.host.cardTypeName, this.parent.request.getDenomination(), code, message);
         this.parent.host.host.resetToRoot();
         this.parent.host.host.showCurrentView();
      } else {
         AnalyticsReporter.reportPayResult("recharge_click_recharge", "0", this.parent.host.cardTypeName, this.parent.request.getDenomination(), code, message);
         Toast.makeText(this.parent.host.host.cashier.activity, "支付失败", Toast.LENGTH_SHORT).show();
      }

   }
}
