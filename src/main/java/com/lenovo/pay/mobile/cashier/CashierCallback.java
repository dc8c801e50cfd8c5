/*
 * Callback interface with one method, onComplete, which takes no arguments and returns nothing.
 */
package com.lenovo.pay.mobile.cashier;

public interface CashierCallback {
	void onComplete();
}
