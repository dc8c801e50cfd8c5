/*
 * Reads a balance reply: after the base parse, a zero resultCode requires a body, and transID and
 * balance are copied from it when present and non-null.
 */
package com.lenovo.pay.response;

import org.json.JSONException;

public final class BalanceResponse extends BaseResponse {
    /**
     * Stays -1 when no balance was read.
     */
    private int balance = -1;

    public int getBalance() {
        return balance;
    }

    @Override
    public void parse(String jsonString) throws JSONException {
        super.parse(jsonString);

        if (resultCode != 0) {
            return;
        }

        if (body == null) {
            throw new JSONException("body is null");
        }

        if (!body.isNull("transID")) {
            transId = body.getString("transID");
        }
        if (!body.isNull("balance")) {
            balance = body.getInt("balance");
        }
    }
}
