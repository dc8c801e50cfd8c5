/*
 * Builds a transparent two-button confirmation dialog with a fixed title from a string resource
 * and caller-supplied content. The constructor looks up the views by resource name and wires the
 * cancel button to a listener that only dismisses. The sure button has no handler until
 * setSureListener or setSureText provides one. Every listener passed in is bound to this dialog
 * before it is attached, so its click dismisses the dialog first and then runs its onConfirmed.
 */
package com.lenovo.pay.mobile.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

public final class ConfirmDialogBuilder {
	private TransparentDialog dialog;
	private View titleLayout;
	private TextView titleText;
	private TextView contentText;

	private Button sureButton;
	/**
	 * Public, unlike the other views, so callers can reach the cancel button directly.
	 */
	public Button cancelButton;

	public ConfirmDialogBuilder(Activity activity) {
		dialog = new TransparentDialog(activity);

		View contentView = LayoutInflater.from(activity).inflate(ResourceLookup.getLayoutId(activity, "com_lenovo_pay_confirm_dlg"), null);
		dialog.setContentView(contentView);

		titleLayout = dialog.findViewById(ResourceLookup.getId(activity, "layout_title"));
		titleText = (TextView) titleLayout.findViewById(ResourceLookup.getId(activity, "title_text"));
		contentText = (TextView) dialog.findViewById(ResourceLookup.getId(activity, "dlg_tv"));

		sureButton = (Button) dialog.findViewById(ResourceLookup.getId(activity, "dlg_sure"));
		cancelButton = (Button) dialog.findViewById(ResourceLookup.getId(activity, "dlg_cancel"));

		// The int overload of setText loads the string resource with that id.
		titleText.setText(ResourceLookup.getStringId(activity, "com_lenovo_pay_dlg_title_text"));

		// This default handler is replaced by any later call to setCancelListener or
		// setCancelText.
		cancelButton.setOnClickListener(new ConfirmDismissListener(this, dialog));
	}

	public final ConfirmDialogBuilder setContent(String content) {
		contentText.setText(content);
		return this;
	}

	public final ConfirmDialogBuilder setSureListener(DialogClickListener listener) {
		listener.setDialog(dialog);
		sureButton.setOnClickListener(listener);
		return this;
	}

	/**
	 * Changes the label and the handler together; the listener is bound to the dialog first so its
	 * click can dismiss it.
	 */
	public final ConfirmDialogBuilder setSureText(String text, DialogClickListener listener) {
		listener.setDialog(dialog);
		sureButton.setText(text);
		sureButton.setOnClickListener(listener);
		return this;
	}

	public final ConfirmDialogBuilder setCancelListener(DialogClickListener listener) {
		listener.setDialog(dialog);
		cancelButton.setOnClickListener(listener);
		return this;
	}

	public final ConfirmDialogBuilder setCancelText(String text, DialogClickListener listener) {
		listener.setDialog(dialog);
		cancelButton.setText(text);
		cancelButton.setOnClickListener(listener);
		return this;
	}

	public final ConfirmDialogBuilder setNotCancelable() {
		dialog.setCancelable(false);
		return this;
	}

	public final void show() {
		dialog.show();
	}

	public final ConfirmDialogBuilder setNotCanceledOnTouchOutside() {
		dialog.setCanceledOnTouchOutside(false);
		return this;
	}
}
