/*
 * The package a message can be passed to and its minimum version, where a missing minVersion reads
 * as 0.
 */
package com.lenovo.lsf.push.message;

import org.json.JSONObject;

public final class PassTarget {
    public String packageName;
    public int minVersion;

    public PassTarget(JSONObject json) {
        this.packageName = json.optString("packageName");
        this.minVersion = json.optInt("minVersion");
    }
}
