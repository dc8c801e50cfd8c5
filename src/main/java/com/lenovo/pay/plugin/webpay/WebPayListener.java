/*
 * Events a WebPayDialog reports: payment success, page error and cancel.
 */
package com.lenovo.pay.plugin.webpay;

public abstract interface WebPayListener {
	public abstract void onSuccess();

	public abstract void onError();

	public abstract void onCancel();
}
