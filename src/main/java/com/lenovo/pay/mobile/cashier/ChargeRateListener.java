/*
 * Confirm handler for the surcharge dialog in `checkChargeRate`. It runs the deferred pay step, so
 * payment goes on only after the user accepts the fee.
 */
package com.lenovo.pay.mobile.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class ChargeRateListener extends DialogClickListener {
    final CashierController cashier;
    final DeferredPayStep payStep;

    ChargeRateListener(CashierController cashier,
            DeferredPayStep payStep) {
        this.cashier = cashier;
        this.payStep = payStep;
    }

    @Override
    public final void onConfirmed() {
        payStep.run();
    }
}
