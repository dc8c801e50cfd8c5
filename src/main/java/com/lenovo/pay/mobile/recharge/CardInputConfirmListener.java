/*
 * Validates GameCardPage's card form when its confirm button is clicked and starts the charge only
 * if every check passes. Checks run in a fixed order, and only the first failure is shown as a
 * toast: empty card number, empty password, card number under 9 characters, password under 8,
 * empty typed amount, then isValidAmount.
 */
package com.lenovo.pay.mobile.recharge;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lenovo.pay.mobile.util.DeviceUtil;
import com.lenovo.pay.mobile.util.ResourceLookup;

final class CardInputConfirmListener implements View.OnClickListener {
   final GameCardPage owner;

   CardInputConfirmListener(GameCardPage owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // The soft keyboard is hidden first, before any toast or charge.
      DeviceUtil.hideSoftInput(this.owner.host.cashier.activity);
      // Number and password are trimmed, so " 12345678 " counts as 8 characters; the amount text
      // is not trimmed.
      String cardNumStr = this.owner.cardNumInput.getText().toString().trim();
      String pwdStr = this.owner.cardPwdInput.getText().toString().trim();
      // The typed denomination is used only while focusFlag is set. Otherwise the selected
      // option is used with its unit suffix removed, so "50元" becomes "50".
      String valueStr = this.owner.denoInput.getText().toString();
      if(!this.owner.focusFlag) {
         valueStr = ((String)this.owner.denoInList.get(this.owner.currentIndex)).replace("元", "");
      }

      String messageKey;
      // Each failure branch only shows a toast and leaves the owner's fields untouched.
      if(TextUtils.isEmpty(cardNumStr)) {
         messageKey = "com_lenovo_pay_pleast_input_id";
         Toast.makeText(this.owner.host.cashier.activity, ResourceLookup.getStringId(this.owner.host.cashier.activity, messageKey), Toast.LENGTH_SHORT).show();
      } else if(TextUtils.isEmpty(pwdStr)) {
         messageKey = "com_lenovo_pay_pleast_input_pwd";
         Toast.makeText(this.owner.host.cashier.activity, ResourceLookup.getStringId(this.owner.host.cashier.activity, messageKey), Toast.LENGTH_SHORT).show();
      } else {
         // Example: an 8-character number fails here, and 9 is passed into the message's format
         // string.
         if(cardNumStr.length() < 9) {
            String minLengthFormat = this.owner.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.owner.host.cashier.activity, "com_lenovo_pay_card_no_min_error"));
            String minLengthMessage = String.format(minLengthFormat, new Object[]{Integer.valueOf(9)});
            Toast.makeText(this.owner.host.cashier.activity, minLengthMessage, Toast.LENGTH_SHORT).show();
         } else if(pwdStr.length() < 8) {
            String minLengthFormat = this.owner.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.owner.host.cashier.activity, "com_lenovo_pay_card_pwd_min_error"));
            String minLengthMessage = String.format(minLengthFormat, new Object[]{Integer.valueOf(8)});
            Toast.makeText(this.owner.host.cashier.activity, minLengthMessage, Toast.LENGTH_SHORT).show();
         } else if(this.owner.focusFlag && TextUtils.isEmpty(valueStr)) {
            // The empty-amount check applies only to typed input; a list value is checked by
            // isValidAmount alone.
            messageKey = "com_lenovo_pay_input_amount_null_error";
            Toast.makeText(this.owner.host.cashier.activity, ResourceLookup.getStringId(this.owner.host.cashier.activity, messageKey), Toast.LENGTH_SHORT).show();
         } else if(!this.owner.isValidAmount(valueStr)) {
            // isValidAmount decides which amounts are accepted; a rejected one shows the
            // denomination message.
            messageKey = "com_lenovo_pay_input_correct_deno";
            Toast.makeText(this.owner.host.cashier.activity, ResourceLookup.getStringId(this.owner.host.cashier.activity, messageKey), Toast.LENGTH_SHORT).show();
         } else {
            // The owner's fields are written only after every check has passed, just before
            // startCharge.
            this.owner.enteredCardNum = cardNumStr;
            this.owner.enteredCardPwd = pwdStr;
            this.owner.denoAmount = valueStr;
            this.owner.startCharge();
         }
      }

   }
}
