package com.lenovo.pay.mobile.gamecard;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener for whole-yuan amount fields: digits only.
 */
public final class DenoKeyListener extends NumberKeyListener {

	private static final char[] ACCEPTED = "0123456789".toCharArray();

	@Override
	protected final char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public final int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}
}
