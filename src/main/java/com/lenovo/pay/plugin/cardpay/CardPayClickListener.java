/*
 * Validates the card number and password typed on the card payment page when pay is clicked, then
 * either submits the order or asks the user to confirm a denomination above the fee. Checks run in
 * a fixed order, and the first failure shows a toast and ends the click. Card type index 0 uses
 * fixed length pairs, while other types use the page's min and max lengths. Confirmation hands off
 * to CardPayConfirmListener, which submits through the same CardPaymentView.submitPay.
 */
package com.lenovo.pay.plugin.cardpay;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lenovo.pay.mobile.ui.ConfirmDialogBuilder;
import com.lenovo.pay.mobile.util.AmountFormatter;
import com.lenovo.pay.mobile.util.CardNumberFormatter;
import com.lenovo.pay.mobile.util.DeviceUtil;
import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.mobile.util.ResourceLookup;

final class CardPayClickListener implements View.OnClickListener {

	final CardPaymentView page;

	CardPayClickListener(CardPaymentView view) {
		page = view;
	}

	@Override
	public final void onClick(View v) {
		DeviceUtil.hideSoftInput(this.page.host.cashier.activity);

		String cardId = CardNumberFormatter
				.getPlainNumber(this.page.cardNumInput);
		String cardPwd = CardNumberFormatter
				.getPlainNumber(this.page.cardPwdInput);

		// Only type index 0 gets the fixed length rules below; every other index uses the page's
		// configured ranges.
		boolean checkLength = false;

		switch (this.page.typeIndex) {
		case 0:
			checkLength = true;
		}

		if (TextUtils.isEmpty(cardId)) {
			Toast.makeText(this.page.host.cashier.activity,
					ResourceLookup.getStringId(this.page.host.cashier.activity,
							"com_lenovo_pay_pleast_input_id"), 0).show();
		} else if (TextUtils.isEmpty(cardPwd)) {
			Toast.makeText(this.page.host.cashier.activity,
					ResourceLookup.getStringId(this.page.host.cashier.activity,
							"com_lenovo_pay_pleast_input_pwd"), 0).show();
		} else if (((cardId.length() < this.page.numMinLength) || (cardId
				.length() > this.page.numMaxLength)) && (!checkLength)) {
			// Reached only for types other than 0 when the number length is outside numMinLength
			// to numMaxLength; the message is formatted with numMaxLength alone.
			Logger.debug("cardNum: " + cardId + " min "
					+ this.page.numMinLength + " max " + this.page.numMaxLength);
			String msg = String
					.format(this.page.host.cashier.activity
							.getResources()
							.getString(
									ResourceLookup
											.getStringId(
													this.page.host.cashier.activity,
													"com_lenovo_pay_card_no_min_error_1")),
							new Object[] { Integer
									.valueOf(this.page.numMaxLength) });
			Toast.makeText(this.page.host.cashier.activity, msg, 0).show();
		} else if (((cardPwd.length() < this.page.pwdMinLength) || (cardPwd
				.length() > this.page.pwdMaxLength)) && (!checkLength)) {
			String msg = String
					.format(this.page.host.cashier.activity
							.getResources()
							.getString(
									ResourceLookup
											.getStringId(
													this.page.host.cashier.activity,
													"com_lenovo_pay_card_pwd_min_error_1")),
							new Object[] { Integer
									.valueOf(this.page.pwdMaxLength) });
			Toast.makeText(this.page.host.cashier.activity, msg, 0).show();
		} else if ((checkLength)
				&& (cardId.length() != 10) && (cardId.length() != 16)
				&& (cardId.length() != 17)) {
			// Type 0 numbers must be 10, 16 or 17 characters long; a 12-character number, for
			// example, lands here.
			Toast.makeText(this.page.host.cashier.activity,
					ResourceLookup.getStringId(this.page.host.cashier.activity,
							"com_lenovo_pay_error_cardno"), 0).show();
		} else if ((checkLength)
				&& (cardPwd.length() != 8) && (cardPwd.length() != 17) && (cardPwd.length() != 18) && (cardPwd.length() != 21)) {
			// Type 0 passwords must be 8, 17, 18 or 21 characters long.
			Toast.makeText(this.page.host.cashier.activity,
					ResourceLookup.getStringId(this.page.host.cashier.activity,
							"com_lenovo_pay_error_cardpassword"), 0).show();
		} else if ((checkLength)
				&& ((cardId.length() != 17) || (cardPwd.length() != 18)) && ((cardId.length() != 10) || (cardPwd.length() != 8))
				&& ((cardId.length() != 16) || (cardPwd.length() != 17)) && ((cardId.length() != 16) || (cardPwd.length() != 21))) {
			// Both lengths are valid on their own here, but the number/password pair must be
			// 17/18, 10/8, 16/17 or 16/21; a 16-character number with an 18-character password
			// stops here.
			Toast.makeText(this.page.host.cashier.activity,
					ResourceLookup.getStringId(this.page.host.cashier.activity,
							"com_lenovo_pay_error_pwd_to_cardno"), 0).show();
		} else {
			// Both values must also match the page's regexes; on a mismatch the click ends before
			// the order is touched.
			if ((!CardPaymentView.matchesInput(this.page, this.page.numRegex, cardId, "卡号"))
					|| (!CardPaymentView.matchesInput(this.page, this.page.pwdRegex, cardPwd, "密码"))) {
				return;
			}
			this.page.order.setCardId(cardId);
			this.page.order.setCardType(this.page.typeIndex + "");
			this.page.order.setCardPwd(cardPwd);
			// Face value at denoIndex in denominationValues; a non-numeric entry throws
			// NumberFormatException.
			int amount = Integer
					.valueOf((String) this.page.denominationValues
							.get(this.page.denoIndex)).intValue();
			// A denomination equal to the order fee is submitted with no confirmation.
			if (amount == this.page.order.getFee()) {
				CardPaymentView.submitPay(this.page);
			}else{
				// If checkDenomination returns false, this method does nothing more.
				if (CardPaymentView.checkDenomination(this.page, amount)) {
					if (this.page.rateOk) {
						// Example: amount 5000, fee 3000 and fee rate 10 give a difference of
						// 2000, so defrayal is 2000 * 90 / 100 = 1800 and giveIn is 2000 * 10 /
						// 100 = 200.
						String defrayal = AmountFormatter
								.formatAmount(
										(amount - this.page.order.getFee())
												* (100 - this.page.host.cashier.chosenChannel
														.getFeeRate()) / 100, "");
						String giveIn = AmountFormatter.formatAmount(
								(amount - this.page.order.getFee())
										* this.page.host.cashier.chosenChannel
												.getFeeRate() / 100, "元");
						// With a zero rate the giveIn part of the tip is empty; otherwise it is
						// wrapped in the fee tip text.
						if (this.page.host.cashier.chosenChannel.getFeeRate() == 0) {
							giveIn = "";
						} else {
							giveIn = String
									.format(this.page.host.cashier.activity
											.getResources()
											.getString(
													ResourceLookup
															.getStringId(
																	this.page.host.cashier.activity,
																	"com_lenovo_pay_fee_tip")),
											new Object[] { giveIn });
						}
						String tip = String
								.format(this.page.host.cashier.activity
										.getResources()
										.getString(
												ResourceLookup
														.getStringId(
																this.page.host.cashier.activity,
																"com_lenovo_pay_deno_fast_pay_fee")),
										new Object[] {
												AmountFormatter
														.formatAmount(amount,
																"元"),
												AmountFormatter
														.formatAmount(
																this.page.order
																		.getFee(),
																""),
												defrayal, giveIn });
						ConfirmDialogBuilder builder = new ConfirmDialogBuilder(
								this.page.host.cashier.activity);

						// The dialog can't be dismissed by back or an outside touch; confirming
						// sets amount as the order denomination and then submits.
						builder.setContent(tip).setNotCancelable().setNotCanceledOnTouchOutside()
								.setSureListener(new CardPayConfirmListener(this, amount))
								.show();
					} else {
						// Without rateOk only a toast is shown and nothing is submitted.
						Toast.makeText(
								this.page.host.cashier.activity,
								ResourceLookup
										.getStringId(
												this.page.host.cashier.activity,
												"com_lenovo_pay_deno_no_charge_to_pay"),
								0).show();
					}
				}
			}
		}
	}
}
