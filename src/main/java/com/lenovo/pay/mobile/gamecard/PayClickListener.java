/*
 * Validates the card form when the pay button is tapped. Valid input is then submitted or put to a
 * fee confirmation; otherwise a toast or dialog explains why it cannot pay. Checks run in a fixed
 * order and stop at the first failure: number and password present, their minimum lengths, amount
 * present and valid, then network, order coverage, charge permission and fee rate. Valid input is
 * stored on the page first because ConfirmPayCallback reads it from there after the dialog.
 */
package com.lenovo.pay.mobile.gamecard;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lenovo.pay.mobile.ui.ConfirmDialogBuilder;
import com.lenovo.pay.mobile.ui.MessageDialogBuilder;
import com.lenovo.pay.mobile.util.AmountFormatter;
import com.lenovo.pay.mobile.util.DeviceUtil;
import com.lenovo.pay.mobile.util.ResourceLookup;

final class PayClickListener
  implements View.OnClickListener
{
  final GameCardPayPage page;
  
  PayClickListener(GameCardPayPage page)
  {
    this.page = page;
  }
  
  @Override
  public final void onClick(View v)
  {
    DeviceUtil.hideSoftInput(this.page.host.cashier.activity);
    String cardNo = this.page.cardNumInput.getText().toString().trim();
    String cardPwd = this.page.cardPwdInput.getText().toString().trim();
    // A typed amount is used as it is; for a preset, the selected label loses its 元 and
    // surrounding spaces, so "50元" gives "50".
    String amount = this.page.denoInput.getText().toString();
    if (!this.page.customAmount) {
      amount = ((String)this.page.denominations.get(this.page.selectedDeno)).replace("元", "").trim();
    }
    if (TextUtils.isEmpty(cardNo))
    {
      Toast.makeText(this.page.host.cashier.activity, this.page.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.page.host.cashier.activity, "com_lenovo_pay_pleast_input_id")), Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(cardPwd))
    {
      Toast.makeText(this.page.host.cashier.activity, this.page.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.page.host.cashier.activity, "com_lenovo_pay_pleast_input_pwd")), Toast.LENGTH_SHORT).show();
      return;
    }
    String errorText;
    // Card numbers need at least 9 characters and passwords at least 8; each limit is also passed
    // into its error text.
    if (cardNo.length() < 9)
    {
      errorText = String.format(this.page.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.page.host.cashier.activity, "com_lenovo_pay_card_no_min_error")), new Object[] { Integer.valueOf(9) });
      Toast.makeText(this.page.host.cashier.activity, errorText, Toast.LENGTH_SHORT).show();
      return;
    }
    if (cardPwd.length() < 8)
    {
      errorText = String.format(this.page.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.page.host.cashier.activity, "com_lenovo_pay_card_pwd_min_error")), new Object[] { Integer.valueOf(8) });
      Toast.makeText(this.page.host.cashier.activity, errorText, Toast.LENGTH_SHORT).show();
      return;
    }
    // Only a typed amount can be empty here; preset amounts go straight to the 1 to 1000 check in
    // isValidDenoInput.
    if ((this.page.customAmount) && (TextUtils.isEmpty(amount)))
    {
      Toast.makeText(this.page.host.cashier.activity, this.page.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.page.host.cashier.activity, "com_lenovo_pay_input_amount_null_error")), Toast.LENGTH_SHORT).show();
      return;
    }
    if (!GameCardPayPage.isValidDenoInput(amount))
    {
      Toast.makeText(this.page.host.cashier.activity, this.page.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.page.host.cashier.activity, "com_lenovo_pay_input_correct_deno")), Toast.LENGTH_SHORT).show();
      return;
    }
    this.page.cardNum = cardNo;
    this.page.cardPwd = cardPwd;
    this.page.amount = amount;
    if (DeviceUtil.isNetworkAvailable(this.page.host.cashier.activity))
    {
      // Converts the whole amount to cents, so 50 gives 5000; the amount is at most 1000 here, so
      // the product cannot overflow.
      int cents = Integer.parseInt(this.page.amount) * 100;
      // The card value has to cover the order amount
      boolean covered = false;
      // An order above the card value is refused, for example an order of 6000 against a card of
      // 5000.
      if (this.page.orderAmount > cents) {
        Toast.makeText(this.page.host.cashier.activity, ResourceLookup.getStringId(this.page.host.cashier.activity, "com_lenovo_pay_deno_bigger"), Toast.LENGTH_SHORT).show();
      } else if (this.page.orderAmount <= cents) {
        covered = true;
      }
      if (covered)
      {
        if (this.page.chargeEnabled)
        {
          // A rate strictly between 0 and 100 charges a fee and needs confirmation; a rate of
          // exactly 0 pays at once; any other rate is reported as an error.
          if ((this.page.host.cashier.chosenChannel.getFeeRate() > 0) && (this.page.host.cashier.chosenChannel.getFeeRate() < 100))
          {
            double rate = this.page.host.cashier.chosenChannel.getFeeRate();
            // Fee in cents, at least one cent when a rate applies
            int fee;
            if (rate == 0.0D)
            {
              fee = 0;
            }
            else
            {
              // The fee is cents times the rate percent, truncated: 5000 at rate 2 gives 100,
              // while 50 at rate 1 gives 0.5, which truncates to 0 and is raised to 1.
              fee = (int)(cents * rate / 100.0D);
              if ((fee <= 0) && (rate > 0.0D)) {
                fee = 1;
              }
            }
            String feeText = AmountFormatter.formatAmount(fee, "元");
            // After the fee, the card must still cover the order; for example, 5000 - 100 = 4900
            // against an order of 4800 leaves 100, shown as the rest.
            if (cents - fee >= this.page.orderAmount)
            {
              String restText = AmountFormatter.formatAmount(cents - fee - this.page.orderAmount, "");
              String feeTip = String.format(this.page.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.page.host.cashier.activity, "com_lenovo_pay_fee_tip")), new Object[] { feeText });
              String message = String.format(this.page.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.page.host.cashier.activity, "com_lenovo_pay_deno_fast_pay_fee")), new Object[] { AmountFormatter.formatAmount(cents, "元"), AmountFormatter.formatAmount(this.page.orderAmount, ""), restText, feeTip, "V币" });
              // The dialog is built with setNotCancelable and setNotCanceledOnTouchOutside; its
              // sure button submits through ConfirmPayCallback.
              new ConfirmDialogBuilder(this.page.host.cashier.activity).setContent(message).setNotCancelable().setNotCanceledOnTouchOutside().setSureListener(new ConfirmPayCallback(this)).show();
              return;
            }
            errorText = String.format(this.page.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.page.host.cashier.activity, "com_lenovo_pay_deno_no_enough")), new Object[] { feeText });
            Toast.makeText(this.page.host.cashier.activity, errorText, Toast.LENGTH_SHORT).show();
            return;
          }
          if (this.page.host.cashier.chosenChannel.getFeeRate() == 0)
          {
            this.page.submitPayment(this.page.cardNum, this.page.cardPwd, this.page.selectedChannel, this.page.amount);
            return;
          }
          Toast.makeText(this.page.host.cashier.activity, ResourceLookup.getStringId(this.page.host.cashier.activity, "com_lenovo_pay_error_charge_exception_text"), Toast.LENGTH_SHORT).show();
          return;
        }
        // Reached when the constructor disabled charging because the discount is above 100.
        Toast.makeText(this.page.host.cashier.activity, ResourceLookup.getStringId(this.page.host.cashier.activity, "com_lenovo_pay_deno_no_charge_to_pay"), Toast.LENGTH_SHORT).show();
      }
      return;
    }
    // Without a network nothing is submitted; the dialog's sure listener only closes it.
    Drawable icon = this.page.host.cashier.activity.getResources().getDrawable(ResourceLookup.getDrawableId(this.page.host.cashier.activity, "com_lenovo_pay_network_error"));
    new MessageDialogBuilder(this.page.host.cashier.activity).setMessage(this.page.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.page.host.cashier.activity, "com_lenovo_pay_network_unconnent"))).setNotCancelable().setMessageIcon(icon).setNotCanceledOnTouchOutside().setSureListener(new CancelPayCallback(this)).show();
  }
}
