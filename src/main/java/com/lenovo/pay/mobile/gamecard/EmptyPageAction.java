/*
 * Dialog confirm listener tied to a TradeDataCallback. Its confirm handler has an empty body.
 */
package com.lenovo.pay.mobile.gamecard;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class EmptyPageAction extends DialogClickListener {
	
	final TradeDataCallback page;

	EmptyPageAction(TradeDataCallback page) {
		this.page = page;
	}

	@Override
	public void onConfirmed() {
	}
	
}
