/*
 * Builds the pay-result body from a transaction id and a result string. Neither is checked, so a
 * null one drops its key, and the inherited auth name is never sent.
 */
package com.lenovo.pay.request;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayResultRequest extends BaseRequest{
	
	private String transId;
	private String payResult;

	@Override
	public final JSONObject toJsonObject() throws JSONException {
		JSONObject json  = new JSONObject();
		json.put("transID", this.transId);
		json.put("payResult", this.payResult);
		return json;
	}

	public final void setTransId(String transId) {
		this.transId = transId;
	}
	
	public final void setPayResult(String payResult){
		this.payResult = payResult;
	}

}
