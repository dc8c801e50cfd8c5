/*
 * Confirm action for RechargeTask's code 220 dialog, which finishes the recharge as a success
 * through the cashier controller.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class RechargeCloseAction extends DialogClickListener {

	final RechargeTask parent;

	RechargeCloseAction(RechargeTask parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onConfirmed() {
		parent.config.onPaySuccess();
	}
}
