package com.lenovo.pay.request;

import com.lenovo.pay.response.BaseResponse;

final class ExceptionHandler extends BaseResponse {

	final RequestTask task;

	ExceptionHandler(RequestTask task) {
		super();
		this.task = task;
	}

}
