package com.lenovo.pay.cashier;

/**
 * Receives the result of a payment or of an order query.
 */
public interface PaymentCallback {

    /**
     * After a payment, response is a PayResponse and orderId holds its transaction id. After a
     * query, response is the boxed integer order status.
     */
    public void onPaymentResult(Object response, String orderId, String msg);
    }
