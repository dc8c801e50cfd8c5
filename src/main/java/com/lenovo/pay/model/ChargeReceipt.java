/*
 * Recharge receipt filled from a server JSON object. fromJson copies only keys that are present
 * and non-null, leaves other fields at their prior values, and returns the same instance for
 * chaining. getAmountText treats the stored integer amount as tenths: 125 becomes 12.5, which is
 * formatted as "12.5" and passed through AmountFormatter.trimZeros before the V币 suffix is
 * appended.
 */
package com.lenovo.pay.model;

import com.lenovo.pay.mobile.util.AmountFormatter;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值成功通知实体
 */
public final class ChargeReceipt implements Serializable {
    /**
     * 充值成功金额
     */
    private int amount;
    /**
     * 充值单号
     */
    private String code;
    /**
     * 交易时间
     */
    private String createDate;
    /**
     * 订单号
     */
    private String orderId;

    public final String getAmountText() {
        return AmountFormatter.trimZeros(String.format("%1.1f", amount / 10.0)) + "V币";
    }

    /**
     * Static and independent of any receipt; it always returns the literal success text.
     */
    public static String getSuccessLabel() {
        String ret;
        String success = "成功";
        ret = success;

        return ret;
    }

    public final String getCreateDate() {
        return createDate;
    }

    public final String getCode() {
        return code;
    }

    public final String getOrderId() {
        return orderId;
    }


    /**
     * A null argument throws; a non-numeric amount makes getInt throw JSONException before any
     * field is set, since amount is read first.
     */
    public final ChargeReceipt fromJson(final JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            throw new JSONException("JSONObject is null");
        }

        if (!jsonObject.isNull("amount")) {
            this.amount = jsonObject.getInt("amount");
        }
        if (!jsonObject.isNull("code")) {
            this.code = jsonObject.getString("code");
        }
        if (!jsonObject.isNull("orderId")) {
            this.orderId = jsonObject.getString("orderId");
        }
        if (!jsonObject.isNull("createDate")) {
            this.createDate = jsonObject.getString("createDate");
        }
        return this;
    }

}
