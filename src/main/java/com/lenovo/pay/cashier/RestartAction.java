package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

/**
 * Same steps as ResumeAction: maxTimes into remainingTimes, then message 1 to the handler.
 */
final class RestartAction extends DialogClickListener {

	final QueryRequestTask controller;

	RestartAction(QueryRequestTask controller) {
		this.controller = controller;
	}

	@Override
	public final void onConfirmed() {
		controller.queryManager.remainingTimes = controller.queryManager.maxTimes;
		controller.queryManager.handler.sendEmptyMessage(1);
	}
}
