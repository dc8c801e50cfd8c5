/*
 * Tests bk.a() against a loopback HTTP server that records the method, Content-type and body of
 * each request to /pay and answers with <reply/>. The bp statics are shared between tests, so they
 * are reset before each test and t_3 is restored after. The cases cover a matching and a
 * non-matching marker, the flag a, an unreachable or malformed URL, and a reply that cannot be
 * opened or read through a custom URL scheme.
 */
package com.unionpay.upomp.bypay.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class bkTest {

    private HttpServer server;
    private String url;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String received;
    private int savedConnectTimeout;

    @Before
    public void setUp() throws Exception {
        // The bp statics are reset so each test starts with no kept reply, the marker that the
        // tests match against, and f_6 at 1.
        bp.aM = null;
        bp.e_5 = "marker";
        bp.L = "";
        bp.f_6 = 1;
        // The earlier t_3 is saved so tearDown can put it back.
        savedConnectTimeout = bp.t_3;
        bp.t_3 = 5000;
        // Port 0 picks a free port, and the URL is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pay", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole body is read before replying, so received holds all of it.
            in.transferTo(body);
            received = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-type")
                    + " " + body.toString("UTF-8");
            byte[] reply = "<reply/>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pay";
    }

    @After
    public void tearDown() {
        server.stop(0);
        bp.t_3 = savedConnectTimeout;
    }

    @Test
    public void postsTheBodyAndKeepsTheReplyWhenTheMarkerMatches() {
        // With the marker other, the status is 200 but no reply is kept.
        assertEquals(200, (int) new bk(new g(), url, " <req/> ", "other").a());
        assertNull(bp.aM);
        // The second request overwrites received, so the recorded body and headers are those of
        // this call.
        assertEquals(200, (int) new bk(new g(), url, "<req/>", "marker").a());
        assertEquals("POST text/xml; charset=UTF-8 <req/>", received);
        assertEquals("<reply/>", bp.aM);
    }

    @Test
    public void givesMinusOneWithoutReadingWhenFlagAIsSet() {
        bk task = new bk(new g(), url, "<req/>", "marker");
        // With the public field a set, a() is expected to return -1 and keep no reply.
        task.a = true;
        assertEquals(-1, (int) task.a());
        assertNull(bp.aM);
    }

    @Test
    public void failedUrlOrConnectionIsLoggedAndGivesMinusTwo() throws Exception {
        int port;
        // The socket closes when the try ends, leaving a port with nothing listening, so the
        // connection fails.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        assertEquals(-2, (int) new bk(new g(), "http://127.0.0.1:" + port + "/pay", "<req/>", "marker").a());
        // Each failure sets f_6 to 0, so it is set back to 1 before the next case.
        assertEquals(0, bp.f_6);
        bp.f_6 = 1;
        assertEquals(-2, (int) new bk(new g(), "not a url", "<req/>", "marker").a());
        assertEquals(0, bp.f_6);
    }

    @Test
    public void aReplyThatCannotBeOpenedOrReadWholeFailsTheRequestAndIsNotKept() {
        // java.protocol.handler.pkgs makes URL look in this package for the unreadable scheme's
        // handler. The finally block clears the property so later code uses the default handlers.
        System.setProperty("java.protocol.handler.pkgs", "com.unionpay.upomp.bypay.other");
        try {
            for (String path : new String[] {"/open", "/drop"}) {
                bp.f_6 = 1;
                // Both paths give status 200, yet no reply is kept and f_6 drops to 0.
                assertEquals(200, (int) new bk(new g(), "unreadable://pay" + path, "<req/>", "marker").a());
                assertNull(bp.aM);
                assertEquals(0, bp.f_6);
            }
        } finally {
            System.clearProperty("java.protocol.handler.pkgs");
        }
    }
}
