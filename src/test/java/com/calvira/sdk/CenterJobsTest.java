/*
 * Drives a whole game session through XJGame against a PlatformStubServer started fresh for each
 * test. setUp clears the DialogManager and ActivityStack singletons, starts the server, points
 * XJGame at its URL and builds a plain Activity to act as the game. Most tests call authorize and
 * then login, which registers an account over ApiClient and logs it in by clicking through
 * HomeDialog and LoginFragment. Each page the SDK opens is followed by taking the next started
 * Intent and building that CalviRaActivity, so openStartedPage must be called once per page, in
 * the order the pages start. Server config switches are always set with putConfig before
 * authorize.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.floatview.LogoFloatView;
import com.calvira.sdk.function.base.CalviRaActivity;
import com.calvira.sdk.function.http.response.GiftDataResponse;
import com.calvira.sdk.function.usercenter.view.XjUserMainView;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.stub.server.PlatformStubServer;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.TelephoneUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import calvira.sdk.base.ads.AdsException;
import calvira.sdk.base.ads.OnCalviRaAdsListener;
import calvira.sdk.base.ads.XJAdType;
import calvira.sdk.base.ads.XJRewardItem;

/**
 * A game's session through XJGame against the platform-server stand-in: the float ball the server
 * switches on and the pages it opens, the user center's real-name and bind-phone entries, the gift
 * center, and rewarded ads set up from the server config.
 */
