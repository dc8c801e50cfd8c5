/*
 * Tests PayController.startWith against the local pay server. It covers signing in when no token
 * is held, and loading, parsing and caching the config. It also covers passing a server error to
 * the callback while dropping the config held until then, and keeping the cached channel list when
 * only the config changes. Parsing a reply that has no goods is checked directly on
 * ConfigResponse.
 */
package com.lenovo.pay.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.pay.mobile.util.PrefsStore;
import com.lenovo.pay.response.ConfigResponse;
import com.lenovo.settings.ConfigHolder;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayControllerTest extends PayServerTestBase {

    /**
     * Starts the controller for appId and runs the main looper until the callback gives a code. In
     * these tests 0 means success and -1 a server error.
     */
    private int start(String appId) throws InterruptedException {
        AtomicReference<Integer> code = new AtomicReference<>();
        new PayController(activity).startWith(activity, appId, code::set);
        idleUntil(() -> code.get() != null);
        return code.get();
    }

    @Test
    public void startWithSignsInThenLoadsParsesAndCachesTheConfig() throws Exception {
        // With no token held, startWith has to fetch one from the account the base set up.
        ConfigHolder.getInstance().setStToken(null);
        server.setConfig("query_max_times", "4");
        // Pay type 8, Alipay, becomes the only normal channel.
        server.addChannel(8, "Alipay", 0, 0, 100, 1);

        assertEquals(0, start("app-1"));

        ConfigResponse config = PayController.getConfig();
        assertEquals("Star Game", config.getAppName());
        assertEquals("Gold", config.findGoodsById(5).getFeeName());
        assertEquals(8, config.getNormalChannels().get(0).getType());
        // the token was fetched and sent: the reply carried its account
        assertEquals("st-1", ConfigHolder.getInstance().stToken);
        assertEquals("user-1", ConfigHolder.getInstance().userId);
        assertEquals(0, ConfigHolder.getInstance().balance);
        // The config value is also saved to preferences.
        assertEquals("4", new PrefsStore(activity).getString("query_max_times", null));
    }

    @Test
    public void quickLoginThenAServerErrorReachesTheCallbackAndDropsTheEarlierConfig() throws Exception {
        // Passes false as the third argument, where the base passes true, for the quick login the
        // test name refers to.
        LenovoIDApi.setAccount("alice", "st-1", false);
        assertEquals(0, start("app-1"));

        // An unknown app makes the server fail, and the callback gets -1.
        assertEquals(-1, start("no-such-app"));

        assertEquals("st-1", ConfigHolder.getInstance().stToken);
        // The config from the first start is gone after the failure.
        assertNull(PayController.getConfig());
    }

    @Test
    public void aConfigReplyWithoutGoodsFindsNoGoods() throws Exception {
        ConfigResponse config = new ConfigResponse();
        // A body with only configVer has no goods, so the lookup gives null.
        config.parse("{\"resultCode\":0,\"body\":{\"configVer\":\"2\"}}");
        assertNull(config.findGoodsById(5));
    }

    @Test
    public void theCachedChannelListSurvivesAConfigUpdate() throws Exception {
        server.addChannel(8, "Alipay", 0, 0, 100, 1);
        assertEquals(0, start("app-1"));
        // the config changes, the channels do not: the reply has configList but no appConfigVer,
        // so the channel list comes from the cache the config update clears
        server.setConfig("query_max_times", "5");

        assertEquals(0, start("app-1"));

        // Both the cached channel and the new config value are in place after the second start.
        assertEquals("Alipay", PayController.getConfig().getNormalChannels().get(0).getName());
        assertEquals("5", new PrefsStore(activity).getString("query_max_times", null));
    }
}
