/*
 * Confirm handler of the virtual-coin confirm dialog. After recording an analytics event it calls
 * `submitPay`, which builds and sends the consume request.
 */
package com.lenovo.pay.mobile.cashier;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.ui.DialogClickListener;

final class VpayOkListener extends DialogClickListener {
    final CashierController cashier;

    VpayOkListener(CashierController cashier) {
        this.cashier = cashier;
    }

    @Override
    public final void onConfirmed() {
        AnalyticsReporter.reportEvent("cashier_click_vpay_ok", null);

        cashier.submitPay();
    }
}
