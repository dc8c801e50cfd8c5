/*
 * A BaseResponse that keeps a reference to its RequestTask.
 */
package com.lenovo.pay.request;

import com.lenovo.pay.response.BaseResponse;

final class NoReplyResponse extends BaseResponse {

	final RequestTask task;

	NoReplyResponse(RequestTask task) {
		super();
		this.task = task;
	}

}
