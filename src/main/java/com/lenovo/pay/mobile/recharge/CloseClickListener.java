/*
 * Sends the host back one step when the close control is tapped; the listener holds the page only
 * to reach that host.
 */
package com.lenovo.pay.mobile.recharge;

import android.view.View;

/**
 * 点击关闭按钮监听
 */
final class CloseClickListener implements View.OnClickListener {
	final ShenzhoufuCardChargePage page;

	CloseClickListener(ShenzhoufuCardChargePage shenzhoufucardchargepage) {
		page = shenzhoufucardchargepage;
	}

	@Override
	public final void onClick(View v) {
		page.host.goBack();
	}
}
