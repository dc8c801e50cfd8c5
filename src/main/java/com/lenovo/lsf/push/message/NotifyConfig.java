/*
 * Parses one push message JSON object into a flat config. Plain fields come from opt getters with
 * defaults, and the nested passTarget, policy.condition and download objects are built only when
 * present. body keeps the whole JSON text, so the stores can persist the message and parse it
 * again later.
 */
package com.lenovo.lsf.push.message;

import org.json.JSONObject;

public final class NotifyConfig {
    public String fbid;
    public String title;
    public String body;
    /**
     * Not set by the constructor, so it stays null after parsing.
     */
    public String status;
    public String fakePackage;
    public boolean forceShow;
    public String lastVersionUri;
    public String resUri;
    public boolean showIfTargetMissing;
    public PassTarget passTarget;
    public Policy policy;
    public Download download;

    public NotifyConfig(JSONObject json) {
        this.fbid = json.optString("fbid");
        this.title = json.optString("title");
        // This is the full serialized object, not a "body" key, and it is the text the stores save
        // and parse again.
        this.body = json.toString();
        // Null when missing, unlike the other strings here, which default to empty.
        this.fakePackage = json.optString("fakePackage", null);
        // Missing booleans read as false.
        this.forceShow = json.optBoolean("forceShow");
        this.lastVersionUri = json.optString("lastVersionUri");
        this.resUri = json.optString("resUri");
        this.showIfTargetMissing = json.optBoolean("showIfTargetMissing");
        JSONObject target = json.optJSONObject("passTarget");
        if (target != null) {
            this.passTarget = new PassTarget(target);
        }
        JSONObject policyJson = json.optJSONObject("policy");
        // policy is created even without a condition, and condition is then left null.
        if (policyJson != null) {
            this.policy = new Policy();
            JSONObject condition = policyJson.optJSONObject("condition");
            if (condition != null) {
                this.policy.condition = new DisplayCondition(condition);
            }
        }
        JSONObject downloadJson = json.optJSONObject("download");
        if (downloadJson != null) {
            this.download = new Download();
            this.download.url = downloadJson.optString("url");
        }
    }

    public static final class Policy {
        public DisplayCondition condition;
    }

    public static final class Download {
        public String url;
    }
}
