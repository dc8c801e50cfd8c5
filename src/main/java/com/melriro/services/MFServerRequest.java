/*
 * Callback for an asynchronous server call: onSuccess receives the parsed result, onFailed a
 * message and its cause.
 */
package com.melriro.services;

public interface MFServerRequest<T> {
	public void onSuccess(T data);

	public void onFailed(String msg, Exception exception);
}
