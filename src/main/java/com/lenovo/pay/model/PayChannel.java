/*
 * Payment-channel entity filled from server JSON through fromJson, which returns the same
 * instance. Fields missing from the JSON, or present as null, keep their defaults: minFee 0,
 * discount 100, visible 0, and zero or null for the rest. Getters expose every field, and toString
 * gives a one-line summary.
 */
package com.lenovo.pay.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付渠道实体
 */
public final class PayChannel implements Serializable {
    /**
     * 支付类型
     */
    private int type;
    /**
     * 支付名称
     */
    private String name;
    /**
     * 支付描述
     */
    private String description;
    /**
     * 最低开放金额
     */
    private int minFee = 0;
    /**
     * 支付费率
     */
    private int feeRate;
    /**
     * 折扣
     **/
    private int discount = 100;
    /**
     * 是否可见
     **/
    private int visible = 0;

    /**
     * Default constructor
     */
    public PayChannel() {

    }

    public final int getType() {
        return type;
    }

    public final String getName() {
        return name;
    }

    public final int getDiscount() {
        return discount;
    }

    public final int getMinFee() {
        return minFee;
    }

    public final int getVisible() {
        return visible;
    }

    public final String getDescription() {
        return description;
    }

    public final int getFeeRate() {
        return feeRate;
    }

    /**
     * Keys are read in a fixed order; a non-numeric value for any integer key throws JSONException
     * and leaves the keys read before it already copied into this object.
     */
    public final PayChannel fromJson(final JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            throw new JSONException("JSONObject is null");
        }

        if (!jsonObject.isNull("type")) {
            this.type = jsonObject.getInt("type");
        }
        if (!jsonObject.isNull("name")) {
            this.name = jsonObject.getString("name");
        }
        if (!jsonObject.isNull("description")) {
            this.description = jsonObject.getString("description");
        }

        if (!jsonObject.isNull("minFee")) {
            this.minFee = jsonObject.getInt("minFee");
        }
        if (!jsonObject.isNull("feeRate")) {
            this.feeRate = jsonObject.getInt("feeRate");
        }
        // A missing discount keeps the initial 100, not zero.
        if (!jsonObject.isNull("discount")) {
            this.discount = jsonObject.getInt("discount");
        }
        if (!jsonObject.isNull("visible")) {
            this.visible = jsonObject.getInt("visible");
        }
        return this;
    }

    @Override
    public final String toString() {
        // description is left out of the summary.
        return "Type:" + type + " Name:" + name + " Discount:" + discount +
                " MinFee:" + minFee + " FeeRate:" + feeRate + " Visible:"
                + visible;
    }
}
