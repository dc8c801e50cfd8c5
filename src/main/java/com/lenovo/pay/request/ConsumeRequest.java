/*
 * Builds the consume request body. Setters fill the app, device and fee fields, and toJsonObject
 * writes them under the key names the server reads, with defaults in place of unset device fields.
 * BaseRequest.toJsonString then wraps this body under "body" in the shared envelope, and toString
 * gives a shorter one-line text summary.
 */
package com.lenovo.pay.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConsumeRequest extends BaseRequest{
	
	private String appId;
	/**
	 * The default is fifteen zeros and is sent unless replaced through a setter. imei and imsi
	 * work the same way.
	 */
	private String terminalId = "000000000000000"; //终端识别号
	private String osType = "";  //OS类型
	private String imei = "000000000000000";
	private String imsi = "000000000000000";
	private String macId = "";
	
	/**
	 * fee, feeId and quantity are always written, so an unset one goes out as 0; for example,
	 * setFee(100) with no other call sends fee 100, feeID 0 and quantity 0.
	 */
	private int fee;
	private int feeId;
	private int quantity;
	private String cpOrderId;
	private String cpPrivate;
	
	public final int getFee() {
		return fee;
	}

	public final void setFee(int fee) {
		this.fee = fee;
	}

	public final void setFeeId(int feeId){
		this.feeId = feeId;
	}
	
	public final void setQuantity(int quantity){
		this.quantity = quantity;
	}
	
	public final void setAppId(String appId){
		this.appId = appId;
	}
	
	public final void setTerminalId(String terminalId){
		this.terminalId = terminalId;
	}
	
	public final void setOsType(String osType){
		this.osType = osType;
	}
	
	public final void setImei(String imei){
		this.imei = imei;
	}
	
	public final void setImsi(String imsi){
		this.imsi = imsi;
	}
	
	public final void setMacId(String macId){
		this.macId = macId;
	}
	
	public final void setCpOrderId(String cpOrderId){
		this.cpOrderId = cpOrderId;
	}
	
	public final void setCpPrivate(String cpPrivate){
		this.cpPrivate = cpPrivate;
	}
	
	@Override
	public final JSONObject toJsonObject() throws JSONException{
		JSONObject json = new JSONObject();
		if(!TextUtils.isEmpty(appId)){
			json.put("appID", appId);
		}
		if(!TextUtils.isEmpty(this.authName)){
			json.put("authName", this.authName);
		}
		json.put("terminalID", terminalId);
		json.put("oSType", osType);
		json.put("imei", imei);
		json.put("imsi", imsi);
		json.put("macId", macId);
		json.put("fee", fee);
		json.put("feeID", feeId);
		json.put("quantity", quantity);
		// cpOrderID has no emptiness check: a null id drops the key, as org.json does for null
		// values, while an empty one is sent as "".
		json.put("cpOrderID", cpOrderId);
		if(!TextUtils.isEmpty(cpPrivate)){
			json.put("cpPrivate", cpPrivate);
		}
		// notifyUrl is always sent as an empty string, and no setter changes it.
		json.put("notifyUrl", "");
		
		return json;
	}
	
	@Override
	public final String toString(){
		// Writes name:value pairs with unquoted names, so the text is not JSON; appId, quantity,
		// cpOrderId and cpPrivate are left out of it.
		StringBuffer buffer = new StringBuffer();
		buffer.append("terminalID:\"" + terminalId+"\"")
		.append(",oSType:\"" + osType +"\"")
		.append(",imei:\"" + imei +"\"")
		.append(",imsi:\"" + imsi +"\"")
		.append(",macId:\"" + macId +"\"")
		.append(",feeID:"+feeId)
		.append(",fee:"+fee);
		return buffer.toString();
	}

}
