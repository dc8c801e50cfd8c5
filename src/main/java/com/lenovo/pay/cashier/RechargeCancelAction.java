/*
 * Confirm action for RechargeTask's code -99 dialog; the cashier controller drops loading and
 * fails the payment.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class RechargeCancelAction extends DialogClickListener {

	final RechargeTask parent;

	RechargeCancelAction(RechargeTask parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onConfirmed() {
		parent.config.dismissLoadingAndFail();
	}

}
