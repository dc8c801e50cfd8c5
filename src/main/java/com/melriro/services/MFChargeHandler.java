package com.melriro.services;

import android.content.Context;

public abstract interface MFChargeHandler {
	public abstract void charge(final Context paramContext,
			final MFChargeParams paramMFChargeParams);
	public abstract void pay(final Context paramContext,
			final MFPayParams paramMFPayParams);
}
