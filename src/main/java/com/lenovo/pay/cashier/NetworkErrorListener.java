/*
 * Confirm-button listener that PayRequestTask attaches to the network dialog it shows when an
 * unhandled result code arrives without an error message.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class NetworkErrorListener extends DialogClickListener {
	NetworkErrorListener(PayRequestTask payTask) {
        super();
        this.payTask = payTask;
    }

    @Override
    public final void onConfirmed() {
    }

    final PayRequestTask payTask;
}
