/*
 * Receives the outcome of the consume request sent by `submitPay`. Result code 0 reports a success
 * event marked "1" and calls `onVcoinPaid`, which finishes with `PAY_SUCCESS`. Any other code only
 * reports an event marked "0" and leaves the cashier open. The static `payMode` chooses the event
 * name and whether the charge order number is included.
 */
package com.lenovo.pay.mobile.cashier;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.response.BalanceResponse;
import com.lenovo.pay.cashier.PaymentCallback;

final class VpayResultListener implements PaymentCallback {

    final CashierController cashier;

    VpayResultListener(CashierController cashier) {
        this.cashier = cashier;
    }

    @Override
    public final void onPaymentResult(Object object, String orderId,
            String txId) {
        // Precondition: the launcher must pass a `BalanceResponse`; any other type makes this cast
        // throw `ClassCastException`.
        BalanceResponse balanceResponse = (BalanceResponse) object;
        if (balanceResponse.getResultCode() == 0) {
            if (CashierController.payMode == 1001) {
                AnalyticsReporter.reportCardPayResult("cashier_vpay", "1",
                        null, cashier.coinPrice, orderId, txId);
            } else {
                AnalyticsReporter.reportCardPayResult("charege_cashier_vpay",
                        "1", cashier.chargeOrderNo, cashier.coinPrice,
                        orderId, txId);
            }
            cashier.onVcoinPaid();
        } else {
            if (CashierController.payMode == 1001) {
                AnalyticsReporter.reportCardPayResult("cashier_vpay", "0",
                        null, cashier.coinPrice, orderId, txId);
            } else {
                AnalyticsReporter.reportCardPayResult("charege_cashier_vpay",
                        "0", cashier.chargeOrderNo, cashier.coinPrice,
                        orderId, txId);
            }
        }
    }

}
