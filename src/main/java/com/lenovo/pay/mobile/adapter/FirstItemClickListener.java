/*
 * Handles taps on the first cell of a pay-channel grid row by reading index 0 of that row's
 * channel list. Channel types 7 through 11 are passed to the adapter's ResultCallback; any other
 * type shows a short toast instead.
 */
package com.lenovo.pay.mobile.adapter;

import android.widget.Toast;
import android.view.View;

import com.lenovo.pay.model.PayChannel;

import java.util.List;

final class FirstItemClickListener implements View.OnClickListener {
    final PayTypeAdapter adapter;

    final List list;

    FirstItemClickListener(PayTypeAdapter adapter,
                           List list) {
        this.adapter = adapter;
        this.list = list;
    }

    public final void onClick(View view) {
        PayChannel payChannel = ((PayChannel) this.list.get(0));
        if (payChannel.getType() == 7) {
            // adapter.listener is read at click time, so setListener must have run before any tap
            // or this dereferences null.
            adapter.listener.onResult(payChannel);
        } else if (payChannel.getType() == 8) {
            adapter.listener.onResult(payChannel);
        } else if (payChannel.getType() == 9) {
            adapter.listener.onResult(payChannel);
        } else if (payChannel.getType() == 11) {
            adapter.listener.onResult(payChannel);
        } else if (payChannel.getType() == 10) {
            adapter.listener.onResult(payChannel);
        } else {
            Toast.makeText(adapter.context, "no exist pay type", Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
