/*
 * Dialog whose window background is set to the system transparent colour, so only the inflated
 * content shows.
 */
package com.lenovo.pay.mobile.ui;

import android.app.Activity;
import android.app.Dialog;

public final class TransparentDialog extends Dialog {

	public TransparentDialog(Activity activity) {
		super(activity);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}
}
