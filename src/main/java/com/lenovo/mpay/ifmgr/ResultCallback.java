/*
 * Callback interface that hands a single integer status to its implementer.
 */
package com.lenovo.mpay.ifmgr;

public interface ResultCallback {

    public void onStatus(int status);
}
