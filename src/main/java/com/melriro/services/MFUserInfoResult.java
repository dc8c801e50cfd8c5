package com.melriro.services;

/**
 * The user as the server answers a login check.
 */
public class MFUserInfoResult {
	private String channelUserId;
	private String token;
	private String userId;

	public MFUserInfoResult(String channelUserId, String token) {
		this.channelUserId = channelUserId;
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}
}
