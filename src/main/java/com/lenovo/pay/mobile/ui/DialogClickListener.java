/*
 * Base click handler for dialog buttons: each click first dismisses the bound dialog, then runs
 * onConfirmed. The dialog comes from the constructor or from setDialog and must be set before any
 * click.
 */
package com.lenovo.pay.mobile.ui;

import android.view.View;

public abstract class DialogClickListener implements View.OnClickListener {
	private TransparentDialog dialog;

	public DialogClickListener() {
	}

	public DialogClickListener(TransparentDialog d) {
		this.dialog = d;
	}

	final public void setDialog(TransparentDialog d) {
		this.dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		onConfirmed();
	}

	public abstract void onConfirmed();
}
