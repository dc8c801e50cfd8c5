/*
 * Confirm handler of the insufficient-funds dialog. It passes control to `RechargeClickAction` on
 * the controller's current cashier page.
 */
package com.lenovo.pay.mobile.cashier;

import com.lenovo.pay.mobile.cashier.page.RechargeClickAction;
import com.lenovo.pay.mobile.ui.DialogClickListener;

final class RechargeDialogListener extends DialogClickListener {
    final CashierController cashier;

    RechargeDialogListener(CashierController cashier) {
        this.cashier = cashier;
    }

    @Override
    public final void onConfirmed() {
        new RechargeClickAction(cashier.cashierView).onConfirmed();
    }
}
