/*
 * Inflates the charge-card entry view, choosing the landscape or portrait layout from the global
 * OrientationFlags.landscape flag at call time.
 */
package com.lenovo.pay.mobile.layout;

import android.app.Activity;
import android.view.View;

import com.lenovo.pay.mobile.util.OrientationFlags;
import com.lenovo.pay.mobile.util.ResourceLookup;

public final class ChargeCardEntryInflater {
    public static View inflateChargeCardEntry(Activity activity) {
        View view;
        if (OrientationFlags.landscape) {
            // A null root returns the view detached; the caller must add it to a parent.
            view = activity.getLayoutInflater().inflate(ResourceLookup.getLayoutId(activity,
                    "com_lenovo_pay_item_chargecard_charge_entry_land"), null);
        } else {
            view = activity.getLayoutInflater().inflate(ResourceLookup.getLayoutId(activity,
                    "com_lenovo_pay_item_chargecard_charge_entry_portrait"), null);
        }
        return view;
    }
}
