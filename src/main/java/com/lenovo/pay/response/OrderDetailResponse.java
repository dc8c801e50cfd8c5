package com.lenovo.pay.response;

import org.json.JSONException;

/**
 * parse fills none of the order fields; they are set only through the setters.
 */
public final class OrderDetailResponse extends BaseResponse{
	
	private boolean paid = false;
	private String orderId;
	private String orderTitle;
	private String orderDesc;
	private long createTime;
	private String orderState; //订单状态
	private long payTime;
	private long expireTime; //订单过期时间
	private String payUrl;
	
	public final void setPayUrl(String payUrl){
		this.payUrl = payUrl;
	}
	
	public final String getPayUrl(){
		return this.payUrl;
	}
	
	/**
	 * paid only moves from false to true, and nothing clears it.
	 */
	public final void markPaid(){
		this.paid = true;
	}
	
	public final boolean getPaid(){
		return this.paid;
	}
	
	public final void setOrderId(String orderId){
		this.orderId = orderId;
	}
	
	public final String getOrderId(){
		return this.orderId;
	}
	
	public final void setOrderTitle(String orderTitle){
		this.orderTitle = orderTitle;
	}
	
	public final String getOrderTitle(){
		return this.orderTitle;
	}
	
	public final void setOrderDesc(String orderDesc){
		this.orderDesc = orderDesc;
	}
	
	public final String getOrderDesc(){
		return this.orderDesc;
	}
	
	public final void setOrderState(String orderState){
		this.orderState = orderState;
	}
	
	public final String getOrderState(){
		return this.orderState;
	}
	
	public final void setCreateTime(long createTime){
		this.createTime = createTime;
	}
	
	public final long getCreateTime(){
		return this.createTime;
	}
	
	public final void setPayTime(long payTime){
		this.payTime = payTime;
	}
	
	public final long getPayTime(){
		return this.payTime;
	}
	
	public final void setExpireTime(long expireTime){
		this.expireTime = expireTime;
	}
	
	public final long getExpireTime(){
		return this.expireTime;
	}
	
	@Override
	public final void parse(String response) throws JSONException {
		super.parse(response);
		if(this.resultCode == 0){
			if(this.body == null){
				throw new JSONException("body is null");
			}
		}		
	}
	
}
