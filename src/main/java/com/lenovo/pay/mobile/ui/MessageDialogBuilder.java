/*
 * Builds a transparent one-button message dialog with a fixed title from a string resource. The
 * message is set from a string or a resource id, and an optional icon can be placed to its left.
 * The constructor looks up the views by resource name and wires the sure button to a listener that
 * only dismisses. setSureListener replaces that handler after binding the given listener to this
 * dialog.
 */
package com.lenovo.pay.mobile.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

public final class MessageDialogBuilder {
	private TransparentDialog dialog;
	private View titleLayout;
	private TextView titleText;
	private TextView messageText;

	private Button sureButton;

	public MessageDialogBuilder(Activity activity) {
		dialog = new TransparentDialog(activity);

		View contentView = LayoutInflater.from(activity).inflate(ResourceLookup.getLayoutId(activity, "com_lenovo_pay_message_dlg"), null);
		dialog.setContentView(contentView);

		titleLayout = dialog.findViewById(ResourceLookup.getId(activity, "layout_title"));
		titleText = (TextView) titleLayout.findViewById(ResourceLookup.getId(activity, "title_text"));
		messageText = (TextView) dialog.findViewById(ResourceLookup.getId(activity, "dlg_tv"));

		sureButton = (Button) dialog.findViewById(ResourceLookup.getId(activity, "dlg_sure"));

		// The int overload of setText loads the string resource with that id.
		titleText.setText(ResourceLookup.getStringId(activity, "com_lenovo_pay_dlg_title_text"));

		// This default dismiss-only handler stays in place unless setSureListener replaces it.
		sureButton.setOnClickListener(new MessageDismissListener(this, dialog));
	}

	public final MessageDialogBuilder setMessage(String message) {
		messageText.setText(message);
		return this;
	}

	public final MessageDialogBuilder setMessageResId(int resId) {
		// resId must name a string resource, since setText(int) looks it up.
		messageText.setText(resId);
		return this;
	}

	public final MessageDialogBuilder setSureListener(DialogClickListener listener) {
		listener.setDialog(dialog);
		sureButton.setOnClickListener(listener);
		return this;
	}

	public final void show() {
		dialog.show();
	}

	public final MessageDialogBuilder setNotCancelable() {
		dialog.setCancelable(false);
		return this;
	}

	public final MessageDialogBuilder setNotCanceledOnTouchOutside() {
		dialog.setCanceledOnTouchOutside(false);
		return this;
	}

	public final MessageDialogBuilder setMessageIcon(Drawable d) {
		// setCompoundDrawables draws a drawable at its own bounds, so the bounds are set here to
		// the drawable's minimum size; without them the icon could draw at zero size.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		// The icon goes to the left slot; passing null for the other three clears any drawables
		// there.
		messageText.setCompoundDrawables(d, null, null, null);
		return this;
	}

}
