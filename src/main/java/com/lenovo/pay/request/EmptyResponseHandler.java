package com.lenovo.pay.request;

import com.lenovo.pay.response.BaseResponse;

final class EmptyResponseHandler extends BaseResponse {

	final RequestTask task;

	EmptyResponseHandler(RequestTask task) {
		super();
		this.task = task;
	}

}
