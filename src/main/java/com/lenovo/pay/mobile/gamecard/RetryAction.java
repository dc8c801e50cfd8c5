/*
 * Confirm listener for the result-code-9 error dialog. Confirming calls dismissLoadingAndFail on
 * the cashier, reached through the callback's page host.
 */
package com.lenovo.pay.mobile.gamecard;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class RetryAction extends DialogClickListener {
	final TradeRecordResponseCallback parent;

	RetryAction(TradeRecordResponseCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onConfirmed() {
		parent.page.host.cashier.dismissLoadingAndFail();
	}
}
