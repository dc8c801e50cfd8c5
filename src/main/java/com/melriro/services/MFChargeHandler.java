/*
 * Entry points for a recharge and a purchase; each takes the calling context and a parameter
 * object carrying the price and the result callback.
 */
package com.melriro.services;

import android.content.Context;

public abstract interface MFChargeHandler {
	public abstract void charge(final Context context,
			final MFChargeParams chargeParams);
	public abstract void pay(final Context context,
			final MFPayParams payParams);
}
