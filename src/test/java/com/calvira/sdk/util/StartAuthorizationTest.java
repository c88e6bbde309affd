/*
 * Runs the start-up a game performs. setUp starts PlatformStubServer, builds an activity, passes
 * its application to XJGame.onCreate and points the SDK at the server URL. Each test then calls
 * XJGame.authorization with a map from params(). The AuthCallBack appends success; or failed; to
 * results, and runUntilResult pumps the main looper while giving other threads real time until a
 * result arrives. tearDown finishes in-flight requests and closes the loading dialog before the
 * server stops.
 */
package com.calvira.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.calvira.sdk.InFlightRequests;
import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.stub.server.PlatformStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up: XJGame.onCreate and authorization, as a game calls them, against the platform-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartAuthorizationTest {

    private PlatformStubServer server;
    private Activity activity;
    /**
     * Callback results in arrival order; empty means none has arrived yet.
     */
    private final StringBuilder results = new StringBuilder();

    private final AuthCallBack callBack = new AuthCallBack() {
        @Override
        public void onAuthSuccess() {
            results.append("success;");
        }

        @Override
        public void onAuthFailed() {
            results.append("failed;");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        XJGame.onCreate(activity.getApplication());
        XJGame.setTestUrl(server.url());
    }

    @After
    public void tearDown() throws Exception {
        // Called before the server stops, so no request is left pending against it.
        InFlightRequests.finish();
        // The dialog manager is a process-wide singleton: drop the loading dialog a failed start leaves.
        DialogManager.getInstance().closeLoadingDialog();
        server.stop();
    }

    /**
     * A screentype of "1" is accepted by the start; on success pid "1001" ends up in
     * Constants.pid.
     */
    private static HashMap<String, String> params(String screentype) {
        HashMap<String, String> map = new HashMap<>();
        map.put("screentype", screentype);
        map.put("fullScreen", "false");
        map.put("gameName", "Test Game");
        map.put("pid", "1001");
        map.put("gameid", "2001");
        return map;
    }

    private void runUntilResult() throws InterruptedException {
        // Up to 200 rounds. Each runs the due tasks, moves the looper clock 100 ms (20 s of looper
        // time in all) and sleeps 10 ms of real time so other threads can answer. The loop stops
        // at the first result.
        for (int i = 0; i < 200 && results.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void authorizationReachesSuccessWithTheServersSwitches() throws Exception {
        // Switches the server's config returns; the asserts check that they land in Constants.
        server.putConfig("suspendedBallStatus", "100");
        server.putConfig("vpnLimitStatusMsg", "no vpn");
        XJGame.authorization(activity, params("1"), callBack);
        runUntilResult();

        assertEquals("success;", results.toString());
        assertTrue(XJGame.isInited());
        assertEquals("100", Constants.SUSPENDED_BALL_STATUS);
        assertEquals("no vpn", Constants.VPN_LIMIT_MSG);
        assertEquals("1001", Constants.pid);
    }

    @Test
    public void brokenScreenTypeOrNoNetworkReachAuthFailed() throws Exception {
        Constants.pid = "1001"; // as an earlier start left it
        // A non-numeric screentype fails at once, before the looper has run at all.
        XJGame.authorization(activity, params("landscape"), callBack);
        assertTrue(results.toString().startsWith("failed;"));
        // The failed parse ends the start: no config fetch under that pid, no later success.
        InFlightRequests.finish();
        // Finish, advance one second, then finish again: any request the failed start had sent
        // would complete here and could append a second result.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        InFlightRequests.finish();
        assertEquals("failed;", results.toString());

        results.setLength(0);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, authorization also fails at once, without a looper run.
        shadowOf(manager).setActiveNetworkInfo(null);
        XJGame.authorization(activity, params("1"), callBack);
        assertEquals("failed;", results.toString());
    }
}
