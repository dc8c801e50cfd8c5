/*
 * Callback contract through which code hands a PayChannel result back to its caller.
 */
package com.lenovo.pay.mobile.callback;

import com.lenovo.pay.model.PayChannel;

public interface ResultCallback {
    void onResult(PayChannel payChannel);
}
