package com.lenovo.pay.mobile.recharge;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener for card numbers and passwords: letters and digits.
 */
public final class CardKeyListener extends NumberKeyListener {

	private static final char[] ACCEPTED =
			"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	@Override
	protected final char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public final int getInputType() {
		return InputType.TYPE_CLASS_TEXT;
	}
}
