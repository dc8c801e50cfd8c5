package com.lenovo.lsf.push.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppRegistry {
    /** The registration ("sid", "engine_code") kept for a package, or null when it has none. */
    public static JSONObject getRegInfo(Context context, String packageName) {
        String regInfo = context.getSharedPreferences("push_app_registry", Context.MODE_PRIVATE).getString(packageName, null);
        try {
            return regInfo == null ? null : new JSONObject(regInfo);
        } catch (JSONException e) {
            return null;
        }
    }
}
