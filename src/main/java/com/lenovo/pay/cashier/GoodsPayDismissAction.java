/*
 * Confirm action for GoodsPayTask's fallback-code dialog; its empty handler changes no payment
 * state.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class GoodsPayDismissAction extends DialogClickListener {

	final GoodsPayTask parent;

	GoodsPayDismissAction(GoodsPayTask parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onConfirmed() {

	}

}
