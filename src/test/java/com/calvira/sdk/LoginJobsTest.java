/*
 * Drives the SDK's login screens as a player would, finding fragments by tag and views by id name
 * and filling and clicking them, against a PlatformStubServer. setUp resets DialogManager's
 * statics and XJGame's flags, starts the server and runs startGame. Tests that change a server
 * switch with putConfig call startGame again, and a new start is also how a later game launch is
 * played. The game's LoginCallBack records each result in logins, and the helpers wait until it is
 * no longer empty.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calvira.example.ExampleApplication;
import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.stub.server.PlatformStubServer;
import com.calvira.sdk.util.XJGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.function.BooleanSupplier;

/** The login jobs as a game drives them: XJGame.login, then the SDK's own screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class) // XJGame.onCreate runs in the game's Application
public class LoginJobsTest {

    private PlatformStubServer server;
    private Activity activity;
    /** Login names handed to the game's onLoginSuccess, "fail" for onLoginFail. */
    private final List<String> logins = new ArrayList<>();
    /**
     * Holds the last UserInfo passed to onLoginSuccess; a failed login leaves it unchanged.
     */
    private UserInfo lastUser;
    private final LoginCallBack game = new LoginCallBack() {
        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            lastUser = userInfo;
            logins.add(userInfo.getLoginName());
        }

        @Override
        public void onLoginFail() {
            logins.add("fail");
        }
    };

    @Before
    public void setUp() throws Exception {
        // DialogManager and its stack are process-wide: start each test without them.
        Field instance = DialogManager.class.getDeclaredField("mDialogManager");
        instance.setAccessible(true);
        instance.set(null, null);
        Field stack = DialogManager.class.getDeclaredField("dialogStack");
        stack.setAccessible(true);
        ((Stack<?>) stack.get(null)).clear();
        server = new PlatformStubServer();
        server.start();
        XJGame.isLogout = false;
        XJGame.isSwitch = false;
        // Authorization, and its wait, run once per test here; tests call startGame again when
        // they need a new start.
        startGame();
    }

    @After
    public void tearDown() throws Exception {
        InFlightRequests.finish();
        server.stop();
    }

    /** What a game's activity does at start: test URL, authorization, resume; waits for onAuthSuccess. */
    private void startGame() throws Exception {
        // Each start builds a new activity, so screens and the fragment manager from an earlier
        // start are not reused.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        XJGame.setTestUrl(server.url());
        HashMap<String, String> params = new HashMap<>();
        params.put("screentype", "1");
        params.put("fullScreen", "false");
        params.put("gameName", "Test Game");
        params.put("pid", "1001");
        params.put("gameid", "2001");
        // onAuthFailed does nothing, so a failed authorization shows up as a timeout in waitFor,
        // with the last toast in the message.
        final boolean[] authorized = {false};
        XJGame.authorization(activity, params, new AuthCallBack() {
            @Override
            public void onAuthSuccess() {
                authorized[0] = true;
            }

            @Override
            public void onAuthFailed() {
            }
        });
        XJGame.onResume(activity);
        waitFor(() -> authorized[0]);
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The SDK reports many errors by toast, so the latest toast text is added to the
                // timeout message.
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the SDK posts some steps delayed
            Thread.sleep(20);
        }
        // One last idle runs whatever was posted in the round that met the condition, before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment screen(String simpleName) throws InterruptedException {
        // Both the fragment and its view are required, because a fragment can be found by tag
        // before its view is created.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag(simpleName) != null
                && activity.getFragmentManager().findFragmentByTag(simpleName).getView() != null);
        return activity.getFragmentManager().findFragmentByTag(simpleName);
    }

    private View view(Fragment fragment, String idName) {
        return fragment.getView().findViewById(ResourceHelper.getInstance(activity).getViewId(idName));
    }

    private void type(Fragment fragment, String idName, String text) {
        ((EditText) view(fragment, idName)).setText(text);
    }

    private void click(Fragment fragment, String idName) {
        view(fragment, idName).performClick();
        // Running the main looper after the click lets work posted by the click handler happen
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An account the server already holds, registered the way the SDK's register request does. */
    private void seedAccount(String name, String password) throws Exception {
        RegisterRequest request = new RegisterRequest();
        request.setLoginName(name);
        request.setLoginPwd(password);
        request.setYwPwd(password);
        // The seed must succeed with "100"; a duplicate name or a server refusal stops the test
        // here.
        assertEquals("100", ApiClient.register(request, activity).getCode());
    }

    private boolean serverKnows(String loginId) throws Exception {
        LoginRequest request = new LoginRequest();
        request.setLoginId(loginId);
        // True only for "100"; any other code, including an error, counts as unknown.
        return "100".equals(ApiClient.checkAccount(request, activity).getCode());
    }

    /** The home screen's account login with a typed account and password. */
    private void accountLogin(String name, String password) throws Exception {
        XJGame.login(activity, game);
        Fragment home = screen("HomeDialog");
        click(home, "btn_account_login");
        panelLogin(name, password);
    }

    /** The login panel: type the account and password, agree, log in, wait for the game's callback. */
    private void panelLogin(String name, String password) throws Exception {
        Fragment login = screen("LoginFragment");
        type(login, "et_account", name);
        type(login, "et_password", password);
        // performClick toggles the checkbox, so clicking it once assumes the agreement starts
        // unticked.
        click(login, "cb_select_agreement");
        click(login, "btn_login");
        // Ends on the first callback, success or fail; callers check which one it was.
        waitFor(() -> !logins.isEmpty());
    }

    /** The register screen reached for a phone or email: ask for the code, fill it in, register. */
    private void registerWithCode(String account, String password) throws Exception {
        Fragment register = screen("RegisterFragment");
        click(register, "ttv_get_code");
        // The stub server records the code it sends to each account; waiting for it also waits for
        // the code request.
        waitFor(() -> server.lastCode(account) != null);
        type(register, "et_code", server.lastCode(account));
        type(register, "et_password", password);
        type(register, "et_re_password", password);
        click(register, "cb_select_agreement");
        // There is no wait after registering; callers wait for the register screen to close or for
        // the server to know the account.
        click(register, "btn_register");
    }

    /** After registering, the SDK opens the login panel for the new account; the user types the password. */
    private void loginAfterRegister(String account, String password) throws Exception {
        // The register screen closing comes first, then the login panel must show the new account
        // already filled in.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("RegisterFragment") == null);
        Fragment login = screen("LoginFragment");
        assertEquals(account, ((EditText) view(login, "et_account")).getText().toString());
        type(login, "et_password", password);
        click(login, "cb_select_agreement");
        click(login, "btn_login");
        waitFor(() -> !logins.isEmpty());
    }

    /** The home screen's visitor entry (the server switch on); waits for the game's callback. */
    private void visitorLogin() throws Exception {
        // logins is cleared here, so callers see only this login's result.
        logins.clear();
        XJGame.login(activity, game);
        Fragment home = screen("HomeDialog");
        // The visitor entry must be visible, which depends on the visitorLoginStatus switch the
        // test put on the server before startGame.
        assertEquals(View.VISIBLE, view(home, "btn_visitor_login").getVisibility());
        click(home, "btn_visitor_login");
        waitFor(() -> !logins.isEmpty());
    }

    @Test
    public void accountLoginFromTheHomeScreenReachesTheGame() throws Exception {
        seedAccount("player01", "abc12345");
        assertFalse(XJGame.isLogin());

        accountLogin("player01", "abc12345");

        assertEquals("[player01]", logins.toString());
        assertTrue(XJGame.isLogin());
        assertEquals("player01", XJGame.getUserName());
        assertNull(activity.getFragmentManager().findFragmentByTag("LoginFragment"));
    }

    @Test
    public void phoneRegisterCreatesTheAccountAndLogsIn() throws Exception {
        XJGame.login(activity, game);
        click(screen("HomeDialog"), "btn_register");
        // A phone number leads from the home screen's register button to NormalRegisterDialog and
        // then, after next, to the code screen.
        Fragment phone = screen("NormalRegisterDialog");
        type(phone, "et_phone", "13800138000");
        click(phone, "btn_next");
        registerWithCode("13800138000", "pass1234");
        waitFor(() -> {
            try {
                // Exceptions while checking count as not yet known, so the wait keeps polling
                // until the server holds the account.
                return serverKnows("13800138000");
            } catch (Exception e) {
                return false;
            }
        });

        loginAfterRegister("13800138000", "pass1234");

        assertEquals("[13800138000]", logins.toString());
        assertTrue(XJGame.isLogin());
    }

    @Test
    public void emailRegisterCreatesTheAccountAndLogsIn() throws Exception {
        server.putConfig("emailRegisterStatus", "100");
        // The switch is read during authorization, so the game is started again after it changes.
        startGame();
        XJGame.login(activity, game);
        Fragment home = screen("HomeDialog");
        assertEquals(View.VISIBLE, view(home, "tv_email_register").getVisibility());
        click(home, "tv_email_register");
        Fragment email = screen("EmailRegisterFragment");
        type(email, "et_email", "player@example.com");
        click(email, "btn_next");
        registerWithCode("player@example.com", "pass1234");

        loginAfterRegister("player@example.com", "pass1234");

        assertTrue(serverKnows("player@example.com"));
        assertEquals("[player@example.com]", logins.toString());
        assertTrue(XJGame.isLogin());
    }

    @Test
    public void visitorEntryOnAFreshInstallLogsInAsThisDevicesVisitor() throws Exception {
        server.putConfig("visitorLoginStatus", "100");
        startGame();

        visitorLogin();

        // The account came from the visitor entry and was never seeded, so this checks the server
        // created it.
        assertEquals("100", lastUser.getVisitor()); // the server made a visitor account for this device
        assertEquals("[" + lastUser.getLoginName() + "]", logins.toString());
        assertTrue(serverKnows(lastUser.getLoginName()));
        assertTrue(XJGame.isLogin());
    }

    @Test
    public void nextStartLogsInWithTheStoredAccountWithoutTheHomeScreen() throws Exception {
        seedAccount("player02", "abc12345");
        accountLogin("player02", "abc12345");
        logins.clear();

        // Authorization on the new start clears the session, so the login that follows uses the
        // stored account with no screens.
        startGame(); // the game starts again: authorization clears the session
        assertFalse(XJGame.isLogin());
        XJGame.login(activity, game);
        waitFor(() -> !logins.isEmpty());

        assertEquals("[player02]", logins.toString());
        assertTrue(XJGame.isLogin());
        assertNull(activity.getFragmentManager().findFragmentByTag("HomeDialog"));
        assertNull(activity.getFragmentManager().findFragmentByTag("LoginFragment"));
    }

    @Test
    public void nextStartLogsInTheAccountThatLoggedInLastNotTheStoredVisitor() throws Exception {
        server.putConfig("visitorLoginStatus", "100");
        startGame();
        visitorLogin();
        seedAccount("player03", "abc12345");
        // Logging out first makes the next login open the home screen instead of the stored
        // visitor's automatic login.
        XJGame.logoutAccount(); // the next login opens the home screen
        logins.clear();
        Thread.sleep(1000); // the stored last login time counts whole seconds
        accountLogin("player03", "abc12345");
        logins.clear();

        startGame();
        XJGame.login(activity, game);
        waitFor(() -> !logins.isEmpty());

        assertEquals("[player03]", logins.toString());
        // After player03 logs in, no visitor is held, and the next start picks player03.
        assertNull(LoginManager.getVisitorUserInfo());
    }

    @Test
    public void aStoredVisitorLoggingInAgainIsAVisitor() throws Exception {
        server.putConfig("visitorLoginStatus", "100");
        startGame();
        visitorLogin();
        String visitor = lastUser.getLoginName();

        startGame(); // auto-login of the visitor on the next start
        XJGame.login(activity, game);
        // logins is not cleared after the first visitorLogin, so two entries means the automatic
        // login of the stored visitor also reached the game.
        waitFor(() -> logins.size() == 2);
        assertEquals(visitor, LoginManager.getVisitorUserInfo().getLoginName());

        XJGame.logoutAccount();
        // The stored visitor goes through the home screen's visitor entry and keeps the same login
        // name.
        visitorLogin(); // the home screen's visitor entry with the visitor stored
        assertEquals("[" + visitor + "]", logins.toString());
        assertEquals(visitor, LoginManager.getVisitorUserInfo().getLoginName());
        XJGame.switchAccount(activity);
        screen("VisitorLoginDialog"); // the visitor login centre, not onSwitch
    }

    @Test
    public void forgotPasswordFromTheLoginPanelSetsANewPassword() throws Exception {
        RegisterRequest request = new RegisterRequest();
        request.setLoginName("player04");
        request.setLoginPwd("old12345");
        // The account has a bound phone, which the forgot-password flow uses to send its code.
        request.setBindMobileNo("13900139000");
        assertEquals("100", ApiClient.register(request, activity).getCode());
        XJGame.login(activity, game);
        click(screen("HomeDialog"), "btn_account_login");
        click(screen("LoginFragment"), "tv_find_password");

        Fragment phone = screen("ValidPhoneDialog");
        type(phone, "et_phone", "13900139000");
        click(phone, "ttv_get_code");
        waitFor(() -> server.lastCode("13900139000") != null); // a code to the account's own phone
        type(phone, "et_code", server.lastCode("13900139000"));
        click(phone, "btn_next");
        Fragment update = screen("UpdatePasswordFragment");
        type(update, "et_password", "new12345");
        type(update, "et_re_password", "new12345");
        click(update, "btn_update_password");
        // The update screen closing is the sign that the password change has finished.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("UpdatePasswordFragment") == null);

        panelLogin("player04", "new12345");
        assertEquals("[player04]", logins.toString());
        LoginRequest old = new LoginRequest();
        old.setLoginName("player04");
        old.setLoginPwd("old12345");
        assertEquals("101", ApiClient.login(activity, old).getCode()); // the old password is refused
    }
}
