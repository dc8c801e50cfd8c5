/*
 * Holds the slot buffer and flags behind a card-number field shown in space-separated groups of
 * four. formatNumber rebuilds the slots from the digits and joinChunks joins them, flagging a
 * dropped final space through trailingSpace; CardTextWatcher reads and writes these fields
 * directly.
 */
package com.lenovo.pay.mobile.util;

import android.widget.EditText;

/**
 * 卡号输入格式化，每4位插入一个空格
 */
public final class CardNumberFormatter {
    /**
     * One character per slot, either a digit or a space; the text ends at the first null, so each
     * group of four takes five slots.
     */
    String[] chunks = new String[64];
    boolean editing = false;
    int state = 0; // 1 末尾输入; 2 中间输入; 3 多字符输入; 4 删除
    boolean trailingSpace = false;
    private CardNumberFormatter() {
    }
    public CardNumberFormatter(EditText editText) {
        editText.addTextChangedListener(new CardTextWatcher(this, editText));
    }
    /**
     * 获取无空格的号码
     */
    public static String getPlainNumber(EditText editText) {
        String text = editText.getText().toString();
        return text.replaceAll(" ", "");
    }
    /**
     * With deleting set, a final space is cut and trailingSpace is set: slots 1,2,3,4,space join
     * to 1234.
     */
    String joinChunks(boolean deleting) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < this.chunks.length; i++) {
            if (this.chunks[i] != null) {
                sb.append(this.chunks[i]);
            } else if (!deleting || i == 0 || !this.chunks[i - 1].equals(" ")) {
                this.trailingSpace = false;
                return sb.toString();
            } else {
                this.trailingSpace = true;
                sb.deleteCharAt(i - 1);
                return sb.toString();
            }
        }
        return sb.toString();
    }
    /**
     * 每4个字符补一个空格。
     */
    String formatNumber(String originStr, boolean deleting) {
        // Clearing first drops slots left from longer earlier text; 12345 then fills
        // 1,2,3,4,space,5 and yields 1234 5.
        clearChunks();
        String source = originStr.replaceAll(" ", ""); //去除空格
        int count = 0;
        int w = 0;
        for (int q = 0; q < source.length(); q++) {
            int next = w + 1;
            this.chunks[w] = "" + source.charAt(q);
            count++;
            if (count % 4 == 0) { //每4位后补一个空格
                this.chunks[next] = " ";
                w = next + 1;
                count = 0;
            } else {
                w = next;
            }
        }
        return joinChunks(deleting);
    }
    final void clearChunks() {
        int z = 0;
        while (true) {
            int i = z;
            if (i >= this.chunks.length) {
                return;
            }
            this.chunks[i] = null;
            z = i + 1;
        }
    }
    /**
     * Negative indexes are clamped to 0.
     */
    static void setCursor(EditText setOn, int index) {
        if (index < 0) {
            setOn.setSelection(0);
        } else {
            setOn.setSelection(index);
        }
    }
}
