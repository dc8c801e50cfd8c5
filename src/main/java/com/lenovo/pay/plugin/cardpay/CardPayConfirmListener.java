package com.lenovo.pay.plugin.cardpay;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class CardPayConfirmListener extends DialogClickListener {

	final CardPayClickListener listener;
	final int amount;
	
	CardPayConfirmListener(CardPayClickListener listener, int amount){
		this.listener = listener;
		this.amount = amount;
	}

	/**
	 * Stores the confirmed denomination on the order, then makes the same submitPay call as the
	 * equal-amount path.
	 */
	@Override
	public final void onConfirmed() {
		listener.page.order.setDenomination(amount);
		CardPaymentView.submitPay(listener.page);
	}

}
