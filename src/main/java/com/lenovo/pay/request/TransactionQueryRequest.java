/*
 * Builds the transaction query body from a date range, a payment type and paging values, all
 * written unconditionally for BaseRequest.toJsonString to wrap.
 */
package com.lenovo.pay.request;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionQueryRequest extends BaseRequest{
	
	private String beginDate;
	private String endDate;
	private int payType;
	private int curPage;
	private int pageSize;
	
	/**
	 * 设置查询起始日期
	 * @param beginDate
	 */
	public final void setBeginDate(String beginDate){
		this.beginDate = beginDate;
	}
	
	/**
	 * 设置查询截止日期
	 * @param endDate
	 */
	public final void setEndDate(String endDate){
		this.endDate = endDate;
	}
	
	/**
	 * This is the only way to change payType, so it is always either 0 or -1.
	 */
	public final void resetPayType(){
		this.payType = -1;
	}
	
	public final void setCurPage(int curPage){
		this.curPage = curPage;
	}
	
	public final void setPageSize(int pageSize){
		this.pageSize = pageSize;
	}
	
	@Override
	public final JSONObject toJsonObject() throws JSONException{
		JSONObject json = new JSONObject();
		// authName has no emptiness check here: null drops the key and an empty string is sent as
		// "". Unset curPage and pageSize go out as 0, and payType goes out as 0 unless
		// resetPayType has made it -1.
		json.put("authName", this.authName);
		json.put("beginDate", this.beginDate);
		json.put("endDate", this.endDate);
		json.put("payType", this.payType);
		json.put("curPage", this.curPage);
		json.put("pageSize", this.pageSize);
		return json;
	}

}
