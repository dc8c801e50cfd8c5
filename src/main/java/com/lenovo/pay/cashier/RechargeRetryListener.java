/*
 * Confirm-button listener for PayRequestTask's result-code-9 dialog; confirming calls the payment
 * page's dismissLoadingAndFail through the task.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class RechargeRetryListener extends DialogClickListener {

    RechargeRetryListener(PayRequestTask payTask) {
        super();
        this.payTask = payTask;
    }

    @Override
    public final void onConfirmed() {
        payTask.paymentPage.dismissLoadingAndFail();
    }

    final PayRequestTask payTask;
}
