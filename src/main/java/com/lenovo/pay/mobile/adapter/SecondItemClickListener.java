/*
 * Handles taps on the second cell of a pay-channel grid row by reading index 1 of the row list.
 * Types 7 through 11 go to the adapter's ResultCallback and others raise a short toast. The cell
 * is only visible for rows with at least two channels.
 */
package com.lenovo.pay.mobile.adapter;

import android.widget.Toast;
import android.view.View;

import com.lenovo.pay.model.PayChannel;

import java.util.List;

final class SecondItemClickListener implements View.OnClickListener {
    final PayTypeAdapter adapter;

    final List list;

    SecondItemClickListener(PayTypeAdapter adapter,
                            List list) {
        this.adapter = adapter;
        this.list = list;
    }

    public final void onClick(View view) {
        PayChannel payType = ((PayChannel) this.list.get(1));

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
