package com.lenovo.mpay.ifmgr;

/**
 * The caller's pay result listener: resultCode is SDKApi.PAY_SUCCESS, PAY_FAIL or PAY_CANCEL.
 */
public interface IPayResultCallback {

    public void onPayResult(int resultCode, String signValue, String resultInfo);
}
