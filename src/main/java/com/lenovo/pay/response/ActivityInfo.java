/*
 * Carries one activity's id, name, texts, and start, end and system times as a BaseResponse, along
 * with a present flag. Its parse adds one rule to the base parse: a result code of 0 needs a body.
 */
package com.lenovo.pay.response;

import org.json.JSONException;

/**
 * parse fills none of the activity fields; they are set only through the setters.
 */
public final class ActivityInfo extends BaseResponse{
	
	/**
	 * Starts false for every new instance.
	 */
	private boolean present = false;
	private String name;
	private String title;
	private String contentTitle;
	/**
	 * The three times are plain longs, stored exactly as their setters receive them.
	 */
	private long startDate;
	private String content;
	private long endDate;
	private long sysDate;
	private String activityId;
	
	public final void setActivityId(String activityId){
		this.activityId = activityId;
	}
	
	public final String getActivityId(){
		return this.activityId;
	}
	
	/**
	 * present only moves from false to true, and nothing clears it.
	 */
	public final void markPresent(){
		this.present = true;
	}
	
	public final boolean isPresent(){
		return this.present;
	}
	
	public final void setName(String name){
		this.name = name;
	}
	
	public final String getName(){
		return this.name;
	}
	
	public final void setTitle(String title){
		this.title = title;
	}
	
	public final String getTitle(){
		return this.title;
	}
	
	public final void setContentTitle(String contentTitle){
		this.contentTitle = contentTitle;
	}
	
	public final String getContentTitle(){
		return this.contentTitle;
	}
	
	public final void setContent(String content){
		this.content = content;
	}
	
	public final String getContent(){
		return this.content;
	}
	
	public final void setStartDate(long startDate){
		this.startDate = startDate;
	}
	
	public final long getStartDate(){
		return this.startDate;
	}
	
	public final void setEndDate(long endDate){
		this.endDate = endDate;
	}
	
	public final long getEndDate(){
		return this.endDate;
	}
	
	public final void setSysDate(long sysDate){
		this.sysDate = sysDate;
	}
	
	public final long getSysDate(){
		return this.sysDate;
	}
	
	@Override
	public final void parse(String response) throws JSONException {
		// Runs first, so the resultCode and body checked below belong to this response.
		super.parse(response);
		if(this.resultCode == 0){
			// A success code with no body is raised as a JSONException, so the caller handles it
			// like a JSON error; nonzero codes pass without a body check.
			if(this.body == null){
				throw new JSONException("body is null");
			}
		}		
	}
	
}
