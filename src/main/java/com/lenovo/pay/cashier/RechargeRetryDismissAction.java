/*
 * Confirm action for RechargeTask's dialog that shows a server message for an unlisted code; its
 * handler is empty.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class RechargeRetryDismissAction extends DialogClickListener {

	final RechargeTask parent;

	RechargeRetryDismissAction(RechargeTask parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onConfirmed() {
	}

}
