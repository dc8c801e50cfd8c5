/*
 * Inflates the pay-type frame layout found by resource name and returns it detached, for the
 * caller to add to a parent.
 */
package com.lenovo.pay.mobile.layout;

import android.app.Activity;
import android.view.View;

import com.lenovo.pay.mobile.util.ResourceLookup;

public final class MobileCardFrameInflater {
    public static View inflatePayTypeFrame(Activity activity) {
        return activity.getLayoutInflater().inflate(ResourceLookup.getLayoutId(activity, "com_lenovo_pay_pay_type_frame_land"), null);
    }
}
