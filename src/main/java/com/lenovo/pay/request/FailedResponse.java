package com.lenovo.pay.request;

import com.lenovo.pay.response.BaseResponse;

/**
 * Response that carries only the -1 result code set by PayResultHandler.
 */
final class FailedResponse extends BaseResponse {

	final PayResultHandler parent;

	FailedResponse(PayResultHandler parent) {
		super();
		this.parent = parent;
	}

}
