/*
 * Reads a message's display conditions from JSON into public fields, with an optional list of
 * pre-install tags.
 */
package com.lenovo.lsf.push.message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class DisplayCondition {
    public String startTime;
    public String endTime;
    public String effectTime;
    public String netModes;
    public String activities;
    public List<PreInstallTag> preInstalls;

    public DisplayCondition(JSONObject json) {
        // startTime, endTime and activities default to null when absent, while effectTime and
        // netModes default to an empty string.
        this.startTime = json.optString("startTime", null);
        this.endTime = json.optString("endTime", null);
        this.effectTime = json.optString("effectTime");
        this.netModes = json.optString("netModes");
        this.activities = json.optString("activities", null);
        JSONArray tags = json.optJSONArray("preInstalls");
        // preInstalls stays null when the key is absent, and an empty array gives an empty list.
        if (tags != null) {
            this.preInstalls = new ArrayList<>();
            for (int i = 0; i < tags.length(); i++) {
                this.preInstalls.add(new PreInstallTag(tags.optJSONObject(i)));
            }
        }
    }
}
