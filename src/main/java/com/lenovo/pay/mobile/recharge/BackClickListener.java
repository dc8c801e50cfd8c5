/*
 * Click listener for the back icon; it hands navigation back to the hosting page.
 */
package com.lenovo.pay.mobile.recharge;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final InputChargePage page;

	BackClickListener(InputChargePage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		page.host.goBack();
	}

}
