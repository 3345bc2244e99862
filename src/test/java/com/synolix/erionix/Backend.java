package com.synolix.erionix;

import android.os.Looper;

import com.util.AppConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import backend.CatalogueServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests that run screens against the stand-in backend, with the app pointed at it. */
abstract class Backend {
    static CatalogueServer server;
    private static String base;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new CatalogueServer(CatalogueServer.DEFAULT_DATA);
        base = server.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void pointAtBackend() {
        CatalogueServer.pointAppConfigAt(base);
    }

    /** A server that gives every request the same answer. */
    static HttpServer answering(String answer) throws IOException {
        HttpServer fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", exchange -> {
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        fixed.start();
        return fixed;
    }

    /** Points every address of the app at the given server. */
    static void pointAt(HttpServer fixed) {
        CatalogueServer.pointAppConfigAt("http://127.0.0.1:" + fixed.getAddress().getPort() + "/");
    }

    interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds, while background tasks finish. */
    static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out waiting", condition.holds());
    }
}
