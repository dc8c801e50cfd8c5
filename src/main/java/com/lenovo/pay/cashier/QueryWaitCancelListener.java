/*
 * Cancel-button listener for QueryRequestTask's out-of-retries prompt; choosing to wait just
 * dismisses the task's progress dialog.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class QueryWaitCancelListener extends DialogClickListener {
	QueryWaitCancelListener(QueryRequestTask queryRequestTask) {
		super();
		this.queryRequestTask = queryRequestTask;
	}

	@Override
	public final void onConfirmed() {
		// 恢复界面
		queryRequestTask.dismissDialog();
	}

	final QueryRequestTask queryRequestTask;
}
