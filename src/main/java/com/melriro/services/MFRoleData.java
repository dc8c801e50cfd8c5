package com.melriro.services;

/**
 * The game's current role, as setExtData last gave it.
 */
public class MFRoleData {
	private static MFRoleData instance;

	private String _id;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String zoneId;
	private String zoneName;
	private String balance;
	private String vip;
	private String partyName;

	public static MFRoleData getInstance() {
		if (instance == null) {
			instance = new MFRoleData();
		}
		return instance;
	}

	public void set_Id(String _id) {
		this._id = _id;
	}

	public String get_Id() {
		return _id;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getBalance() {
		return balance;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getVip() {
		return vip;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getPartyName() {
		return partyName;
	}
}
