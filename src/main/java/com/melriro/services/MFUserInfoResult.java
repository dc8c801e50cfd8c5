package com.melriro.services;

/**
 * The user as the server answers a login check: the channel-side MFUserInfo with its channel user
 * id and token; userId is set once the server gives one.
 */
public class MFUserInfoResult extends MFUserInfo {

	public MFUserInfoResult(String channelUserId, String token) {
		super(channelUserId, null, token, null, null);
	}
}
