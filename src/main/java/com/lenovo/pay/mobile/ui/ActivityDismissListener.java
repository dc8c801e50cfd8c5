/*
 * Click handler that only closes the activity dialog: the base class dismisses, and onConfirmed
 * adds nothing.
 */
package com.lenovo.pay.mobile.ui;

final class ActivityDismissListener extends DialogClickListener {
	ActivityDismissListener(ActivityDialogBuilder builder, TransparentDialog d) {
		super(d);
		this.builder = builder;
	}

	@Override
	public final void onConfirmed() {
	}

	final ActivityDialogBuilder builder;
}