@RunWith(RobolectricTestRunner.class)
public class CenterJobsTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server; its URL is
     * handed to XJGame.setTestUrl.
     */
    private PlatformStubServer server;
    /**
     * A bare Activity that plays the game: its window holds the float ball, and it starts the
     * first SDK page.
     */
    private Activity game;
    /**
     * Resolves SDK view ids by name against the game's resources.
     */
    private ResourceHelper res;

    @Before
    public void setUp() throws Exception {
        // Clears every field of DialogManager and ActivityStack whose type is the class itself, so
        // each test gets new instances instead of ones left from the previous test; set(null,
        // null) works only because those fields are static.
        for (Class<?> type : new Class<?>[]{DialogManager.class, ActivityStack.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The server starts before XJGame is created and pointed at it, so every request the SDK
        // sends during the test reaches this instance.
        server = new PlatformStubServer();
        server.start();
        XJGame.onCreate(RuntimeEnvironment.getApplication());
        XJGame.setTestUrl(server.url());
        // setup() takes the Activity through create, start and resume, so the login dialogs have a
        // visible host.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        res = ResourceHelper.getInstance(game);
    }

    @After
    public void tearDown() throws Exception {
        // Runs while the server is still up, before it is stopped.
        InFlightRequests.finish();
        server.stop();
    }

    /**
     * Polls the condition. Each round advances the main looper's clock by 50 ms and sleeps 10 ms
     * of real time so background HTTP threads can progress. After at most 300 rounds, about 15 s
     * of looper time, it returns the last check rather than failing, so callers wrap it in
     * assertTrue.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    private void authorize() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("screentype", "1");
        params.put("fullScreen", "false");
        params.put("gameName", "Center Game");
        params.put("pid", "1001");
        params.put("gameid", "2001");
        // A one-element array lets the anonymous callback record the result, because captured
        // locals must be effectively final.
        final boolean[] authorized = new boolean[1];
        XJGame.authorization(game, params, new AuthCallBack() {
            public void onAuthSuccess() { authorized[0] = true; }
            public void onAuthFailed() { }
        });
        // Fails the test if onAuthSuccess has not run within waitFor's rounds; onAuthFailed only
        // leaves the flag false.
        assertTrue("authorized", waitFor(() -> authorized[0]));
    }

    /** A player registered earlier logs in through the SDK's account-login panel. */
    private UserInfo login(String name, String password) throws Exception {
        // The account is created directly over ApiClient with type 2 and the same text for both
        // password fields, and the code "100" is required before the UI login starts.
        RegisterRequest register = new RegisterRequest();
        register.setTypeId(2);
        register.setLoginName(name);
        register.setLoginPwd(password);
        register.setYwPwd(password);
        assertEquals("100", ApiClient.register(register, game).getCode());

        final UserInfo[] user = new UserInfo[1];
        XJGame.onResume(game);
        XJGame.login(game, new LoginCallBack() {
            public void onLoginSuccess(UserInfo userInfo) { user[0] = userInfo; }
            public void onLoginFail() { }
        });
        // HomeDialog appears asynchronously, so its fragment is awaited before its view is read;
        // the account-login button then swaps in LoginFragment, which is awaited the same way.
        assertTrue(waitFor(() -> game.getFragmentManager().findFragmentByTag("HomeDialog") != null));
        View home = game.getFragmentManager().findFragmentByTag("HomeDialog").getView();
        res.findView(home, "btn_account_login").performClick();
        assertTrue(waitFor(() -> game.getFragmentManager().findFragmentByTag("LoginFragment") != null));
        View panel = game.getFragmentManager().findFragmentByTag("LoginFragment").getView();
        ((EditText) res.findView(panel, "et_account")).setText(name);
        ((EditText) res.findView(panel, "et_password")).setText(password);
        ((CheckBox) res.findView(panel, "cb_select_agreement")).performClick();
        res.findView(panel, "btn_login").performClick();
        // user[0] is only set from onLoginSuccess, so a failed login makes this assertion fail
        // once waitFor gives up.
        assertTrue("logged in", waitFor(() -> user[0] != null));
        return user[0];
    }

    private LogoFloatView floatBall() {
        // Scans the views the shadow window manager holds for the game and returns the first
        // LogoFloatView, or null when none is attached; tests use the null to assert the ball is
        // absent.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            if (view instanceof LogoFloatView) {
                return (LogoFloatView) view;
            }
        }
        return null;
    }

    private CalviRaActivity openStartedPage(Activity from) {
        // getNextStartedActivity consumes the oldest unread Intent the activity started, so each
        // call follows exactly one page; if nothing was started it returns null and getComponent
        // throws.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(CalviRaActivity.class.getName(), started.getComponent().getClassName());
        // The page is built from that exact Intent, so it sees the same extras the SDK put on it.
        return Robolectric.buildActivity(CalviRaActivity.class, started).setup().get();
    }

    /** The user center's menu row with the given title. */
    private View row(CalviRaActivity center, String title) throws Exception {
        // menuList is read straight from the XjUserMainView in the page's view_main, and its
        // adapter is set asynchronously, hence the wait.
        ListView menu = ((XjUserMainView) center.findViewById(res.getViewId("view_main"))).menuList;
        assertTrue(waitFor(() -> menu.getAdapter() != null));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Builds a fresh row view for each position, passing no convertView, and compares its
            // tv_name text with the title. With no match the method returns null and the caller's
            // performClick throws.
            View item = menu.getAdapter().getView(i, null, menu);
            if (title.equals(((TextView) res.findView(item, "tv_name")).getText().toString())) {
                return item;
            }
        }
        return null;
    }

    /** The page's fragment on screen (pages reached with showFragment included). */
    private Fragment shown(CalviRaActivity page) {
        // Looks the fragment up by the fl_content container id, so it finds whichever fragment was
        // most recently placed there.
        return page.getFragmentManager().findFragmentById(res.getViewId("fl_content"));
    }

    private String loginCode(String name) throws Exception {
        // Logs in over ApiClient with the fixed password secret123 and type "2", bypassing the UI,
        // and returns only the response code. The bind-phone test passes a phone number as the
        // login name to see whether the number has become a login.
        LoginRequest request = new LoginRequest();
        request.setLoginName(name);
        request.setLoginPwd("secret123");
        request.setTypeId("2");
        return ApiClient.login(game, request).getCode();
    }

    @Test
    public void floatBallShownByTheServerSwitchOpensItsMenuAndTheUserCenterAndGoesAwayOnPause() throws Exception {
        // Cleared first because the static switch survives between tests; while it is null,
        // resuming the game must not attach a ball.
        Constants.SUSPENDED_BALL_STATUS = null;
        XJGame.onResume(game);
        assertNull("no ball before the server switches it on", floatBall());

        server.putConfig("suspendedBallStatus", "100");
        authorize();
        login("ballplayer", "secret123");
        // A second resume after login lets the SDK attach the ball now that the server switch is
        // known; the first resume, before authorize, attached none.
        XJGame.onPause(game);
        XJGame.onResume(game);
        LogoFloatView ball = floatBall();
        assertNotNull(ball);

        View menu = res.findView(ball, "yl_handle_ly");
        assertEquals(View.GONE, menu.getVisibility());
        // A down at (10, 10) followed 50 ms later by an up at (12, 11) moves the ball only 2 and 1
        // pixels, and the assertion below requires this to count as a tap that shows yl_handle_ly.
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 12, 11, 0));
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The user-center button starts a CalviRaActivity whose current fragment must be
        // UserCenterFragment.
        res.findView(ball, "yl_btn_user_cener").performClick();
        assertTrue(openStartedPage(game).getCurrentFragment() instanceof UserCenterFragment);

        // Pausing the game must detach the ball from the window again.
        XJGame.onPause(game);
        assertNull(floatBall());
    }

    @Test
    public void userCenterShowsTheAccountAndItsRealNameEntryCertifiesOnTheServer() throws Exception {
        authorize();
        UserInfo user = login("centerplayer", "secret123");
        // A new account starts with certification "0", so the real-name entry has work to do.
        assertEquals("0", user.getIsCertification());

        // Page 10 as the float ball's user-center button opens it.
        ActivityController.startActivity(game, 10);
        CalviRaActivity center = openStartedPage(game);
        XjUserMainView main = (XjUserMainView) center.findViewById(res.getViewId("view_main"));
        // The login-name label fills in asynchronously, so it is polled rather than read once.
        assertTrue(waitFor(() -> "centerplayer".equals(main.loginNameText.getText().toString())));

        // This row starts a second CalviRaActivity, launched from the center page rather than from
        // the game.
        row(center, "实名认证").performClick();
        CalviRaActivity realNamePage = openStartedPage(center);
        Fragment realName = realNamePage.getCurrentFragment();
        View form = realName.getView();

        ((EditText) res.findView(form, "et_real_name")).setText("张三");
        ((EditText) res.findView(form, "et_id_card")).setText("110101199003070000");
        // The first ID number draws the server's error toast and the page stays open; only the
        // second, changed number certifies.
        res.findView(form, "tv_certification").performClick();
        assertTrue(waitFor(() -> "姓名或身份证号码有误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(realNamePage.isFinishing());

        ((EditText) res.findView(form, "et_id_card")).setText("11010119900307803X");
        res.findView(form, "tv_certification").performClick();
        // Success finishes the page and sets the static certificationStatus to "1"; the fresh
        // login below shows the server stored the change as well.
        assertTrue(waitFor(realNamePage::isFinishing));
        assertEquals("1", Constants.certificationStatus);

        LoginRequest again = new LoginRequest();
        again.setLoginName("centerplayer");
        again.setLoginPwd("secret123");
        again.setTypeId("2");
        assertEquals("1", ApiClient.login(game, again).getData().getIsCertification());
    }

    @Test
    public void loginDevicesListTheDeviceThePlayerLoggedInFrom() throws Exception {
        authorize();
        login("deviceplayer", "secret123");
        ActivityController.startActivity(game, 10);
        CalviRaActivity center = openStartedPage(game);
        row(center, "登陆管理").performClick();
        ListView devices = (ListView) res.findView(openStartedPage(center).getCurrentFragment().getView(), "lv_devices");
        assertTrue(waitFor(() -> devices.getAdapter() != null));
        // Exactly one device is listed: the one this test logged in from.
        assertEquals(1, devices.getAdapter().getCount());
        // Each entry's text begins with the device model followed by two spaces.
        assertTrue(devices.getAdapter().getItem(0).toString().startsWith(TelephoneUtil.getDeviceModel() + "  "));
    }

    @Test
    public void bindPhoneStepsBackFromTheCodeAndBindsOnlyWithTheRightSmsCode() throws Exception {
        // Turns on the server's bind-phone setting before the session starts.
        server.putConfig("suspendedBallBindingPhoneStatus", "100");
        authorize();
        login("phoneplayer", "secret123");
        ActivityController.startActivity(game, 10);
        CalviRaActivity center = openStartedPage(game);
        // For this uncertified account the bind-phone row opens the real-name form first;
        // submitting that form moves the page on to BindPhonePageFragment.
        row(center, "绑定手机号").performClick();
        CalviRaActivity page = openStartedPage(center);
        View form = page.getCurrentFragment().getView();
        ((EditText) res.findView(form, "et_real_name")).setText("李四");
        ((EditText) res.findView(form, "et_id_card")).setText("11010119900307803X");
        res.findView(form, "tv_certification").performClick();

        String phone = "13800000001";
        for (int pass = 0; pass < 2; pass++) { // the code step, back to the number, the code step again
            assertTrue(waitFor(() -> shown(page) instanceof BindPhonePageFragment));
            ((EditText) res.findView(shown(page).getView(), "et_phone")).setText(phone);
            res.findView(shown(page).getView(), "tv_next").performClick();
            assertTrue(waitFor(() -> shown(page) instanceof CheckPhoneFragment));
            // Only the first pass presses back, which must return from CheckPhoneFragment to the
            // number step; the second pass leaves the page on the code step.
            if (pass == 0) {
                page.onBackPressed();
            }
        }
        View step = shown(page).getView();
        res.findView(step, "tv_send_code").performClick();
        // PlatformStubServer records the last code it issued for each phone number, so polling it
        // waits for the send request to arrive.
        assertTrue(waitFor(() -> server.lastCode(phone) != null));
        String code = server.lastCode(phone);
        ((EditText) res.findView(step, "et_code")).setText(code.equals("000000") ? "111111" : "000000");
        res.findView(step, "tv_bind_phone").performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(page.isFinishing());
        // Before binding, a login with the phone number as the name returns "101"; after the
        // correct code is entered it returns "100".
        assertEquals("101", loginCode(phone));

        ((EditText) res.findView(step, "et_code")).setText(code);
        res.findView(step, "tv_bind_phone").performClick();
        assertTrue(waitFor(page::isFinishing));
        assertEquals("100", loginCode(phone));
    }

    @Test
    public void giftCenterFromTheFloatBallListsThePickedRolesGiftsAndReceivesOne() throws Exception {
        // Cleared so the gift page has no role left over from an earlier test and must ask for one
        // through RoleSelectDialog.
        Constants.selectedGamersRoleId = null;
        server.putConfig("suspendedBallStatus", "100");
        authorize();
        UserInfo player = login("giftplayer", "secret123");
        UserGameRoleRequest role = new UserGameRoleRequest();
        role.setUserNo(player.getUserNo());
        role.setLoginName(player.getLoginName());
        role.setGameName("Center Game");
        role.setGamersRoleId("r-7");
        role.setGamersRole("mage");
        role.setServerNum("3");
        // Submits role r-7 on server 3 for this player, so the role picker has an entry to choose.
        assertEquals("100", ApiClient.submitUserGameRole(role, game).getCode());

        // Resumes again so the ball, switched on by the config, is attached before its gift button
        // is clicked.
        XJGame.onPause(game);
        XJGame.onResume(game);
        res.findView(floatBall(), "yl_btn_gift").performClick();
        CalviRaActivity page = openStartedPage(game);
        assertTrue(waitFor(() -> page.getFragmentManager().findFragmentByTag("RoleSelectDialog") != null));
        RoleSelectDialog picker = (RoleSelectDialog) page.getFragmentManager().findFragmentByTag("RoleSelectDialog");
        // Calls onItemClick directly, with null parent and view, at position 0 to pick the first
        // listed role, then confirms.
        picker.onItemClick(null, null, 0, 0);
        res.findView(picker.getView(), "tv_confirm").performClick();

        ListView gifts = (ListView) res.findView(page.getCurrentFragment().getView(), "list_view");
        assertTrue(waitFor(() -> gifts.getAdapter() != null));
        // The picked role gets three gifts from the server, the first named after the game.
        assertEquals(3, gifts.getAdapter().getCount());
        GiftDataResponse gift = (GiftDataResponse) gifts.getAdapter().getItem(0);
        assertEquals("Center Game 新手礼包", gift.getGameName());
        // Clicking the first row claims it, and the success toast must end with that gift's code
        // as read from the list item.
        gifts.performItemClick(gifts.getAdapter().getView(0, null, gifts), 0, 0);
        assertTrue(waitFor(() -> ("领取成功，礼包码：" + gift.getGiftCode()).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void rewardedAdSetUpFromTheServerConfigReachesTheGame() throws Exception {
        // All four ad settings are cleared so the loaded ad can only take its ids from the server
        // config set just below.
        Constants.TOP_ON_STATUS = null;
        Constants.TOP_ON_APP_ID = null;
        Constants.TOP_ON_APP_KEY = null;
        Constants.TOP_ON_REWARDED_UNIT_ID = null;
        server.putConfig("topOnStatus", "100");
        server.putConfig("topOnAppId", "server-app");
        server.putConfig("topOnAppKey", "server-key");
        server.putConfig("topOnRewardedUnitId", "server-unit");
        authorize();

        final List<String> events = new ArrayList<>();
        final XJRewardItem[] rewarded = new XJRewardItem[1];
        // The empty placement string is passed as given, and the listener records every callback
        // in order in events.
        XJGame.registerAds(game, XJAdType.AD_TYPE_REWARD_VIDEO, "", new OnCalviRaAdsListener() {
            public void onLoadSuc(XJRewardItem item) { events.add("loaded"); }
            public void onLoadFailed(AdsException e) { events.add("loadFailed"); }
            public void onDisplaySuc(XJRewardItem item) { events.add("display"); }
            public void onDisplayFailed(AdsException e) { events.add("displayFailed"); }
            public void onAdReward(XJRewardItem item) { events.add("reward"); rewarded[0] = item; }
            public void onAdClose(XJRewardItem item) { events.add("close"); }
        });
        // Waits for the first load outcome, loaded or loadFailed, before showing the ad.
        assertTrue(waitFor(() -> !events.isEmpty()));
        XJGame.showAds(game, XJAdType.AD_TYPE_REWARD_VIDEO, "", null);
        // The result of this wait is not asserted; if close never came, the list comparison below
        // fails and shows the recorded events.
        waitFor(() -> events.contains("close"));
        assertEquals(List.of("loaded", "display", "reward", "close"), events);
        // The reward item's placementId must equal the server's topOnRewardedUnitId, so the unit
        // id has travelled from the config to the game's callback.
        assertEquals("server-unit", rewarded[0].placementId);
    }
}
