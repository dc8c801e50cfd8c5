/*
 * Sends the host back one step when the return control on RechargeVCoinPage is tapped.
 */
package com.lenovo.pay.mobile.recharge;

import android.view.View;

/**
 * 返回按钮点击监听
 */
final class ReturnClickListener implements View.OnClickListener {
	final RechargeVCoinPage page;

	ReturnClickListener(RechargeVCoinPage rechargeVCoinPage) {
		page = rechargeVCoinPage;
	}

	@Override
	public final void onClick(View v) {
		page.host.goBack();
	}
}
