/*
 * Receives an integer result code; PayController.saveConfig passes it the config response's code.
 */
package com.lenovo.pay.request;

public interface CodeCallback{

	public void onCode(int code);
}
