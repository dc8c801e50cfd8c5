/*
 * Cancel handler of the exit-confirm dialog. It only records an analytics event, which leaves the
 * user on the current cashier page.
 */
package com.lenovo.pay.mobile.cashier;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.ui.DialogClickListener;

final class ExitCancelListener extends DialogClickListener {
    final CashierController cashier;

    ExitCancelListener(CashierController cashier) {
        this.cashier = cashier;
    }

    @Override
    public final void onConfirmed() {
        AnalyticsReporter.reportEvent("cashier_click_cancel_exit", null);

    }
}
