/*
 * Shared setup for request tests. Each test gets a new server, whose URL is handed to the code
 * through the lenovo.pay.baseUrl system property, plus a signed-in account and a started Activity.
 * After the test the server stops and the property is cleared. Helpers wait on the main looper for
 * asynchronous callbacks and build the two request kinds the tests send.
 */
package com.lenovo.pay.request;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.pay.response.BaseResponse;
import com.lenovo.pay.server.PayServer;
import com.lenovo.settings.ConfigHolder;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Starts the pay-server stand-in with one signed-in account ("st-1") and one app with goods 5. */
public abstract class PayServerTestBase {

    protected PayServer server;
    protected Activity activity;

    @Before
    public void startServer() throws Exception {
        server = new PayServer();
        // start() returns the server's base URL, which is set as a system property for the code
        // under test.
        System.setProperty("lenovo.pay.baseUrl", server.start());
        server.addAccount("st-1", "user-1");
        server.addApp("app-1", "Star Game", null);
        server.addGoods("app-1", 5, "Gold", 300, 2);
        LenovoIDApi.setAccount("alice", "st-1", true);
        // The token also goes straight into ConfigHolder, so tests start signed in unless they
        // clear it.
        ConfigHolder.getInstance().setStToken("st-1");
        RequestManager.getInstance().setSignKey("");
        // setup() takes the Activity through create, start and resume, so it can serve as both
        // Context and host.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        // Stopping the server and clearing the property keep one test's server from reaching the
        // next test.
        server.stop();
        System.clearProperty("lenovo.pay.baseUrl");
    }

    /** Runs the main looper until cond holds; fails if it does not within 10 s. */
    public static void idleUntil(BooleanSupplier cond) throws InterruptedException {
        // Each pass runs all queued main-looper tasks and then sleeps 5 ms so background threads
        // can post. The condition is checked once more after the deadline, so a result that
        // arrives late still passes.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("condition not met within 10 s", cond.getAsBoolean());
    }

    protected static BaseResponse call(Consumer<ResponseCallback> request) throws InterruptedException {
        // Holds the response the callback gives. A callback that never fires makes idleUntil fail
        // after 10 s.
        AtomicReference<BaseResponse> result = new AtomicReference<>();
        request.accept(result::set);
        idleUntil(() -> result.get() != null);
        return result.get();
    }

    /** A V-coin pay of goods 5 (300) by "st-1" for the game's order cpOrderId. */
    public static ConsumeRequest goodsPay(String cpOrderId) {
        ConsumeRequest request = new ConsumeRequest();
        request.setAppId("app-1");
        request.setAuthName("st-1");
        // Fee 300 matches the price given to goods 5 in the setup.
        request.setFee(300);
        request.setFeeId(5);
        request.setQuantity(1);
        request.setCpOrderId(cpOrderId);
        return request;
    }

    /** An Alipay (pay type 8) charge of amount fen by "st-1". */
    public static OrderRequest chargeOrder(int amount) {
        OrderRequest request = new OrderRequest();
        request.setAppId("app-1");
        request.setAuthName("st-1");
        request.setPayType(8);
        request.setFee(amount);
        request.setDenomination(amount);
        return request;
    }
}
