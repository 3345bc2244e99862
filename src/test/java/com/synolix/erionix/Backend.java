package com.synolix.erionix;

import android.os.Looper;

import backend.CatalogueServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the stand-in backend with the app pointed at it, and waiting for the screens. */
final class Backend {
    private Backend() {
    }

    static CatalogueServer start() throws Exception {
        CatalogueServer server = new CatalogueServer(CatalogueServer.DEFAULT_DATA);
        CatalogueServer.pointAppConfigAt(server.start());
        return server;
    }

    interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds, while background tasks finish. */
    static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out waiting", condition.holds());
    }
}
