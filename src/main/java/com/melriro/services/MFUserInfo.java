/*
 * Holds one user's login data in plain fields. One of two constructors fills them and getters read
 * them back. Only userId can change after construction.
 */
package com.melriro.services;

public class MFUserInfo {
	private String channelID;
	private String userId;
	private String token;
	private String channelUserId;
	private String username;
	private String productCode;
	
	/**
	 * Sets only userId and token, so channelID, channelUserId, username and productCode stay null.
	 */
	public MFUserInfo(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}
	
	/**
	 * MFUserManagerImpl calls this after a channel login, passing empty strings for channelUserId
	 * and username. userId stays null until setUserId is called.
	 */
	public MFUserInfo(String channelUserId, String channelID, String token, String username, String productCode) {
		this.channelUserId = channelUserId;
		this.channelID = channelID;
		this.token = token;
		this.username = username;
		this.productCode = productCode;
	}
	
	public String getChannelID() {
		return channelID;
	}

	public String getUserId() {
		return userId;
	}
	
	public String getProdcutCode() {
		return productCode;
	}

	public String getToken() {
		return token;
	}

	public String getChannelUserId() {
		return channelUserId;
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
