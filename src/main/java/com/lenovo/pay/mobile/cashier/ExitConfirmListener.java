/*
 * Confirm handler of the exit dialog. It records analytics, then calls `finishWithResult` with
 * `PAY_CANCEL`, which closes the activity and reports the cancellation to the result callback.
 */
package com.lenovo.pay.mobile.cashier;

import com.lenovo.mpay.ifmgr.SDKApi;
import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.ui.DialogClickListener;

final class ExitConfirmListener extends DialogClickListener {
    final CashierController cashier;

    ExitConfirmListener(CashierController cashier) {
        this.cashier = cashier;
    }

    @Override
    public final void onConfirmed() {
        AnalyticsReporter.reportEvent("cashier_click_confirm_exit", null);

        cashier.finishWithResult(SDKApi.PAY_CANCEL);
    }
}
