/*
 * Gives the first denomination tile the selected look when the page opens, matching
 * selectedIndex's initial 0 and the selectedAmount taken from the first value. bindViews posts it
 * to a Handler rather than running it inline, so the grid has had a chance to create its child
 * views before getChildAt(0) is read.
 */
package com.lenovo.pay.mobile.recharge;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

final class InitSelectionRunnable implements Runnable {
	final InputChargePage page;

	InitSelectionRunnable(InputChargePage page) {
		super();
		this.page = page;
	}

	@Override
	public final void run() {
		// highlight first as default
		View item = page.denoGrid.getChildAt(0);
		View btn = item.findViewById(ResourceLookup.getId(
				page.host.cashier.activity, "btn"));
		TextView text = (TextView) item.findViewById(ResourceLookup.getId(
				page.host.cashier.activity, "text"));
		btn.setBackgroundColor(page.host.cashier.activity.getResources()
				.getColor(
						ResourceLookup.getColorId(page.host.cashier.activity,
								"com_lenovo_pay_balance")));
		text.setTextColor(Color.parseColor("#ffffff"));

	}

}
