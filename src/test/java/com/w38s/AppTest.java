/*
 * Base class for every test here. Before each test it registers PicassoProvider, starts a
 * StubServer and writes that server's URL into the app's preferences; after each test it stops the
 * server. await() and settle() let server replies reach the main looper while a test waits.
 */
package com.w38s;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import com.squareup.picasso.PicassoProvider;

import config.AppConfig;
import stub.StubServer;

/**
 * Runs the app in Robolectric against the stand-in server, started on a free local port, with the
 * host's work that Robolectric leaves out: the manifest's PicassoProvider is started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.w38s.com.squareup.picasso");
        server = new StubServer().start();
        // commit() writes at once, so the URL is in place before any activity starts.
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).getPreferences().edit()
                .putString("server_url", server.url()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds, as replies from the server arrive. */
    protected static void await(BooleanSupplier done) {
        // A wall-clock limit of ten seconds turns a reply that never arrives into a failed
        // assertion instead of a hang.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle() runs the tasks that the server reply handlers have posted, and the short
            // sleep lets those threads make progress in between.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets a request that should not happen have its chance to arrive. */
    protected static void settle() {
        // The condition is met only by time passing, so this always pumps the looper for about 300
        // ms and never reaches await's ten-second limit.
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }
}
