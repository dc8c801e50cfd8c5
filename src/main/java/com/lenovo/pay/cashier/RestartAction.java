package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

/**
 * Same steps as ResumeAction: waresId into appId, then message 1 to cpPrivateInfo.
 */
final class RestartAction extends DialogClickListener {

	final QueryRequestTask controller;

	RestartAction(QueryRequestTask controller) {
		this.controller = controller;
	}

	@Override
	public final void onConfirmed() {
		controller.owner.appId = controller.owner.waresId;
		controller.owner.cpPrivateInfo.sendEmptyMessage(1);
	}
}
