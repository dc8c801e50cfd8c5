/*
 * Cancel handler of the virtual-coin confirm dialog in `showPayConfirm`. It only records an
 * analytics event, so no consume request is sent.
 */
package com.lenovo.pay.mobile.cashier;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.ui.DialogClickListener;

final class VpayCancelListener extends DialogClickListener {
    final CashierController cashier;

    VpayCancelListener(CashierController cashier) {
        this.cashier = cashier;
    }

    @Override
    public final void onConfirmed() {
        AnalyticsReporter.reportEvent("cashier_click_vpay_cancel", null);
    }
}
