/*
 * Reports whether any network is connected, relying on CommonUtil returning empty text when
 * offline.
 */
package com.lenovo.lsf.push.stat;

import android.content.Context;

import com.lenovo.lsf.push.util.CommonUtil;

public final class NacUtil {
    public static boolean testNac(Context context) {
        return !"".equals(CommonUtil.getNetType(context));
    }
}
