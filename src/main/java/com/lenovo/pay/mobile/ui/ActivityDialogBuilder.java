/*
 * Builds and shows a transparent dialog with a title, a content title, a scrollable content text,
 * a charge button and a dismiss button. The constructor inflates the layout and looks up every
 * view by resource name through ResourceLookup, so the chained setters can run in any order before
 * show(). The dismiss button is wired at construction to a listener that only closes the dialog.
 * The charge button gets its handler only from setChargeListener, which first binds the listener
 * to this dialog.
 */
package com.lenovo.pay.mobile.ui;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

public final class ActivityDialogBuilder {
	private TransparentDialog dialog;
	private TextView titleText;
	private TextView contentTitleText;
	private TextView contentText;

	private Button chargeButton;
	private Button knowButton;

	public ActivityDialogBuilder(Activity activity) {
		dialog = new TransparentDialog(activity);

		View contentView = LayoutInflater.from(activity).inflate(ResourceLookup.getLayoutId(activity, "com_lenovo_pay_activity_dlg"), null);
		dialog.setContentView(contentView);

		titleText = (TextView) dialog.findViewById(ResourceLookup.getId(activity, "activity_title"));
		contentTitleText = (TextView) dialog.findViewById(ResourceLookup
				.getId(activity, "activity_content_title"));
		contentText = (TextView) dialog.findViewById(ResourceLookup.getId(activity, "activity_content_tv"));
		// ScrollingMovementMethod lets the content text scroll inside its own bounds when the text
		// is taller than the view.
		contentText.setMovementMethod(new ScrollingMovementMethod());
		chargeButton = (Button) dialog.findViewById(ResourceLookup.getId(activity, "charge_btn"));

		knowButton = (Button) dialog.findViewById(ResourceLookup.getId(activity, "know_btn"));
		// Passing the dialog in here is what lets the base listener's onClick call dismiss on it.
		knowButton.setOnClickListener(new ActivityDismissListener(this, dialog));
	}

	public final ActivityDialogBuilder setTitle(String title) {
		titleText.setText(title);
		return this;
	}

	public final ActivityDialogBuilder setContentTitle(String contentTitle) {
		contentTitleText.setText(contentTitle);
		return this;
	}

	public final ActivityDialogBuilder setContent(String content) {
		contentText.setText(content);
		return this;
	}

	public final ActivityDialogBuilder setChargeListener(DialogClickListener listener) {
		// Binding comes before wiring because DialogClickListener.onClick dismisses its stored
		// dialog, and a listener built with the no-argument constructor has none until setDialog
		// runs.
		listener.setDialog(dialog);
		chargeButton.setOnClickListener(listener);
		return this;
	}

	public final void show() {
		dialog.show();

	}

	public final ActivityDialogBuilder setNotCancelable() {
		dialog.setCancelable(false);
		return this;
	}

	public final ActivityDialogBuilder setNotCanceledOnTouchOutside() {
		dialog.setCanceledOnTouchOutside(false);
		return this;
	}

}
