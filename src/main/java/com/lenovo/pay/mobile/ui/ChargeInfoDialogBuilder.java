/*
 * Builds a transparent dialog that shows the current account name, a charged amount and a
 * resulting coin amount, then closes on its confirm button. The account name is read once in the
 * constructor, and each setter formats a number into a localized string resource. The number is
 * wrapped in bold orange HTML and rendered through Html.fromHtml. By default the confirm button
 * only dismisses; setSureListener replaces that handler after binding it to this dialog.
 */
package com.lenovo.pay.mobile.ui;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.AmountFormatter;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.settings.ConfigHolder;

public final class ChargeInfoDialogBuilder {
	private TransparentDialog dialog;
	private TextView accountNameText;
	private TextView chargeText;
	private TextView chargeVconinText;

	private Button sureButton;
	private Activity activity;

	public ChargeInfoDialogBuilder(Activity activity) {
		dialog = new TransparentDialog(activity);
		this.activity = activity;

		View contentView = LayoutInflater.from(activity).inflate(ResourceLookup.getLayoutId(activity, "com_lenovo_pay_chargeinfo_dlg"), null);
		dialog.setContentView(contentView);

		// Read once here, so a later change to ConfigHolder's userId is not shown in an already
		// built dialog.
		String accountName = ConfigHolder.getInstance().userId;

		accountNameText = (TextView) dialog.findViewById(ResourceLookup.getId(activity, "accountname_text"));
		accountNameText.setText(accountName);

		chargeText = (TextView) dialog.findViewById(ResourceLookup.getId(activity, "charge_text"));

		chargeVconinText = (TextView) dialog.findViewById(ResourceLookup.getId(activity, "chargevconin_text"));

		sureButton = (Button) dialog.findViewById(ResourceLookup.getId(activity, "dlg_sure"));
		sureButton.setOnClickListener(new ChargeInfoDismissListener(this, dialog));

	}

	public final ChargeInfoDialogBuilder setChargeAmount(int chargeAmount) {
		// The amount goes through AmountFormatter with an empty second argument before being
		// placed into the string resource's placeholder.
		String amountStr = AmountFormatter.formatAmount(chargeAmount, "");

		// The resource string must hold one format placeholder; the formatted amount is inserted
		// as HTML, and fromHtml below renders the bold and colour tags.
		String content = String.format(activity.getResources().getString(
				ResourceLookup.getStringId(activity, "com_lenovo_pay_charge_amount")), "<b><font color=\"#ff9503\">" + amountStr + "</font></b>");

		chargeText.setText(Html.fromHtml(content));
		return this;
	}

	public final ChargeInfoDialogBuilder setChargeSuccessInfo(int chargeLeScoin) {
		// Dividing by 10.0 keeps the fraction, so 125 gives 12.5; integer division by 10 would
		// give 12.
		double chargeVconin = chargeLeScoin / 10.0;
		// "%1.1f" keeps one decimal place, so 130 becomes "13.0" and 125 becomes "12.5" before
		// trimZeros is applied.
		String amount = String.format("%1.1f", chargeVconin);
		amount = AmountFormatter.trimZeros(amount);

		String content = String.format(activity.getResources().getString(ResourceLookup
				.getStringId(activity, "com_lenovo_pay_charge_success_info")), "<b><font color=\"#ff9503\">" + amount + "</font></b>");
		chargeVconinText.setText(Html.fromHtml(content));
		return this;
	}

	public final ChargeInfoDialogBuilder setSureListener(DialogClickListener listener) {
		listener.setDialog(dialog);
		sureButton.setOnClickListener(listener);
		return this;
	}

	public final void show() {
		dialog.show();
	}

	public final ChargeInfoDialogBuilder setNotCancelable() {
		dialog.setCancelable(false);
		return this;
	}

	public final ChargeInfoDialogBuilder setNotCanceledOnTouchOutside() {
		dialog.setCanceledOnTouchOutside(false);
		return this;
	}
}
