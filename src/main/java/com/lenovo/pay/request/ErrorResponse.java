/*
 * A BaseResponse that keeps only the RequestTask it belongs to.
 */
package com.lenovo.pay.request;

import com.lenovo.pay.response.BaseResponse;

final class ErrorResponse extends BaseResponse {

	final RequestTask task;

	ErrorResponse(RequestTask task) {
		super();
		this.task = task;
	}

}
