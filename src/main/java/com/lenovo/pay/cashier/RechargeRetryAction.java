/*
 * Confirm action for RechargeTask's code 9 dialog; it fails the payment through
 * dismissLoadingAndFail.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class RechargeRetryAction extends DialogClickListener {

	final RechargeTask parent;

	RechargeRetryAction(RechargeTask parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onConfirmed() {
		parent.config.dismissLoadingAndFail();
	}
}
