/*
 * Handles taps on the third cell of a pay-channel grid row by reading index 2 of the row list. The
 * cell is visible only in landscape for three-channel rows. Types 7 through 11 go to the adapter's
 * ResultCallback, and any other type shows a short toast.
 */
package com.lenovo.pay.mobile.adapter;

import android.widget.Toast;
import android.view.View;

import com.lenovo.pay.model.PayChannel;

import java.util.List;

final class ThirdItemClickListener implements View.OnClickListener {
    final PayTypeAdapter adapter;

    final List list;

    ThirdItemClickListener(PayTypeAdapter adapter,
                           List list) {
        this.adapter = adapter;
        this.list = list;
    }

    public final void onClick(View view) {
        PayChannel payType = ((PayChannel) this.list.get(2));

        if (payType.getType() == 7) {
            adapter.listener.onResult(payType);
        } else if (payType.getType() == 8) {
            adapter.listener.onResult(payType);
        } else if (payType.getType() == 9) {
            adapter.listener.onResult(payType);
        } else if (payType.getType() == 11) {
            adapter.listener.onResult(payType);
        } else if (payType.getType() == 10) {
            adapter.listener.onResult(payType);
        } else {
            // Unrecognized types give feedback but never reach the callback.
            Toast.makeText(adapter.context, "no exist pay type", Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
