/*
 * Validates the card number and password typed on the charge page and, when every check passes,
 * submits a recharge for the selected denomination. The checks run in a fixed order, and the first
 * failure shows a toast and stops, so the user sees one problem at a time. CardNumberFormatter
 * reduces both inputs to plain numbers before any length test.
 */
package com.lenovo.pay.mobile.recharge;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lenovo.pay.mobile.util.CardNumberFormatter;
import com.lenovo.pay.mobile.util.DeviceUtil;
import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.mobile.util.ResourceLookup;

/**
 * 控制提交
 */
final class SubmitClickListener implements View.OnClickListener {
	final ShenzhoufuCardChargePage owner;

	SubmitClickListener(ShenzhoufuCardChargePage shenzhoufucardchargepage) {
		owner = shenzhoufucardchargepage;
	}

	@Override
	public final void onClick(View view) {
		// The soft keyboard is hidden first, so it closes even when validation fails.
		DeviceUtil.hideSoftInput(owner.host.cashier.activity);
		String cardNum = CardNumberFormatter.getPlainNumber(owner.cardNumInput);
		String cardPwd = CardNumberFormatter.getPlainNumber(owner.cardPwdInput);
		// 类型为0时不校验长度范围，改为校验固定的卡号、密码长度组合
		boolean flag = owner.selectedType == 0;
		// The empty checks come before every length check, so a blank field never reaches the
		// length messages.
		if (TextUtils.isEmpty(cardNum)) {
			Toast.makeText(
					owner.host.cashier.activity,
					ResourceLookup.getStringId(owner.host.cashier.activity, "com_lenovo_pay_pleast_input_id"),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(cardPwd)) {
			Toast.makeText(
					owner.host.cashier.activity,
					ResourceLookup.getStringId(owner.host.cashier.activity, "com_lenovo_pay_pleast_input_pwd"),
					Toast.LENGTH_SHORT).show();
		} else if ((cardNum.length() < owner.cardNoMinLength || cardNum.length() > owner.cardNoMaxLength) && !flag) {
			// For types other than 0, the number must fall within the page's min and max lengths,
			// and the message is formatted with the max length only.
			Logger.debug((new StringBuilder()).append("cardNum length: ").append(cardNum.length()).append(" min ")
					.append(owner.cardNoMinLength).append(" max ").append(owner.cardNoMaxLength).toString());
			String warningMsg = String.format(owner.host.cashier.activity.getResources().getString(ResourceLookup
					.getStringId(owner.host.cashier.activity, "com_lenovo_pay_card_no_min_error_1")),
					owner.cardNoMaxLength);
			Toast.makeText(owner.host.cashier.activity, warningMsg, Toast.LENGTH_SHORT).show();
		} else if ((cardPwd.length() < owner.pwdMinLength || cardPwd.length() > owner.pwdMaxLength) && !flag) {
			String warningMsg = String.format(owner.host.cashier.activity.getResources().getString(ResourceLookup
					.getStringId(owner.host.cashier.activity, "com_lenovo_pay_card_pwd_min_error_1")),
					owner.pwdMaxLength);
			Toast.makeText(owner.host.cashier.activity, warningMsg, Toast.LENGTH_SHORT).show();
		} else if (flag && cardNum.length() != 10 && cardNum.length() != 16 && cardNum.length() != 17) {
			// For type 0, only fixed lengths pass: a number of 10, 16 or 17 digits and a password
			// of 8, 17, 18 or 21.
			Toast.makeText(
					owner.host.cashier.activity,
					ResourceLookup.getStringId(owner.host.cashier.activity, "com_lenovo_pay_error_cardno"),
					Toast.LENGTH_SHORT).show();
		} else if (flag && cardPwd.length() != 8 && cardPwd.length() != 17 && cardPwd.length() != 18
				&& cardPwd.length() != 21) {
			Toast.makeText(
					owner.host.cashier.activity,
					ResourceLookup.getStringId(owner.host.cashier.activity, "com_lenovo_pay_error_cardpassword"),
					Toast.LENGTH_SHORT).show();
		} else if (flag && (cardNum.length() != 17 || cardPwd.length() != 18) && (cardNum.length() != 10 || cardPwd.length() != 8)
				&& (cardNum.length() != 16 || cardPwd.length() != 17) && (cardNum.length() != 16 || cardPwd.length() != 21)) {
			// Each length can pass on its own yet the pair can still be rejected. The accepted
			// pairs are 17 with 18, 10 with 8, 16 with 17 and 16 with 21, so 10 with 17 fails.
			Toast.makeText(
					owner.host.cashier.activity,
					ResourceLookup.getStringId(owner.host.cashier.activity, "com_lenovo_pay_error_pwd_to_cardno"),
					Toast.LENGTH_SHORT).show();
		} else if (!ShenzhoufuCardChargePage.checkInputFormat(owner, owner.cardNoPattern, cardNum, "卡号")
				|| !ShenzhoufuCardChargePage.checkInputFormat(owner, owner.pwdPattern, cardPwd, "密码"))
			;
		else {
			// This line runs only after both checkInputFormat calls return true; the ||
			// short-circuits, so the password pattern is skipped once the number fails, and that
			// branch shows nothing itself. Integer.valueOf throws NumberFormatException if the
			// selected denomination string is not a plain integer.
			int chargeMoney = Integer.valueOf((String) owner.denominations.get(owner.selectedDenoIndex));
			owner.submitRecharge(chargeMoney, cardNum, cardPwd);
		}
	}
}
