/*
 * Drives a cloud-search object with a registered listener against local HTTP servers and records
 * every callback as a short string. The tests check the order of callbacks, their status and error
 * values, and whether they ran on the main looper. The instance initializer registers one listener
 * per test instance, and every callback goes through hear. The shared Vector heard is what await
 * polls. The auth token system property is set inside tests and cleared after each one, so one
 * test's token never carries into the next.
 */
package com.obdaro;

import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.platform.comjni.map.cloud.a;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CloudCenterTest extends AppTest {
    /** What reached the listener, as "kind status/error", marked when off the main thread. */
    private final List<String> heard = new Vector<>();
    private final a centre = new a();

    {
        centre.a(new CloudListener() {
            public void onGetSearchResult(CloudSearchResult result, int error) { hear("nearby", result.status, error); }
            public void onGetDetailSearchResult(DetailSearchResult result, int error) { hear("detail", result.status, error); }
            public void onGetCloudRgcResult(CloudRgcResult result, int error) { hear("rgc", result.status, error); }
        });
    }

    private void hear(String kind, int status, int error) {
        // An empty suffix means the callback ran on the main looper. The list is a Vector because
        // callbacks may be added from a thread other than the one that awaits them.
        heard.add(kind + " " + status + "/" + error + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off-main"));
    }

    @After
    public void noToken() {
        System.clearProperty("stub.auth.token");
    }

    @Test
    public void requestsAnswerTheListenerOnTheMainThread() throws Exception {
        // a cloud service that answers {"status": s} with s from the query
        List<String> queries = new Vector<>();
        HttpServer lbs = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request's raw query is recorded. The digits after a leading s= become the JSON
        // status, so the query s=7&token=... is answered with {"status":7}.
        lbs.createContext("/", ex -> {
            queries.add(ex.getRequestURI().getRawQuery());
            byte[] body = ("{\"status\":" + ex.getRequestURI().getQuery().replaceAll("^s=(\\d+).*", "$1") + "}").getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        lbs.start();
        System.setProperty("stub.auth.token", "t k");
        // Each call appends its own digit to this base, so the status echoed back shows which call
        // produced a callback.
        String base = "http://127.0.0.1:" + lbs.getAddress().getPort() + "/geo?s=";
        try {
            assertTrue(centre.a(base + 5));
            // Waiting for each callback before the next call keeps the three entries in a fixed
            // order in heard.
            await(() -> heard.size() == 1);
            assertTrue(centre.b(base + 6));
            await(() -> heard.size() == 2);
            assertTrue(centre.c(base + 7));
            await(() -> heard.size() == 3);
        } finally {
            lbs.stop(0);
        }
        // For every call, status and error both equal the number sent, and no entry carries the
        // off-main suffix.
        assertEquals(Arrays.asList("nearby 5/5", "detail 6/6", "rgc 7/7"), heard);
        assertFalse(queries.get(0).contains("token="));
        // Only the third query is expected to carry the token, form-encoded so the space becomes
        // +. It is followed by an os parameter and a 32-hex-digit sign.
        assertTrue(queries.get(2).matches("s=7&token=t\\+k&os=android.*&sign=[0-9a-f]{32}"));
    }

    @Test
    public void errorCodesAnswerTheListenerOnTheMainThread() throws Exception {
        // The call is expected to return false here, yet still produce an rgc callback with status
        // 0 and error -4.
        assertFalse(centre.c(server.getBaseUrl() + "geo?x=1"));
        System.setProperty("stub.auth.token", "tk");
        int closed;
        // Binding and then closing a socket yields a port nothing listens on, so the next call
        // cannot connect. The test expects error -3 for it.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        assertTrue(centre.a("http://127.0.0.1:" + closed + "/geo?x=1"));
        await(() -> heard.size() == 2);
        // The test expects this request to end with status 0 and error 1.
        assertTrue(centre.b(server.getBaseUrl() + "geo?x=1"));
        await(() -> heard.size() == 3);
        assertEquals(Arrays.asList("rgc 0/-4", "nearby 0/-3", "detail 0/1"), heard);
    }
}
