/*
 * Holds one lazily created instance that carries a Context, a CashierController and an initialized
 * flag. getInstance creates it on first use and returns the same object afterwards, and callers
 * set the values directly.
 */
package com.lenovo.pay.mobile.cashier;

import android.content.Context;

public final class CashierSession {

	private static CashierSession instance;

	private boolean isInitialized = false;

	public Context context;

	private CashierController cashier;

	private CashierSession() {
	}

	public static CashierSession getInstance() {
		if (instance == null) {
			instance = new CashierSession();
		}
		return instance;
	}



	public void setCashier(CashierController cashier) {
		this.cashier = cashier;
	}

	public boolean isInitialized() {
		return isInitialized;
	}

	public void setInitialized(boolean isInitialized) {
		this.isInitialized = isInitialized;
	}
}
