/*
 * Click handler that only closes the confirm dialog: the base class dismisses, and onConfirmed
 * adds nothing.
 */
package com.lenovo.pay.mobile.ui;

final class ConfirmDismissListener extends DialogClickListener {
	ConfirmDismissListener(ConfirmDialogBuilder builder, TransparentDialog d) {
		super(d);
		this.builder = builder;
	}

	@Override
	public final void onConfirmed() {
	}

	final ConfirmDialogBuilder builder;
}
