/*
 * Reads the transaction id and the payment info from the body of a successful pay reply, one with
 * resultCode 0. For any other code, both stay null.
 */
package com.lenovo.pay.response;

import org.json.JSONException;

public final class PayResponse extends BaseResponse{
	private String payInfo;
	
	public final String getPayInfo(){
		return this.payInfo;
	}
	
	@Override
	public final void parse(String response) throws JSONException{
		super.parse(response);
		if(this.resultCode == 0){
			// A success reply must carry a body, or parsing fails with JSONException.
			if(this.body == null){
				throw new JSONException("body is null");
			}
			if(!body.isNull("transID")){
				this.transId = body.getString("transID");
			}
			if(!body.isNull("payInfo")){
				this.payInfo = body.getString("payInfo");
			}		
		}		
	}
	
	@Override
	public final String toString(){
		super.toString();
		if(buffer == null){
			buffer = new StringBuffer();
		}
		// Fields that were never set print as "null", for example "PayTransID:null PayInfo:null".
		buffer.append("PayTransID:"+transId)
		.append(" PayInfo:"+payInfo);
		return buffer.toString();
	}
}
