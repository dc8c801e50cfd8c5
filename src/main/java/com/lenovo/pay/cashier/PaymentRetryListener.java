/*
 * Confirm-button listener for PayRequestTask's dialog that shows a server failure message;
 * confirming only dismisses the task's dialog.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class PaymentRetryListener extends DialogClickListener {

    PaymentRetryListener(PayRequestTask payTask) {
        super();
        this.payTask = payTask;
    }

    @Override
    public final void onConfirmed() {
        this.payTask.dismissDialog();
    }

    final PayRequestTask payTask;
}
