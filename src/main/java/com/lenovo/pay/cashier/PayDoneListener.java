/*
 * Confirm-button listener for the result-code-220 dialog in PayRequestTask; pressing confirm calls
 * the payment page's onPaySuccess through the task's paymentPage field.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class PayDoneListener extends DialogClickListener {
    

    PayDoneListener(PayRequestTask payTask) {
        super();
        this.payTask = payTask;
    }

    @Override
    public final void onConfirmed() {
        payTask.paymentPage.onPaySuccess();
    }


    final PayRequestTask payTask;
}
