/*
 * Builds the order creation body from app, device, payment-type and amount fields set one by one,
 * and BaseRequest.toJsonString then wraps it under "body" in the envelope. The device fields start
 * with fixed defaults, so a request built without them still carries every device key, while the
 * optional text fields are dropped when empty.
 */
package com.lenovo.pay.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the same body as PayRequest, without the card fields and without the autoConfirm flag.
 */
public final class OrderRequest extends BaseRequest{
	
	private String appId;
	/**
	 * The default is fifteen zeros and is sent unless setTerminalId replaces it. imei and imsi
	 * work the same way.
	 */
	private String terminalId = "000000000000000"; //终端识别号
	private String osType = "";  //OS类型
	private String imei = "000000000000000";
	private String imsi = "000000000000000";
	private String macId = "";
	/**
	 * payType, denomination, fee and feeId are ints with no range check and default to 0, which is
	 * what the body carries if their setters are never called.
	 */
	private int payType;//支付类型
	private int denomination;//订单金额
	private int fee;//订单费用金额
	private int feeId;//费用标识
	private String orderDesc;//订单描述
	private String cpOrderId;
	
	public final void setFeeId(int feeId){
		this.feeId = feeId;
	}
	
	public final void setCpOrderId(String cpOrderId){
		this.cpOrderId = cpOrderId;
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
	
	public final void setPayType(int payType){
		this.payType = payType;
	}
	
	public final void setDenomination(int denomination) {
		this.denomination = denomination;
	}

	public final int getFee() {
		return fee;
	}

	public final void setFee(int fee) {
		this.fee = fee;
	}
	
	public final void setOrderDesc(String orderDesc){
		this.orderDesc = orderDesc;
	}
	
	@Override
	public final JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		if(!TextUtils.isEmpty(appId)){
			json.put("appID", appId);
		}
		if(!TextUtils.isEmpty(this.authName)){
			json.put("authName", this.authName);
		}
		json.put("terminalID", this.terminalId);
		json.put("oSType", this.osType);
		json.put("imei", this.imei);
		json.put("imsi", this.imsi);
		json.put("macId", this.macId);
		// Numeric fields are always written; with only setPayType(2) and setFee(100), the body
		// holds payType 2, denomination 0, fee 100 and feeID 0.
		json.put("payType", this.payType);
		json.put("denomination", this.denomination);
		json.put("fee", this.fee);
		json.put("feeID", this.feeId);
		if(!TextUtils.isEmpty(orderDesc)){
			json.put("orderDesc", orderDesc);
		}
		// Unlike in ConsumeRequest, cpOrderID is left out when empty, so an empty string and null
		// give the same body.
		if(!TextUtils.isEmpty(cpOrderId)){
			json.put("cpOrderID", cpOrderId);
		}	
		return json;
	}
	
	@Override
	public final String toString(){
		// A one-line name:value summary, not JSON; it leaves out appId, denomination, orderDesc
		// and cpOrderId.
		StringBuffer buffer = new StringBuffer();
		buffer.append("terminalID:\"" + terminalId+"\"")
		.append(",oSType:\"" + osType +"\"")
		.append(",imei:\"" + imei +"\"")
		.append(",imsi:\"" + imsi +"\"")
		.append(",macId:\"" + macId +"\"")
		.append(",payType:" + payType)
		.append(",feeID:"+feeId)
		.append(",fee:"+ fee);
		return buffer.toString();
	}

}
