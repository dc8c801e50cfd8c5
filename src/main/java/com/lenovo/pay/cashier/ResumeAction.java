package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

/**
 * Dialog OK action that copies waresId into appId, then posts message 1 to cpPrivateInfo.
 */
final class ResumeAction extends DialogClickListener {

	final QueryRequestTask controller;

	ResumeAction(QueryRequestTask controller) {
		this.controller = controller;
	}

	@Override
	public final void onConfirmed() {
		controller.owner.appId = controller.owner.waresId;
		controller.owner.cpPrivateInfo.sendEmptyMessage(1);
	}
}
