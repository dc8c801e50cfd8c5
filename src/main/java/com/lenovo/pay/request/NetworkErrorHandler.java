package com.lenovo.pay.request;

import com.lenovo.pay.response.BaseResponse;

final class NetworkErrorHandler extends BaseResponse {

	final RequestTask task;

	NetworkErrorHandler(RequestTask task) {
		super();
		this.task = task;
	}

}
