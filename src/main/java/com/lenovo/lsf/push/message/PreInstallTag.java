/*
 * One pre-install rule from JSON, with version bounds and package kept as strings that default to
 * empty, and the flag defaulting to false.
 */
package com.lenovo.lsf.push.message;

import org.json.JSONObject;

public final class PreInstallTag {
    public boolean preinstall;
    public String minVersion;
    public String maxVersion;
    public String packageName;

    public PreInstallTag(JSONObject json) {
        this.preinstall = json.optBoolean("preinstall");
        this.minVersion = json.optString("minVersion");
        this.maxVersion = json.optString("maxVersion");
        this.packageName = json.optString("packageName");
    }
}
