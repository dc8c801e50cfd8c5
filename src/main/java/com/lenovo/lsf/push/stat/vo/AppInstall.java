/*
 * Plain holder of the fbid, package and target version read back by AbstractData.getAppData.
 */
package com.lenovo.lsf.push.stat.vo;

public final class AppInstall {
    public String fbid;
    public String packageName;
    public String targetVersion;
}
