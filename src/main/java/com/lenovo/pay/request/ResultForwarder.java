/*
 * Adapts CodeCallback to the owner's resultCallback, passing each code to onStatus unchanged.
 */
package com.lenovo.pay.request;

final class ResultForwarder implements CodeCallback {

	final PayController owner;

	ResultForwarder(PayController payController) {
		owner = payController;
	}

	@Override
	public final void onCode(int code) {
		owner.resultCallback.onStatus(code);
	}

}
