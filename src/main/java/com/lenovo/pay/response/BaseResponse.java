/*
 * Parses a reply string into a result code, an error message, an error URL and an optional body,
 * which subclasses read after calling super.parse. Only resultCode and transId are non-transient,
 * so they are the only fields kept through serialization.
 */
package com.lenovo.pay.response;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BaseResponse implements Serializable{	

	protected transient JSONObject root;
	protected transient JSONObject body;
	protected transient StringBuffer buffer;
	
	/**
	 * -1 means parse has not run yet; parse sets -3 when the reply lacks a resultCode or it is
	 * JSON null.
	 */
	protected int resultCode = -1;
	protected transient String errorMsg = "";
	protected transient String errorUrl = "";
	protected String transId;
	
	public final String getTransId(){
		return this.transId;
	}
	
	public void parse(String response) throws JSONException{
		// Null and empty input are both rejected before tokenizing.
		if(response == null || "".equals(response)){
			throw new JSONException("response is null.");
		}
		
		Object json = new JSONTokener(response).nextValue();
        // A top-level array or other non-object value makes this cast throw ClassCastException
        // rather than JSONException.
        root = (JSONObject) json;	
		
		if(root.isNull("resultCode")){
			resultCode = -3;
		}else{
			resultCode = root.getInt("resultCode");
		}
		if(!root.isNull("errorMsg")){
			errorMsg = root.getString("errorMsg");
		}
		if(!root.isNull("errorUrl")){
			errorUrl = root.getString("errorUrl");
		}
		if(!root.isNull("body")){
			this.body = root.getJSONObject("body");
		}
	}
	public final int getResultCode(){
		return this.resultCode;
	}
	
	public final String getErrorMsg(){
		return errorMsg;
	}
	
	public final void setErrorMsg(String errorMsg){
		this.errorMsg = errorMsg;
	}
	
	public final void setResultCode(int code){
		this.resultCode = code;
	}
	
}
