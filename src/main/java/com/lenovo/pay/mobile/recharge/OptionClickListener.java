/*
 * Moves the denomination highlight to the tapped row, then refreshes the pay tip and the input
 * hints for that row.
 */
package com.lenovo.pay.mobile.recharge;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击更换充值面额监听
 */
final class OptionClickListener implements android.widget.AdapterView.OnItemClickListener {

	final ShenzhoufuCardChargePage owner;

	OptionClickListener(ShenzhoufuCardChargePage shenzhoufucardchargepage) {
		owner = shenzhoufucardchargepage;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// For example, with row 2 selected, tapping row 4 resets row 2 and then highlights row 4,
		// while tapping row 2 again skips the reset.
		if (owner.selectedDenoIndex != -1 && owner.selectedDenoIndex != i)
			ShenzhoufuCardChargePage.resetDenoItem(owner, owner.selectedDenoIndex);
		ShenzhoufuCardChargePage.highlightDenoItem(owner, i);
		owner.selectedDenoIndex = i;
		owner.updatePayTip(Integer.parseInt((String) owner.denominations.get(owner.selectedDenoIndex)));
		owner.updateInputHints(owner.selectedDenoIndex);
	}
}
