/*
 * Builds the payment body: app, device, amount and card fields are set one by one, and
 * toJsonObject writes them under the server's key names for BaseRequest.toJsonString to wrap. It
 * carries the same fields as OrderRequest, plus three card fields sent in the body, a card serial
 * number that is only stored and read back, and an autoConfirm flag tied to the inherited sent
 * flag.
 */
package com.lenovo.pay.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayRequest extends BaseRequest{
	
	private String appId;
	/**
	 * The default is fifteen zeros and is sent as is unless setTerminalId replaces it. imei and
	 * imsi work the same way.
	 */
	private String terminalId = "000000000000000"; //终端识别号
	private String osType = "";  //OS类型
	private String imei = "000000000000000";
	private String imsi = "000000000000000";
	private String macId = "";
	private int payType;//支付类型
	private int denomination;//订单金额
	private int fee;//订单费用金额
	private int feeId;//费用标识
	private String orderDesc;//订单描述
	private String cpOrderId;
	
	/**
	 * cardId, cardPwd and cardType are written into the body; cardSerialNo is never written and is
	 * only returned by getCardSerialNo.
	 */
	private String cardId;
	private String cardPwd;
	private String cardType;
	private String cardSerialNo;
	
	/**
	 * autoConfirm starts true while sent starts false; after any setSent call both hold the same
	 * value. It is never written to the body.
	 */
	private boolean autoConfirm = true;
	
	public final boolean getAutoConfirm(){
		return autoConfirm;
	}
	
	/**
	 * Updates the inherited sent flag and autoConfirm together, so setSent(false) also makes
	 * getAutoConfirm return false.
	 */
	@Override
	public final void setSent(boolean autoConfirm){
		super.setSent(autoConfirm);
		this.autoConfirm = autoConfirm;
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
	
	public final int getDenomination() {
		return denomination;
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

	public final void setFeeId(int feeId){
		this.feeId = feeId;
	}
	
	public final void setOrderDesc(String orderDesc){
		this.orderDesc = orderDesc;
	}

	public final void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public final void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}

	public final String getCardType() {
		return cardType;
	}

	public final void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public final void setCardSerialNo(String cardSerialNo) {
		this.cardSerialNo = cardSerialNo;
	}

	public final String getCardSerialNo() {
		return cardSerialNo;
	}

	@Override
	public final JSONObject toJsonObject() throws JSONException {
		JSONObject json  = new JSONObject();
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
		// payType, denomination, fee and feeID are always written, so an unset one goes out as 0;
		// with only setDenomination(500), the body holds denomination 500 and fee 0.
		json.put("payType", payType);
		json.put("denomination", denomination);
		json.put("fee", fee);
		json.put("feeID", feeId);
		if(!TextUtils.isEmpty(orderDesc)){
			json.put("orderDesc", orderDesc);
		}
		if(!TextUtils.isEmpty(cpOrderId)){
			json.put("cpOrderID", cpOrderId);
		}	
		// Card fields get no emptiness check. In org.json, putting a null value adds no key, so an
		// unset card field is left out of the body.
		json.put("cardID", cardId );
		json.put("cardPwd", cardPwd);
		json.put("cardType", cardType );
		return json;
	}
	
	@Override
	public final String toString(){
		// A one-line name:value summary, not JSON; none of the card fields, nor appId,
		// denomination or cpOrderId, appear in it.
		StringBuffer buffer = new StringBuffer();
		buffer.append("terminalID:\"" + terminalId+"\"")
		.append(",oSType:\"" + osType +"\"")
		.append(",imei:\"" + imei +"\"")
		.append(",imsi:\"" + imsi +"\"")
		.append(",macId:\"" + macId +"\"")
		.append(",payType:" + payType)
		.append(",feeID:"+feeId)
		.append(",fee:"+fee);
		return buffer.toString();
	}

}
