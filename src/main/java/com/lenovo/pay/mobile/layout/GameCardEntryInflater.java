/*
 * Inflates the game-card entry view, picking its landscape or portrait layout by
 * OrientationFlags.landscape, which is read on each call, so changing the flag affects later
 * inflations only.
 */
package com.lenovo.pay.mobile.layout;

import android.app.Activity;
import android.view.View;

import com.lenovo.pay.mobile.util.OrientationFlags;
import com.lenovo.pay.mobile.util.ResourceLookup;

public final class GameCardEntryInflater {
    public static View inflateGameCardEntry(Activity activity) {
        return OrientationFlags.landscape ? activity.getLayoutInflater().inflate(ResourceLookup.getLayoutId(activity,
                "com_lenovo_pay_item_gamecard_charge_entry_land"), null) :
                activity.getLayoutInflater().inflate(ResourceLookup.getLayoutId(activity,
                        "com_lenovo_pay_item_gamecard_charge_entry_portrait"), null);
    }
}
