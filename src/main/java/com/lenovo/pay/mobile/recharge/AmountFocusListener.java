/*
 * Switches the page into typed-amount mode when the amount box gains focus. It marks editing and
 * zeroes the tip. It restores the highlighted denomination tile to its default frame and grey
 * text. It then sets selectedIndex to -1, so the submit handler validates the typed text instead
 * of using a tile.
 */
package com.lenovo.pay.mobile.recharge;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

final class AmountFocusListener implements View.OnFocusChangeListener {
	final InputChargePage page;

	AmountFocusListener(InputChargePage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			page.amountEditing = true;
			page.updateTip(0);
			if (page.selectedIndex != -1) {
				View preItem = page.denoGrid.getChildAt(page.selectedIndex);

				View btn = preItem.findViewById(ResourceLookup.getId(
						page.host.cashier.activity, "btn"));
				TextView text = (TextView) preItem.findViewById(ResourceLookup
						.getId(page.host.cashier.activity, "text"));
				btn.setBackgroundDrawable(page.host.cashier.activity
						.getResources()
						.getDrawable(
								ResourceLookup.getDrawableId(
										page.host.cashier.activity,
										"com_lenovo_pay_gamecard_entry_frame")));
				text.setTextColor(Color.parseColor("#535353"));
			}
			// Set even when no tile was highlighted, so -1 stays the single marker for
			// typed-amount mode.
			page.selectedIndex = -1;
		}

	}

}
