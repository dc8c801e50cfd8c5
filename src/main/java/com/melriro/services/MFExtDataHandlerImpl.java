/*
 * Parses a JSON string of role data and copies each field into the MFRoleData singleton.
 */
package com.melriro.services;

import android.app.Activity;
import android.util.Log;

import java.net.URLEncoder;

import org.json.JSONObject;

public class MFExtDataHandlerImpl implements MFExtDataHandler {

	public void setExtData(Activity activity, String data) {
		try {
			// The data is logged URL-encoded; a null string makes encoding throw, and the catch
			// below swallows it.
			Log.i("MELRIRO", URLEncoder.encode(data, "utf8"));
			JSONObject json = new JSONObject(data);
			// getString throws for a missing key, so fields are stored in order up to the first
			// missing one and the rest keep their earlier values. For example, JSON lacking zoneId
			// sets only _id, roleId, roleName and roleLevel.
			String id = json.getString("_id");
			MFRoleData.getInstance().set_Id(id);
			String roleId = json.getString("roleId");
			MFRoleData.getInstance().setRoleId(roleId);
			String roleName = json.getString("roleName");
			MFRoleData.getInstance().setRoleName(roleName);
			String roleLevel = json.getString("roleLevel");
			MFRoleData.getInstance().setRoleLevel(roleLevel);
			String zoneId = json.getString("zoneId");
			MFRoleData.getInstance().setZoneId(zoneId);
			String zoneName = json.getString("zoneName");
			MFRoleData.getInstance().setZoneName(zoneName);
			String balance = json.getString("balance");
			MFRoleData.getInstance().setBalance(balance);
			String vip = json.getString("vip");
			MFRoleData.getInstance().setVip(vip);
			String partyName = json.getString("partyName");
			MFRoleData.getInstance().setPartyName(partyName);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
