package com.lenovo.pay.plugin;

/**
 * pay() starts a payment; onResult receives the final result code and any failure texts.
 */
public interface PayPlugin
{
	public void pay();
	
	public void onResult(int resultcode, String failure, String failuredetail);
}
