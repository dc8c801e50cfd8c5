/*
 * Passes the server query result to the owning payment's onResult. The object passed in must be a
 * non-null Integer, because it is cast and then unboxed to an int.
 */
package com.lenovo.pay.plugin.alipay;

import com.lenovo.pay.cashier.PaymentCallback;

final class AlipayRemoteCallback
implements PaymentCallback
{
    final AlipayHandler handler;

    @Override
    public final void onPaymentResult(Object obj, String orderId, String message)
    {
        Integer status = (Integer)obj;
        handler.payment.onResult(status, orderId, message);
    }

    AlipayRemoteCallback(AlipayHandler alipayhandler)
    {
        super();
        handler = alipayhandler;
    }
}
