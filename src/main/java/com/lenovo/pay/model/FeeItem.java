/*
 * Billing-option entity filled from server JSON. fromJson throws on a null object, then copies
 * each key that is present and non-null into its field and returns the same instance, so absent
 * keys leave zero or null in a fresh object. Getters expose the id, name, type and price.
 */
package com.lenovo.pay.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计费方式实体
 */
public final class FeeItem implements Serializable {

    private int feeId;
    private int feeType;
    private int price;
    private String feeName;
    private String feeTip;

    public final int getFeeId() {
        return feeId;
    }

    public final String getFeeName() {
        return feeName;
    }

    public final int getFeeType() {
        return feeType;
    }

    public final int getPrice() {
        return price;
    }

    public final FeeItem fromJson(final JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            throw new JSONException("JSONObject is null");

        // The JSON key is spelled feeID, not feeId.
        if (!jsonObject.isNull("feeID"))
            this.feeId = jsonObject.getInt("feeID");
        if (!jsonObject.isNull("feeName"))
            this.feeName = jsonObject.getString("feeName");
        if (!jsonObject.isNull("feeTip"))
            this.feeTip = jsonObject.getString("feeTip");
        if (!jsonObject.isNull("feeType"))
            this.feeType = jsonObject.getInt("feeType");
        if (!jsonObject.isNull("price"))
            this.price = jsonObject.getInt("price");
        return this;
    }
}
