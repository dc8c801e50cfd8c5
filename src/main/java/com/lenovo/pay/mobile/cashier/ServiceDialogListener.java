/*
 * Confirm handler for the charge-info dialog opened by `showServiceDialog`; confirming performs no
 * action here.
 */
package com.lenovo.pay.mobile.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class ServiceDialogListener extends DialogClickListener {
    final CashierController cashier;

    ServiceDialogListener(CashierController cashier) {
        this.cashier = cashier;
    }

    @Override
    public final void onConfirmed() {
    }
}
