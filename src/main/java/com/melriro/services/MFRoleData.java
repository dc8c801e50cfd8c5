/*
 * Holds one shared role record, made on the first getInstance call and reused after that. Each
 * setter overwrites one field, and the fields are package-visible for reading inside
 * com.melriro.services.
 */
package com.melriro.services;

/**
 * The game's current role, as setExtData last gave it.
 */
public class MFRoleData {
	private static MFRoleData instance;

	/**
	 * Every field is a String and stays null until its setter runs, including the numeric-looking
	 * level, balance and vip.
	 */
	String _id;
	String roleId;
	String roleName;
	String roleLevel;
	String zoneId;
	String zoneName;
	String balance;
	String vip;
	String partyName;

	public static MFRoleData getInstance() {
		if (instance == null) {
			instance = new MFRoleData();
		}
		return instance;
	}

	public void set_Id(String _id) {
		this._id = _id;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
}
