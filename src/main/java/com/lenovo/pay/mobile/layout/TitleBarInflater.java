/*
 * Inflates the common title bar from its landscape layout, using LayoutInflater.from(activity) and
 * no parent, so the view comes back detached.
 */
package com.lenovo.pay.mobile.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lenovo.pay.mobile.util.ResourceLookup;

public final class TitleBarInflater {
    public static View inflateTitleBar(Activity activity) {
        return LayoutInflater.from(activity).inflate(ResourceLookup.getLayoutId(activity, "com_lenovo_pay_item_titlebar_common_land"), null);
    }
}
