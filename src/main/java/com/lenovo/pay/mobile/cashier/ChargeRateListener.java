package com.lenovo.pay.mobile.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class ChargeRateListener extends DialogClickListener {
    final CashierController cashier;
    final PayTask2 chargeListener;

    ChargeRateListener(CashierController localCashierController,
            PayTask2 payTask2) {
        this.cashier = localCashierController;
        this.chargeListener = payTask2;
    }

    @Override
    public final void onConfirmed() {
        chargeListener.run();
    }
}
