/*
 * Receives a pay outcome as onSuccess or onFail, each with a message.
 */
package com.melriro.services;

public interface PayCallBack {
	void onSuccess(String msg);

	void onFail(String msg);
}
