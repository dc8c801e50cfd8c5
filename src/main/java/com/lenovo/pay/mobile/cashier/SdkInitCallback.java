/*
 * Records the outcome of `initSdk`'s configuration load: status 0 marks the shared
 * `CashierSession` initialized, and any other status leaves it uninitialized.
 */
package com.lenovo.pay.mobile.cashier;

import com.lenovo.mpay.ifmgr.ResultCallback;

final class SdkInitCallback implements ResultCallback {
    @Override
    public final void onStatus(int status) {
        if (status == 0) {
            CashierSession.getInstance().setInitialized(true);
        } else {
            CashierSession.getInstance().setInitialized(false);
        }
    }
}
