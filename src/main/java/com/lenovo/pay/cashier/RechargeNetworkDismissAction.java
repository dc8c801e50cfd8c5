/*
 * Confirm action for RechargeTask's no-message network dialog; its empty handler changes no
 * payment state.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class RechargeNetworkDismissAction extends DialogClickListener {

	final RechargeTask parent;

	RechargeNetworkDismissAction(RechargeTask parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onConfirmed() {
	}

}
