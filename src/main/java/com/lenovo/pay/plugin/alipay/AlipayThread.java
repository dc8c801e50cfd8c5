/*
 * Runs the blocking PayTask call away from the calling thread. It then posts the result string and
 * the transaction id to the payment's handler as a message with what 1. The bundle keys "transid"
 * and "result" must match the keys that AlipayHandler reads.
 */
package com.lenovo.pay.plugin.alipay;

import android.os.Bundle;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayThread extends Thread
{
    final String payInfo;
    final String transId;
    final AlipayOrderCallback callback;

    @Override
    public final void run()
    {
        String payResult = (new PayTask(callback.payment.host.activity)).pay(payInfo);
        Bundle data = new Bundle();
        data.putString("transid", transId);
        data.putString("result", payResult);
        Message msg = new Message();
        msg.what = 1;
        msg.setData(data);
        callback.payment.handler.sendMessage(msg);
    }

    AlipayThread(AlipayOrderCallback orderCallback, String info, String id)
    {
        super();
        callback = orderCallback;
        payInfo = info;
        transId = id;
    }
}
