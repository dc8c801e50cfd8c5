package com.melriro.services;

import android.app.Activity;
import android.util.Log;

import java.net.URLEncoder;

import org.json.JSONObject;

public class MFExtDataHandlerImpl implements MFExtDataHandler {

	public void setExtData(Activity paramActivity, String paramString) {
		try {
			Log.i("MELRIRO", URLEncoder.encode(paramString, "utf8"));
			JSONObject localJSONObject = new JSONObject(paramString);
			String id = localJSONObject.getString("_id");
			MFRoleData.getInstance().set_Id(id);
			String roleId = localJSONObject.getString("roleId");
			MFRoleData.getInstance().setRoleId(roleId);
			String roleName = localJSONObject.getString("roleName");
			MFRoleData.getInstance().setRoleName(roleName);
			String roleLevel = localJSONObject.getString("roleLevel");
			MFRoleData.getInstance().setRoleLevel(roleLevel);
			String zoneId = localJSONObject.getString("zoneId");
			MFRoleData.getInstance().setZoneId(zoneId);
			String zoneName = localJSONObject.getString("zoneName");
			MFRoleData.getInstance().setZoneName(zoneName);
			String balance = localJSONObject.getString("balance");
			MFRoleData.getInstance().setBalance(balance);
			String vip = localJSONObject.getString("vip");
			MFRoleData.getInstance().setVip(vip);
			String partyName = localJSONObject.getString("partyName");
			MFRoleData.getInstance().setPartyName(partyName);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
