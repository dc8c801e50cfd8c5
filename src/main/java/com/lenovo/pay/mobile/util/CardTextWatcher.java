/*
 * Reformats a card-number field on each change by classifying the edit: field emptied, deletion,
 * typing at the end, one character inserted mid-text, or a multi-character insert. Each branch
 * rebuilds the text through the shared CardNumberFormatter, calls setText and moves the cursor.
 * Because setText fires this watcher again, the formatter's state, reset to 0 in afterTextChanged,
 * tells a nested replacement apart from a fresh paste.
 */
package com.lenovo.pay.mobile.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class CardTextWatcher implements TextWatcher {
    private EditText editText;
    final CardNumberFormatter formatter;
    public CardTextWatcher(CardNumberFormatter formatter, EditText editText) {
        this.formatter = formatter;
        this.editText = editText;
    }
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
    @Override
    public final void afterTextChanged(Editable editable) {
        this.formatter.state = 0;
    }
    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        String str = text.toString();
        this.formatter.editing = true;
        if (count == 0 && str.length() == 0) {
            this.formatter.clearChunks();
            CardNumberFormatter.setCursor(this.editText, 0);
            this.formatter.editing = false;
        } else if (count == 0) {
            this.formatter.state = 4;
            String formatString = this.formatter.formatNumber(str, true);
            // Deleting the space after a full group also removes the digit before it: 1234 plus a
            // space, minus the space, leaves 1234, which is shown as 123.
            if (this.formatter.trailingSpace && (str.length() + 1) % 5 == 0) {
                this.editText.setText(formatString.subSequence(0, formatString.length() - 1));
                CardNumberFormatter.setCursor(this.editText, formatString.length() - 1);
            } else if ((formatString.length() + 1) % 5 == 0) {
                this.editText.setText(formatString);
                CardNumberFormatter.setCursor(this.editText, start - 1);
            } else {
                this.editText.setText(formatString);
                CardNumberFormatter.setCursor(this.editText, start);
            }
        }
        if (text.length() == start + 1) {
            this.formatter.state = 1;
            if (this.formatter.editing && str.length() % 5 == 0) {
                this.formatter.editing = false;
                String formatString = this.formatter.formatNumber(str, false);
                this.editText.setText(formatString);
                CardNumberFormatter.setCursor(this.editText, formatString.length());
            } else if ((str.length() + 1) % 5 == 0) {
                this.formatter.chunks[start] = "" + str.charAt(start);
                this.formatter.chunks[start + 1] = " ";
                String joinChunks = this.formatter.joinChunks(false);
                this.editText.setText(joinChunks);
                CardNumberFormatter.setCursor(this.editText, joinChunks.length());
            } else {
                this.formatter.chunks[start] = "" + str.charAt(start);
            }
        } else if (count == 1) {
            this.formatter.state = 2;
            this.editText.setText(this.formatter.formatNumber(str, false));
            // An insert at 4, 9, 14 lands just before a space, so the cursor skips over it to
            // start+2.
            if ((start - 4) % 5 == 0) {
                CardNumberFormatter.setCursor(this.editText, start + 2);
            } else {
                CardNumberFormatter.setCursor(this.editText, start + 1);
            }
        } else if (start == 0 && count > 1) {
            // Our own setText replaces the whole text from 0 while state is still nonzero, so only
            // a fresh insert at position 0 is reformatted here.
            if (this.formatter.state == 0) {
                this.formatter.state = 3;
                String formatString = this.formatter.formatNumber(str, false);
                this.editText.setText(formatString);
                CardNumberFormatter.setCursor(this.editText, formatString.length());
            }
        } else if (count > 1) {
            this.formatter.state = 3;
            String formatString = this.formatter.formatNumber(str, false);
            this.editText.setText(formatString);
            CardNumberFormatter.setCursor(this.editText, formatString.length());
        }
    }
}
