/*
 * Payment step given to checkChargeRate in place of paying at once, where run starts the channel
 * payment.
 */
package com.lenovo.pay.mobile.cashier;

public interface DeferredPayStep {
	void run();
}
