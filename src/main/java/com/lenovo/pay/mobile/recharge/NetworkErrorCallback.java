/*
 * Confirm listener for the no-network dialog from ChargeSubmitListener; its onConfirmed body is
 * empty.
 */
package com.lenovo.pay.mobile.recharge;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class NetworkErrorCallback extends DialogClickListener {
	final ChargeSubmitListener page;

	NetworkErrorCallback(ChargeSubmitListener page) {
		super();
		this.page = page;
	}

	@Override
	public final void onConfirmed() {

	}

}
