/*
 * Keeps the coin line and both card hints in step with the custom amount as the user types it,
 * reading the text as whole yuan.
 */
package com.lenovo.pay.mobile.recharge;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class GameCardAmountWatcher implements TextWatcher {
   final GameCardPage host;

   GameCardAmountWatcher(GameCardPage host) {
      this.host = host;
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      try {
         if (!TextUtils.isEmpty(this.host.denoInput.getText())) {
            String deno_text = this.host.denoInput.getText().toString().trim();
            // For "25" the price is 2500 fen and the hints show "25元".
            int priceFen = 100 * Integer.parseInt(deno_text);
            this.host.updateCoinInfo(priceFen);
            this.host.updateHints(deno_text + "元");
         } else {
            this.host.updateCoinInfo(0);
            this.host.updateHints("");
         }
      } catch (Exception e) {
         this.host.updateCoinInfo(0);
         this.host.updateHints("");
      }

   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void afterTextChanged(Editable s) {
   }
}
