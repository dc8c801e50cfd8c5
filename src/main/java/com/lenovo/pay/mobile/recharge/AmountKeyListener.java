package com.lenovo.pay.mobile.recharge;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener for yuan amounts with decimals, e.g. "12.34": digits and '.'.
 */
public final class AmountKeyListener extends NumberKeyListener {

	private static final char[] ACCEPTED = "0123456789.".toCharArray();

	@Override
	protected final char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public final int getInputType() {
		return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
	}
}
