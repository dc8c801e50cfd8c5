package com.lenovo.pay.request;

import com.lenovo.pay.response.BaseResponse;

/**
 * Response that carries only the -1 result code set by ConfigResponseHandler.
 */
final class FailedResponse extends BaseResponse {

	final ConfigResponseHandler parent;

	FailedResponse(ConfigResponseHandler parent) {
		super();
		this.parent = parent;
	}

}
