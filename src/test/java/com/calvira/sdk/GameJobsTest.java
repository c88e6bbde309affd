/*
 * Drives XJGame's game-facing jobs under Robolectric against a PlatformStubServer: pay through the
 * WebView page, role submission, the exit dialog, logout and switch, and the visitor heartbeat.
 * setUp clears the SDK's process-wide DialogManager and ActivityStack statics by reflection,
 * starts the server, authorizes the game and logs in an account saved locally as if by an earlier
 * session, so each test starts with player set and calls empty. Every game callback appends to the
 * shared calls list, which tests compare with the exact sequence they expect. waitFor pumps the
 * main looper while worker threads answer, and tearDown drains those threads before the server
 * stops.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.XJPayException;
import com.calvira.sdk.function.http.request.GetServerGameRoleInfoRequest;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoResponse;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.OrderNoRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.stub.server.PlatformStubServer;
import com.calvira.sdk.util.XJGame;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The game-facing jobs of XJGame once the game is authorized and a player is logged in. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    private PlatformStubServer server;
    private Activity activity;
    /**
     * Set only by the LoginCallBack passed to XJGame.login in setUp; a test that nulls it and
     * waits relies on that same callback being called again.
     */
    private UserInfo player;
    /**
     * Events from every game callback, in the order they arrive; setUp clears it after login, so
     * tests see only their own events.
     */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // The SDK's singletons outlive a test here, unlike in a new game process: start without them.
        Field instance = DialogManager.class.getDeclaredField("mDialogManager");
        instance.setAccessible(true);
        instance.set(null, null);
        Field stack = DialogManager.class.getDeclaredField("dialogStack");
        stack.setAccessible(true);
        ((Stack<?>) stack.get(null)).clear();
        Field activities = ActivityStack.class.getDeclaredField("instance");
        activities.setAccessible(true);
        activities.set(null, null);
        // Static flags on XJGame keep their values between tests in one JVM, so they are reset
        // before the login below.
        XJGame.isLogout = false;
        XJGame.isSwitch = false;

        server = new PlatformStubServer();
        server.start();
        // onCreate gets the application, not the activity, and runs before any other XJGame call
        // here.
        XJGame.onCreate(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        // As the example game does: point the SDK at the server, authorize, resume.
        XJGame.setTestUrl(server.url());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("screentype", "1");
        params.put("fullScreen", "false");
        params.put("gameName", "Test Game");
        params.put("pid", "1001");
        params.put("gameid", "2001");
        XJGame.authorization(activity, params, new AuthCallBack() {
            @Override
            public void onAuthSuccess() {
                calls.add("auth");
            }

            @Override
            public void onAuthFailed() {
                fail("auth failed");
            }
        });
        XJGame.onResume(activity);
        // The wait pumps the main looper, so an onAuthSuccess that the SDK posts there can run;
        // "auth" is cleared from calls at the end of setUp.
        waitFor(() -> calls.contains("auth"));

        // An account on the server that an earlier session on this device logged in with.
        RegisterRequest register = new RegisterRequest();
        register.setTypeId(2);
        register.setLoginName("hero01");
        register.setLoginPwd("secret123");
        register.setYwPwd("secret123");
        // Registration goes straight through ApiClient, so the server holds the account before the
        // SDK's login flow starts.
        UserInfo saved = ApiClient.register(register, activity).getData();
        // The returned UserInfo gets the plain password and a last login time before it is stored,
        // and the last login user type is then set to 1, so that XJGame.login below finds a stored
        // account to log in with.
        saved.setLoginPwd("secret123");
        saved.setLastLoginTime("2024-01-01 10:00:00");
        UserInfoDao dao = new UserInfoDao(activity);
        dao.save(saved);
        dao.close();
        LoginManager.setLastLoginUserType(activity, 1);

        XJGame.login(activity, new LoginCallBack() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                player = userInfo;
            }

            @Override
            public void onLoginFail() {
                fail("login failed");
            }
        });
        // The login succeeds through the stored account without any screen being clicked; if it
        // reached onLoginFail, the test would fail inside the callback.
        waitFor(() -> player != null);
        assertTrue(XJGame.isLogin());
        calls.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Requests still running are drained while the server is up; stopping the server first
        // would let them fail, and their late callbacks could reach the next test.
        InFlightRequests.finish();
        server.stop();
    }

    /**
     * Polls for at most ten seconds. Each round advances the main looper's clock by 100 ms, so
     * delayed posts run, then sleeps 20 ms so worker threads can progress. For example, a step
     * posted one second ahead runs after about ten rounds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private Fragment shown(String tag) {
        // Pending transactions are run first, so a fragment added with commit can be found at
        // once; a null return is how tests check that a page has closed.
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    private void click(Fragment fragment, String idName) {
        // The id is looked up by name through ResourceHelper, as the SDK's layouts are; this
        // throws if the fragment has no view yet.
        fragment.getView().findViewById(ResourceHelper.getInstance(activity).getViewId(idName)).performClick();
    }

    private static String field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there and not in a superclass; a field that is not a String fails the cast.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(target);
    }

    /** What the pay page's WebView posts, the encrypted order as the form field rBody, and the page got back. */
    private static String post(Fragment page) throws Exception {
        // The WebView's form post is replayed over HttpURLConnection, so the server's page for the
        // order can be read as HTML; getInputStream throws if the server answers with an error
        // status.
        HttpURLConnection post = (HttpURLConnection) new URL(field(page, "payUrl")).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            // encodedBody is written exactly as the page holds it, with no further form encoding
            // added here.
            out.write(("rBody=" + field(page, "encodedBody")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = post.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** An order of the test's player for 60 gems. */
    private BuildOrderRequest order(String companyOrderNo) {
        // Each call builds a new request. Only the company order number changes, so the tests can
        // tell their orders apart on the server.
        BuildOrderRequest order = new BuildOrderRequest();
        order.setLoginName(player.getLoginName());
        order.setCompanyOrderNo(companyOrderNo);
        order.setAmount(600);
        order.setProductName("60 gems");
        order.setServerName("S1");
        order.setGamersRoleId("r-1");
        order.setGamersRole("knight");
        return order;
    }

    /** The game's pay callback: it writes down what it hears. */
    private final PayCallBack game = new PayCallBack() {
        @Override
        public void onSuccess() {
            calls.add("success");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onFailed(XJPayException exception) {
            // The message is kept in the entry, so an assertion can tell failures apart.
            calls.add("failed " + exception.getMessage());
        }
    };

    @Test
    public void payClosingAnUnpaidOrderCancelsAndAPaidOrdersPageLeadsToSuccess() throws Exception {
        BuildOrderRequest order = order("ord-7001");
        XJGame.pay(activity, order, game);
        // pay shows the page through a fragment transaction posted to the main looper; idle runs
        // it before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = shown("PayWebFragment");
        assertNotNull(page);
        assertEquals(server.url() + "pay", field(page, "payUrl"));

        String html = post(page);
        // Before markPaid, the page names the order, carries the expected status text and has no
        // link at all; the message argument prints the HTML if this fails.
        assertTrue(html, html.contains("ord-7001") && html.contains("待支付") && !html.contains("href"));
        // Opening the pay page recorded exactly one local pre-order for this order.
        assertEquals(1, PreOrderManager.getInstance().getLocalPreOrders(activity).size());

        // The player closes the page without paying: the game hears cancel and the pending order is
        // checked with the server, which still has it unpaid.
        click(page, "iv_back");
        // The local pre-order list empties only after the status check with the server ends, so
        // waiting for it also waits for that request.
        waitFor(() -> PreOrderManager.getInstance().getLocalPreOrders(activity).isEmpty());
        assertEquals(Collections.singletonList("cancel"), calls);
        assertNull(shown("PayWebFragment"));
        OrderNoRequest status = new OrderNoRequest();
        status.companyOrderNo = "ord-7001";
        // Checked again directly, the server still gives "101" for the order; closing the page
        // changed nothing on the server.
        assertEquals("101", ApiClient.checkOrderStatus(status, activity).getCode());

        // Paid, the order's page links to the success address; the WebView following it tells the game.
        server.markPaid("ord-7001");
        // The same order number is paid again; calls still holds "cancel" from the first attempt,
        // which the next assertion includes.
        XJGame.pay(activity, order, game);
        shadowOf(Looper.getMainLooper()).idle();
        page = shown("PayWebFragment");
        // Captures the first href value in the page; after markPaid the page is expected to
        // contain one.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(post(page));
        assertTrue(link.find());
        WebView web = page.getView().findViewById(ResourceHelper.getInstance(activity).getViewId("web_view"));
        // The client is called as the WebView would call it for a link the page follows. The three
        // seconds of looper time let the SDK's delayed steps run before the callback order is
        // checked.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("cancel", "success"), calls);
        assertNull(shown("PayWebFragment"));
        // The paid order leaves no local pre-order behind.
        assertTrue(PreOrderManager.getInstance().getLocalPreOrders(activity).isEmpty());
    }

    @Test
    public void payBackFromTheWalletAppOpensItAgainAndThePaidPageReachesSuccess() throws Exception {
        XJGame.pay(activity, order("ord-7002"), game);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = shown("PayWebFragment");
        assertTrue(post(page).contains("待支付"));
        WebView web = page.getView().findViewById(ResourceHelper.getInstance(activity).getViewId("web_view"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The page's pay button links to the wallet app, which is installed.
        String wallet = "weixin://wap/pay?prepayid=wx7002";
        // A resolver is registered for ACTION_VIEW with exactly this URI, so the package manager
        // reports the wallet app as installed; without it, no app would match the link.
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(wallet)), wechat);

        // Back from the wallet without paying, the player taps pay again: the wallet opens again.
        for (int tap = 0; tap < 2; tap++) {
            // Each tap must be handled by the client (true, so the WebView does not load the URI
            // itself) and must start an activity carrying the same URI. The second round checks
            // that a repeat tap still does this.
            assertTrue(client.shouldOverrideUrlLoading(web, wallet));
            assertEquals(wallet, shadowOf(activity).getNextStartedActivity().getDataString());
        }
        // Paid in the wallet, the page moves on to the success address: the game hears success.
        server.markPaid("ord-7002");
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(post(page));
        assertTrue(link.find());
        client.shouldOverrideUrlLoading(web, link.group(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The page was never closed, so no cancel comes before success.
        assertEquals(Collections.singletonList("success"), calls);
        assertNull(shown("PayWebFragment"));
    }

    @Test
    public void submittedRoleIsKeptByTheServer() throws Exception {
        UserGameRoleRequest role = new UserGameRoleRequest();
        role.setUserNo(player.getUserNo());
        role.setLoginName(player.getLoginName());
        role.setGamersRoleId("r-9");
        role.setGamersRole("archer");
        role.setGamersGrade("30");
        role.setServerNum("7");
        // The role is submitted in the background, so the query below keeps polling until the
        // server lists the role.
        XJGame.submitUserGameRole(activity, role);

        GetServerGameRoleInfoRequest query = new GetServerGameRoleInfoRequest();
        query.setLoginName(player.getLoginName());
        // A one-element array lets the anonymous callback store the answer, because the lambda can
        // only capture effectively final locals.
        final GetServerGameRoleInfoResponse[] roles = new GetServerGameRoleInfoResponse[1];
        waitFor(() -> {
            // run is called directly, so the query runs on the test thread inside the wait
            // condition; each poll sends a new query until exactly one role comes back.
            PlatformHttpClient.createRequest(ApiClient.QUERY_ROLE_INFO, new Gson().toJson(query), new PlatformHttpClient.HttpCallback() {
                @Override
                public void onSuccess(int code, String response) {
                    roles[0] = new Gson().fromJson(response, GetServerGameRoleInfoResponse.class);
                }

                @Override
                public void onFailure(Throwable error, String msg) {
                    fail(msg);
                }
            }).run();
            return roles[0].getData().size() == 1;
        });
        assertEquals("archer", roles[0].getData().get(0).getGamersRole());
        assertEquals("7", roles[0].getData().get(0).getServerNum());
    }

    @Test
    public void confirmingTheExitDialogEndsTheGame() throws Exception {
        // ExitCallBack has a single method here, so a lambda records the exit.
        ExitCallBack game = () -> calls.add("exit");
        XJGame.exit(activity, game);
        Fragment dialog = shown("ExitGameDialog");
        assertNotNull(dialog);
        // The dialog asks the server for its advert (position AD1003) and shows the image it names.
        final Fragment exitDialog = dialog;
        // The dialog loads its advert in the background; the test waits until the dialog's advUrl
        // names the AD1003 image before using any buttons.
        waitFor(() -> {
            try {
                return field(exitDialog, "advUrl").endsWith("adv/AD1003.png");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        click(dialog, "btn_continue");
        // Continuing closes the dialog without calling the game's exit callback.
        assertTrue(calls.isEmpty());

        XJGame.exit(activity, game);
        dialog = shown("ExitGameDialog");
        // Exiting ends the process; keep this JVM alive and note that it was asked to.
        SecurityManager previous = System.getSecurityManager();
        // The empty checkPermission allows every check, including setting the manager back later.
        // Only checkExit throws, so the process stays alive and the exception carries the
        // requested status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(dialog, "btn_exit");
            fail("the game should have been ended");
        } catch (SecurityException e) {
            // Status 0 is expected; the exception also skips the fail on the line after the click.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored in finally, so a failed assertion never leaves this
            // manager in place for later tests.
            System.setSecurityManager(previous);
        }
        // The game callback ran before the exit was requested, and the session was ended.
        assertEquals(Collections.singletonList("exit"), calls);
        assertFalse(XJGame.isLogin());
    }

    @Test
    public void tappingTheExitAdvertOpensItsAddress() throws Exception {
        XJGame.exit(activity, () -> calls.add("exit"));
        final Fragment dialog = shown("ExitGameDialog");
        waitFor(() -> {
            try {
                return field(dialog, "advUrl").endsWith("adv/AD1003.png");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        click(dialog, "img_advert");
        // Robolectric records the started activity instead of starting it; the Intent must be a
        // plain VIEW of the advert's address.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(field(dialog, "advUrl"), opened.getDataString());
        // Opening the advert does not exit the game.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void logoutAndSwitchAccountReachTheGame() throws Exception {
        XJGame.registerLogoutCallBack(new LogoutAccountCallBack() {
            @Override
            public void onLogout() {
                calls.add("logout");
            }

            @Override
            public void onSwitch() {
                calls.add("switch");
            }
        });
        XJGame.logoutAccount();
        // No wait comes before this assertion: logoutAccount reaches onLogout on the calling
        // thread and clears the login.
        assertEquals(Collections.singletonList("logout"), calls);
        assertFalse(XJGame.isLogin());

        // Logged in again with the stored account, the player switches account.
        player = null;
        // Only the LoginCallBack from setUp sets player, so the wait below needs that callback to
        // be called again by this stored-user login.
        LoginManager.loginWithStoredUser(activity);
        waitFor(() -> player != null);
        calls.clear();
        XJGame.switchAccount(activity);
        // Like logout, switchAccount reaches onSwitch at once and ends the session.
        assertEquals(Collections.singletonList("switch"), calls);
        assertFalse(XJGame.isLogin());
    }

    @Test
    public void aSecondStartOfTheVisitorLoopTicksOnce() throws Exception {
        // The stored player has no plain password, so it is set again before the visitor session
        // starts.
        player.setLoginPwd("secret123");
        LoginManager.startVisitorSession(activity, player);
        // The loop is started here a second time; after one second of looper time, a single
        // running loop leaves a heartbeat of "1", and a doubled loop would count higher.
        XJGame.startVisitorOnlineTime(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        VisitorUserDao dao = new VisitorUserDao(activity);
        assertEquals("1", dao.queryByUserNo(player.getUserNo()).getHeartbeat());
        dao.close();
        // Stopping the loop keeps it from posting ticks into later tests.
        XJGame.stopVisitorOnlineTime();
    }
}
