/*
 * Receives the Alipay SDK result on the handler's thread and decides whether to confirm it with
 * the server. A message with what 1 carries the transaction id and the raw result string. A status
 * of "9000" or "8000" starts a PaymentQueryManager query, and AlipayRemoteCallback passes that
 * query's outcome to the payment. Any other status is reported straight away.
 */
package com.lenovo.pay.plugin.alipay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lenovo.pay.cashier.PaymentQueryManager;
import com.lenovo.pay.mobile.util.Logger;

final class AlipayHandler extends Handler
{
    final AlipayPayment payment;

    @Override
	public final void handleMessage(Message message)
    {
        switch (message.what)
        {
	        case 1:
	        	Bundle data = message.getData();
	            String transId = data.getString("transid");
	            String payResult = data.getString("result");
	            Logger.log("AliPayHandler", payResult);
	            String resultStatus = (new AlipayResult(payResult)).resultStatus;
	            if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000"))
	            {
	                new PaymentQueryManager(payment.host).startQuery(transId, payResult, new AlipayRemoteCallback(this));
	            } else
	            {
	                // -99999, with a null order id and a null message, is the only result this
	                // class reports by itself.
	                payment.onResult(-99999, null, null);
	            }
            break;
        default:
        	break;
        }
    }

    AlipayHandler(AlipayPayment alipaypayment)
    {
        super();
        payment = alipaypayment;
    }
}
