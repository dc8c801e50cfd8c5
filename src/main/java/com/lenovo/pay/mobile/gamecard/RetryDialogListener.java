/*
 * Confirm handler for the message dialog that TradeDataCallback shows on result code 9: confirming
 * asks the cashier to dismiss loading and fail.
 */
package com.lenovo.pay.mobile.gamecard;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class RetryDialogListener extends DialogClickListener {
    final TradeDataCallback owner;

    RetryDialogListener(TradeDataCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void onConfirmed() {
        this.owner.owner.host.cashier.dismissLoadingAndFail();
    }
}
