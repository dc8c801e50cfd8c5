/*
 * Confirm listener that the trade record callback attaches to dialogs for result codes other than
 * 0 and 9. Its confirm handler has an empty body.
 */
package com.lenovo.pay.mobile.gamecard;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class EmptyRetryAction extends DialogClickListener {
	final TradeRecordResponseCallback parent;

	EmptyRetryAction(TradeRecordResponseCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onConfirmed() {
	}
}
