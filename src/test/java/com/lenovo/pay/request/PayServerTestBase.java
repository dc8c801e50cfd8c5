package com.lenovo.pay.request;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.pay.response.BaseResponse;
import com.lenovo.pay.server.PayServer;
import com.lenovo.settings.ConfigHolder;

import java.util.concurrent.atomic.AtomicReference;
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
        System.setProperty("lenovo.pay.baseUrl", server.start());
        server.addAccount("st-1", "user-1");
        server.addApp("app-1", "Star Game", null);
        server.addGoods("app-1", 5, "Gold", 300, 2);
        LenovoIDApi.setAccount("alice", "st-1", true);
        ConfigHolder.getInstance().setImei("st-1");
        RequestManager.getInstance().setSignKey("");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("lenovo.pay.baseUrl");
    }

    /** Runs the main looper until the background request has reported, for at most 10 s. */
    protected static <T> T await(AtomicReference<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no reply in time", result.get());
        return result.get();
    }

    protected static BaseResponse call(Consumer<ResponseCallback> request) throws InterruptedException {
        AtomicReference<BaseResponse> result = new AtomicReference<>();
        request.accept(result::set);
        return await(result);
    }
}
