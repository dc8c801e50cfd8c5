/*
 * Tests how RequestManager.checkBalance handles an expired token and a missing network. It uses
 * the shared server setup and the call helper to wait for each response.
 */
package com.lenovo.pay.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.pay.response.BaseResponse;
import com.lenovo.pay.response.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest extends PayServerTestBase {

    private final RequestManager manager = RequestManager.getInstance();

    /**
     * Builds a balance query under the given token and waits for its response.
     */
    private BaseResponse checkBalance(String token) throws InterruptedException {
        UserInfoRequest request = new UserInfoRequest();
        request.setAuthName(token);
        return call(cb -> manager.checkBalance(activity, request, cb));
    }

    @Test
    public void resultCode2FetchesANewTokenAndRetriesOnce() throws Exception {
        // The server now treats st-1 as replaced by st-2, and the login API will hand out st-2, so
        // the retry succeeds.
        server.renewToken("st-1", "st-2");
        LenovoIDApi.setToken("st-2");
        assertEquals("user-1", ((UserInfo) checkBalance("st-1")).getUserId());

        // The next refresh yields st-3, the retry still fails, and code 2 reaches the caller, so
        // there is no second retry.
        LenovoIDApi.setToken("st-3");
        assertEquals(2, checkBalance("st-2-expired").getResultCode());
    }

    @Test
    public void noNetworkGivesMinus2() throws Exception {
        // Clearing the active network makes the check answer -2.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(-2, checkBalance("st-1").getResultCode());
    }
}
