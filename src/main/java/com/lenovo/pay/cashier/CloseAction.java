/*
 * Dialog confirm action that closes the QueryRequestTask dialog, then makes its payment page drop
 * loading and fail.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class CloseAction extends DialogClickListener {

	final QueryRequestTask controller;

	CloseAction(QueryRequestTask controller) {
		this.controller = controller;
	}

	@Override
	public final void onConfirmed() {
		controller.dismissDialog();
		controller.queryManager.paymentPage.dismissLoadingAndFail();
	}

}
