/*
 * Receives the result of the configuration load started by `CashierController.init`. Status 0
 * dismisses the loading dialog, stores the loaded config as the order, marks the session
 * initialized and shows the cashier; any other status fails the pay.
 */
package com.lenovo.pay.mobile.cashier;

import com.lenovo.mpay.ifmgr.ResultCallback;
import com.lenovo.pay.request.PayController;

final class CashierInitCallback implements ResultCallback {
    final CashierController cashier;

    CashierInitCallback(CashierController cashier) {
        this.cashier = cashier;
    }

    @Override
    public final void onStatus(int i) {
        if (i == 0) {
            if (cashier.loadingDialog != null) {
                cashier.loadingDialog.dismiss();
                cashier.loadingDialog = null;
            }
            cashier.order = PayController.getConfig();
            CashierSession.getInstance().setInitialized(true);
            cashier.showCashierView();
        } else {
            cashier.dismissLoadingAndFail();
        }

    }

}
