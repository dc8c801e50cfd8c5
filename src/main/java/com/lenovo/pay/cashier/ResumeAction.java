package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

/**
 * Dialog OK action that restores the retry budget, then posts query message 1 to the handler.
 */
final class ResumeAction extends DialogClickListener {

	final QueryRequestTask controller;

	ResumeAction(QueryRequestTask controller) {
		this.controller = controller;
	}

	@Override
	public final void onConfirmed() {
		controller.queryManager.remainingTimes = controller.queryManager.maxTimes;
		controller.queryManager.handler.sendEmptyMessage(1);
	}
}
