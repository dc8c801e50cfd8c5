/*
 * Switches the page to the tapped card type, then refreshes its denomination tip and its
 * denomination list.
 */
package com.lenovo.pay.mobile.recharge;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击选择游戏卡类型后监听，改变充值卡密码输入框下的提示语
 */
final class PayTypeItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final ShenzhoufuCardChargePage owner;

	PayTypeItemClickListener(ShenzhoufuCardChargePage shenzhoufucardchargepage) {
		owner = shenzhoufucardchargepage;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		ShenzhoufuCardChargePage.selectCardType(owner, i);
		owner.updateDenoTip(i);
		ShenzhoufuCardChargePage.reloadDenominations(owner);
		// Hints are set for index 0 only after the denomination list has been reloaded for the new
		// type.
		owner.updateInputHints(0);
	}
}
