/*
 * Parses only the shared reply fields; toString calls the base version but always returns an empty
 * string.
 */
package com.lenovo.pay.response;

import org.json.JSONException;

public final class PlainResponse extends BaseResponse {
    @Override
    public void parse(String jsonString) throws JSONException {
        super.parse(jsonString);

        if (resultCode != 0) {
            return;
        }
    }

    @Override
    public String toString() {
        super.toString();
        return "";
    }
}
