/*
 * Keeps the tip in step with the amount box by turning each edit from yuan text into fen. It only
 * refreshes the display; selectedAmount is set later, by validateAmount at submit.
 */
package com.lenovo.pay.mobile.recharge;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class AmountTextWatcher implements TextWatcher {
	final InputChargePage page;

	AmountTextWatcher(InputChargePage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
                              int count) {// input change

		try {
			if (!TextUtils.isEmpty(page.amountInput.getText())) {
				// Example: "12.5" gives 1250, and the cast truncates any fraction. Text that fails
				// to parse, such as a lone ".", falls into the catch and shows 0.
				float amount = (Float.parseFloat(page.amountInput.getText()
						.toString().trim()) * 100f);
				page.updateTip((int) amount);
			} else {
				page.updateTip(0);
			}
		} catch (Exception e) {
			// 输入非法时按0显示
			page.updateTip(0);
		}

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {

	}
}
