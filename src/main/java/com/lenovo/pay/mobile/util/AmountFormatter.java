/*
 * String helpers for money display: converting cents to a yuan string without redundant zeros,
 * trimming trailing zeros from decimal text, and wrapping text in an HTML font tag.
 */
package com.lenovo.pay.mobile.util;

import android.text.TextUtils;

import java.util.Locale;

public final class AmountFormatter {
    /**
     * 由分转成元
     */
    public static String formatAmount(int amountInCents,String currencyName) {
        double amountInYuan = amountInCents / 100.0;
        String amountYuanStr = String.format(Locale.getDefault(), "%2.2f", amountInYuan);
        // Two decimals are always produced, so stripping three characters drops the separator too:
        // 1000 gives 10.00 then 10, and 1050 gives 10.50 then 10.5. An empty or null currency name
        // adds no suffix.
        if (amountYuanStr.endsWith("00")) {
            amountYuanStr = amountYuanStr.substring(0, amountYuanStr.length() - 3);
        } else if (amountYuanStr.endsWith("0")) {
            amountYuanStr = amountYuanStr.substring(0, amountYuanStr.length() - 1);
        }
        if (!TextUtils.isEmpty(currencyName)) {
            amountYuanStr = amountYuanStr+ " " + currencyName;
        }
        return amountYuanStr;
    }
    /**
     * Text without a dot is left untouched, so 100 keeps its zeros; 3.000 loses its zeros to
     * become 3. and then the dot, giving 3.
     */
    public static String trimZeros(String decimalNumStr) {
        if (TextUtils.isEmpty(decimalNumStr) || decimalNumStr.indexOf(".") == -1) {
            return decimalNumStr;
        }
        while (decimalNumStr.endsWith("0")) {
            decimalNumStr = decimalNumStr.substring(0, decimalNumStr.length() - 1);
        }
        if (decimalNumStr.endsWith(".")) {
            decimalNumStr = decimalNumStr.substring(0, decimalNumStr.length() - 1);
        }
        return decimalNumStr;
    }
    /**
     * 高亮显示
     */
    public static String highlightHtml(String content) {
        return "<Font color=\"#ff6600\">" + content + "</Font>";
    }
}
