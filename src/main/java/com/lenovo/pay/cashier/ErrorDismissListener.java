/*
 * Confirm-button listener that PayRequestTask attaches to the dialog it shows when handling a pay
 * response throws an exception.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class ErrorDismissListener extends DialogClickListener {
	
	ErrorDismissListener(PayRequestTask payTask) {
		super();
		this.payTask = payTask;
	}

	@Override
	public final void onConfirmed() {
	}
	
	final PayRequestTask payTask;
}
