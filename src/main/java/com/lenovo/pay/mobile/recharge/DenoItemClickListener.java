/*
 * Selects a denomination tile. It leaves typed-amount mode and moves the highlight from the
 * previous tile to the clicked one. It records the position and sets selectedAmount to the tile's
 * value in fen, which the submit handler then uses without validating the text box.
 */
package com.lenovo.pay.mobile.recharge;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

final class DenoItemClickListener implements AdapterView.OnItemClickListener {
	final InputChargePage page;

	DenoItemClickListener(InputChargePage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {

		page.amountEditing = false;
		page.denoGrid.requestFocus();
		// amountInput is only created when payType is not 3, so the box is cleared only when it
		// exists.
		if (page.payType != 3) {
			page.amountInput.setText("");
		}
		// reset pre idx if neccessary
		if (page.selectedIndex != -1) {
			// Restores the previous tile's default frame and grey text; skipped at -1, when no
			// tile was highlighted.
			View preItem = page.denoGrid.getChildAt(page.selectedIndex);
			View btn = preItem.findViewById(ResourceLookup.getId(
					page.host.cashier.activity, "btn"));
			TextView text = (TextView) preItem.findViewById(ResourceLookup
					.getId(page.host.cashier.activity, "text"));
			btn.setBackgroundDrawable(page.host.cashier.activity.getResources()
					.getDrawable(
							ResourceLookup.getDrawableId(
									page.host.cashier.activity,
									"com_lenovo_pay_gamecard_entry_frame")));
			text.setTextColor(Color.parseColor("#535353"));
		}
		View item = page.denoGrid.getChildAt(position);

		View btn = item.findViewById(ResourceLookup.getId(
				page.host.cashier.activity, "btn"));
		TextView text = (TextView) item.findViewById(ResourceLookup.getId(
				page.host.cashier.activity, "text"));
		btn.setBackgroundColor(page.host.cashier.activity.getResources()
				.getColor(
						ResourceLookup.getColorId(page.host.cashier.activity,
								"com_lenovo_pay_balance")));
		text.setTextColor(Color.parseColor("#ffffff"));

		page.selectedIndex = position;
		// denoValues holds yuan as Integer. Example: a value of 50 at this position gives 5000
		// fen, used for both the tip and selectedAmount.
		float amount = ((Integer) (page.denoValues.get(position)))
				.intValue() * 100;
		page.updateTip((int) amount);
		page.selectedAmount = (int) amount;

	}

}
