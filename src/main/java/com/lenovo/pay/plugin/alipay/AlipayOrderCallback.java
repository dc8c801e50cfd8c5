/*
 * Handles the server's answer to the order request made in AlipayPayment.pay. When the result code
 * is 0, the returned pay info and transaction id go to a new AlipayThread. Any other code is
 * ignored here, so onResult is never called on that path.
 */
package com.lenovo.pay.plugin.alipay;

import android.widget.Toast;

import com.lenovo.pay.cashier.PaymentCallback;
import com.lenovo.pay.response.PayResponse;
import com.lenovo.pay.mobile.util.ResourceLookup;

final class AlipayOrderCallback
implements PaymentCallback
{
    final AlipayPayment payment;

    @Override
	public final void onPaymentResult(Object obj, String orderId, String message)
    {
        PayResponse response = (PayResponse)obj;
        if (response.getResultCode() == 0)
        {
            String transId = response.getTransId();
            String payInfo = response.getPayInfo();
            try
            {
                AlipayThread thread = new AlipayThread(this, payInfo, transId);
                thread.start();
            } catch (Exception e) {
                // If the thread cannot be created or started, a short toast shows the host
                // activity's remote-call-failed string.
                Toast.makeText(payment.host.activity, payment.host.activity.getResources().getString(ResourceLookup.getStringId(payment.host.activity,"com_lenovo_pay_error_remote_call_failed_text")), Toast.LENGTH_SHORT).show();
            }
        }
    }

    AlipayOrderCallback(AlipayPayment alipaypayment)
    {
        super();
        payment = alipaypayment;
    }
}
