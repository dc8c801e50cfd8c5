/*
 * Two checks used when deciding whether to display a message: whether it asks to be shown
 * regardless, and whether its fakePackage is installed.
 */
package com.lenovo.lsf.push.ui;

import android.content.Context;

import com.lenovo.lsf.push.message.NotifyConfig;
import com.lenovo.lsf.push.util.AppUtil;

final class NotificationSender {
    static boolean isForceShow(NotifyConfig notifyConfig) {
        return notifyConfig.forceShow;
    }

    /** The message's fake package when it is installed, else null. */
    static String findInstalledPackage(Context context, NotifyConfig notifyConfig) {
        // getVersionCode returns -1 for a missing package, so any negative code counts as not
        // installed.
        return AppUtil.getVersionCode(context, notifyConfig.fakePackage) < 0 ? null : notifyConfig.fakePackage;
    }
}
