/*
 * Trade-history entity filled from server JSON and turned into display text. fromJson copies each
 * present, non-null key into its field and returns the same instance. The text getters combine
 * those fields with string resources looked up by name through ResourceLookup and with
 * AmountFormatter. The receivable and successful amounts get a yuan figure plus a bracketed V币
 * figure computed by dividing by ten, and the fee gets only the yuan figure. The status and
 * pay-type labels come from string resources, so the getters that take a Context need it only for
 * those lookups.
 */
package com.lenovo.pay.model;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.pay.mobile.util.AmountFormatter;
import com.lenovo.pay.mobile.util.ResourceLookup;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易记录实体
 */
public final class TradeRecord implements Serializable {
    /**
     * 交易状态：1 - 成功，其他 - 失败
     */
    private int chargeStatus;
    /**
     * 应收金额
     */
    private int rmbAmount;

    /**
     * 成功金额
     */
    private int successAmount;
    /**
     * 订单手续费
     */
    private int orderFeeRate = 0;
    /**
     * 支付渠道
     */
    private int payType;

    /**
     * 支付渠道名称
     */
    private String payName;

    /**
     * 充值渠道
     */
    private String chargeFromName;

    /**
     * 交易时间
     */
    private String createDate;

    /**
     * 交易订单号
     */
    private String orderId;

    /**
     * Default constructor
     */
    public TradeRecord() {
    }

    /**
     * Status 1 selects the success string; any other value, including the default 0 when
     * chargeStatus was absent, selects the failure string.
     */
    public final String getStatusText(final Context context) {

        String ret;

        if (chargeStatus == 1) {
            ret = context.getResources()
                    .getString(
                            ResourceLookup.getStringId(context,
                                    "com_lenovo_pay_trade_record_success"));
        } else {
            ret = context.getResources()
                    .getString(
                            ResourceLookup.getStringId(context,
                                    "com_lenovo_pay_trade_record_failed"));
        }

        return ret;
    }

    /**
     * Shared by getRmbText and getSuccessText to build the bracketed V币 part.
     */
    private static String formatVoucherAmount(final int amount) {
        // Divides by ten: 125 gives 12.5, which is formatted as "12.5", passed through trimZeros
        // and wrapped between "(" and "V币)".
        double currency = amount / 10.0;
        return "(" + AmountFormatter.trimZeros(String.format("%1.1f", currency)) + "V币)";

    }

    public final String getRmbText() {
        String ret;
        String rmb = "元";
        // The same integer feeds both halves: formatAmount builds the yuan figure and
        // formatVoucherAmount the bracketed V币 figure.
        ret = AmountFormatter.formatAmount(rmbAmount, "") + rmb + formatVoucherAmount(this.rmbAmount);

        return ret;
    }

    public final String getPayTypeName(final Context context) {
        String payTypeName;

        // A non-empty payName from the server always wins over the type code.
        if (!TextUtils.isEmpty(payName)) {
            payTypeName = payName;
        } else {
            // Each label covers two type codes, so 1 and 8 both give the first resource string;
            // codes not listed, such as 0, 3 or 12, fall to the default.
            switch (payType) {
                case 1:
                case 8:
                    payTypeName = context.getResources()
                            .getString(ResourceLookup.getStringId(context, "com_lenovo_pay_goods_zhifubao_text"));
                    break;
                case 2:
                case 9:
                    payTypeName = context.getResources()
                            .getString(ResourceLookup.getStringId(context, "com_lenovo_pay_goods_caifutong_text"));
                    break;
                case 4:
                case 7:
                    payTypeName = context.getResources()
                            .getString(ResourceLookup.getStringId(context, "com_lenovo_pay_traderecord_bankcard_text"));
                    break;
                case 5:
                case 10:
                    payTypeName = context.getResources()
                            .getString(ResourceLookup.getStringId(context, "com_lenovo_pay_goods_chargecard_text"));
                    break;
                case 6:
                case 11:
                    payTypeName = context.getResources()
                            .getString(ResourceLookup.getStringId(context, "com_lenovo_pay_goods_gamecard_text"));
                    break;
                default:
                    // Unknown codes give an empty label rather than null.
                    payTypeName = "";
            }
        }
        return payTypeName;
    }

    public final String getOrderFeeText() {
        String ret;
        String rmb = "元";
        // The fee is formatted without the bracketed V币 part, unlike the two amount getters.
        ret = AmountFormatter.formatAmount(orderFeeRate, "") + rmb;

        return ret;
    }

    public final String getSuccessText() {
        String ret;
        String rmb = "元";
        // Same layout as getRmbText but built from successAmount.
        ret = AmountFormatter.formatAmount(successAmount, "") + rmb + formatVoucherAmount(this.successAmount);

        return ret;
    }

    public final String getCreateDate() {
        return createDate;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final String getChargeFromName() {
        return chargeFromName;
    }

    /**
     * A null object throws; otherwise keys are read in order, and a non-numeric value for any
     * integer key throws JSONException with the earlier keys already copied.
     */
    public final TradeRecord fromJson(final JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            throw new JSONException("JSONObject is null");
        }

        if (!jsonObject.isNull("chargeStatus")) {
            this.chargeStatus = jsonObject.getInt("chargeStatus");
        }
        if (!jsonObject.isNull("orderId")) {
            this.orderId = jsonObject.getString("orderId");
        }
        if (!jsonObject.isNull("rmbAmount")) {
            this.rmbAmount = jsonObject.getInt("rmbAmount");
        }
        if (!jsonObject.isNull("successAmount")) {
            this.successAmount = jsonObject.getInt("successAmount");
        }
        if (!jsonObject.isNull("payType")) {
            this.payType = jsonObject.getInt("payType");
        }
        if (!jsonObject.isNull("payName")) {
            this.payName = jsonObject.getString("payName");
        }
        if (!jsonObject.isNull("chargeFromName")) {
            this.chargeFromName = jsonObject.getString("chargeFromName");
        }
        if (!jsonObject.isNull("createDate")) {
            this.createDate = jsonObject.getString("createDate");
        }
        if (!jsonObject.isNull("orderFeeRate")) {
            // An absent fee keeps the initial 0, so getOrderFeeText then formats zero.
            this.orderFeeRate = jsonObject.getInt("orderFeeRate");
        }
        return this;
    }
}
