/*
 * Holder for the response body text, which may be null.
 */
package com.lenovo.pay.request;

public final class HttpResult {

	private String content = null;

	public HttpResult(String text) {
		content = text;
	}

	public final String getContent() {
		return content;
	}
}
