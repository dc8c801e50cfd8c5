/*
 * Reads an order status reply: after the base parse, a zero resultCode requires a body, and
 * orderStatus, balance, cashBack, charge and errorMsg are copied from it when present and
 * non-null. Numeric fields left unread stay 0, and errorMsg replaces the inherited value only when
 * the body carries one.
 */
package com.lenovo.pay.response;

import org.json.JSONException;

public final class OrderStatusResponse extends BaseResponse {
    private int orderStatus;
    private int balance;
    private int charge;
    private int cashBack;

    @Override
    public void parse(String jsonString) throws JSONException {
        super.parse(jsonString);

        if (resultCode != 0) {
            return;
        }
        if (body == null) {
            throw new JSONException("body is null");
        }
        if (!body.isNull("orderStatus")) {
            orderStatus = body.getInt("orderStatus");
        }
        if (!body.isNull("balance")) {
            balance = body.getInt("balance");
        }
        if (!body.isNull("cashBack")) {
            cashBack = body.getInt("cashBack");
        }
        if (!body.isNull("charge")) {
            charge = body.getInt("charge");
        }
        if (!body.isNull("errorMsg")) {
            errorMsg = body.getString("errorMsg");
        }
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getBalance() {
        return balance;
    }

    public int getCharge() {
        return charge;
    }

    public int getCashBack() {
        return cashBack;
    }
}
