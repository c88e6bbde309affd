/*
 * Runs the example game end to end as a JUnit test under Robolectric. It starts a local platform
 * server, launches the game activity with that server's URL, and pumps the main looper so the
 * SDK's posted results get delivered. It then lists the fragments the activity shows and tears
 * everything down. The server is stopped in finally, so a failing step does not leave it running.
 */
package com.calvira.example;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import com.calvira.sdk.stub.server.PlatformStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example game under Robolectric, the Android host here, against the platform-server
 * stand-in, runs the main looper and prints what the SDK did:
 * {@code mvn -B test -Dtest=ExampleGameRun}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleGameRun {

    @Test
    public void run() throws Exception {
        PlatformStubServer server = new PlatformStubServer();
        server.start();
        try {
            System.out.println("[host] platform server stand-in at " + server.url());
            Intent intent = new Intent().putExtra(ExampleGameActivity.EXTRA_SERVER_URL, server.url());
            ActivityController<ExampleGameActivity> controller =
                    Robolectric.buildActivity(ExampleGameActivity.class, intent).setup();
            ExampleGameActivity activity = controller.get();
            // The SDK's requests run on worker threads and post their results to the main looper.
            for (int i = 0; i < 100; i++) {
                // Each pass advances the paused main looper by 100 ms and sleeps 20 ms of real
                // time so worker threads can finish; 100 passes give 10 s of looper time and at
                // least 2 s of wall time.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
            }
            for (Fragment fragment : activity.getFragmentManager().getFragments()) {
                System.out.println("[host] screen shown: " + fragment.getClass().getSimpleName());
            }
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }
}
