package com.lenovo.pay.plugin;

/**
 * pay() starts a payment; onResult receives the result code, the order id and the server message.
 */
public interface PayPlugin
{
	public void pay();
	
	public void onResult(int resultCode, String orderId, String message);
}
