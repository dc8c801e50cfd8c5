package com.lenovo.pay.mobile.cashier;

/**
 * Deferred pay step that dispatchPay passes to checkChargeRate.
 */
public interface PayTask2 {
	void run();
}
