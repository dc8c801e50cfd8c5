/*
 * Dialog confirm action that only closes the QueryRequestTask dialog, leaving payment and query
 * state untouched.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class DismissAction extends DialogClickListener {

	final QueryRequestTask controller;

	DismissAction(QueryRequestTask controller) {
		this.controller = controller;
	}

	@Override
	public final void onConfirmed() {
		controller.dismissDialog();
	}
}
