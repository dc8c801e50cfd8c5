/*
 * Click handler that only closes the message dialog: the base class dismisses, and onConfirmed
 * adds nothing.
 */
package com.lenovo.pay.mobile.ui;

final class MessageDismissListener extends DialogClickListener {
	MessageDismissListener(MessageDialogBuilder builder, TransparentDialog d) {
		super(d);
		this.builder = builder;
	}

	@Override
	public final void onConfirmed() {
	}

	final MessageDialogBuilder builder;
}
