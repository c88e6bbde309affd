/*
 * Opens the login-side dialogs through DialogManager on a plain Activity and checks what each one
 * does with clicks, typed text, the back key and server answers. setUp clears DialogManager's
 * singleton and dialog stack and marks the new activity as foreground, so every test starts with
 * no dialogs. Tests that need the network call serve, which starts a local HttpServer that answers
 * every path with one fixed encrypted JSON reply and records each request's path and decrypted
 * rBody; the feedback tests use PlatformStubServer instead. Dialogs appear through the main
 * looper, so tests idle it after showing one and use waitFor for work that finishes on background
 * threads.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.constant.ServerConfig;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.VisitorUserInfo;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataListResponse;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.BroadcastHelper;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.stub.server.PlatformStubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * The login-side dialogs DialogManager opens: the rules their jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogScreensTest {

    private Activity activity;
    private FragmentManager fm;
    /**
     * Only set by serve, so tearDown stops it only when a test started one.
     */
    private HttpServer server;
    /** Path of each request (without the leading "/") to its decrypted JSON body, in arrival order. */
    private final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Keyed by path, so a later request to the same path replaces the earlier body.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<String, String>();

    @Before
    public void setUp() throws Exception {
        // DialogManager and its dialog stack are process-wide: start each test without them.
        Field instance = DialogManager.class.getDeclaredField("mDialogManager");
        // Nulling the singleton field makes getInstance build a new DialogManager for this test.
        instance.setAccessible(true);
        instance.set(null, null);
        Field stack = DialogManager.class.getDeclaredField("dialogStack");
        stack.setAccessible(true);
        ((Stack<?>) stack.get(null)).clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Marks the activity as foreground before any dialog is shown.
        ActivityStack.getInstance().setForegroundActivity(activity);
        fm = activity.getFragmentManager();
    }

    @After
    public void tearDown() throws Exception {
        // Runs before the server is stopped.
        InFlightRequests.finish();
        if (server != null) {
            server.stop(0);
        }
    }

    /** A platform server on 127.0.0.1 that gives every request the same (3DES-encrypted) answer. */
    private void serve(final String answer) throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Drops the leading slash, so "/login" is recorded as "login".
            String path = exchange.getRequestURI().getPath().substring(1);
            // The body is stored before the path is added, so a waitFor that sees the path in
            // paths also finds its body.
            bodies.put(path, rBody(body));
            paths.add(path);
            // Every request, whatever its path, gets the same answer, encrypted with DesCrypto.
            byte[] out = DesCrypto.encrypt(answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        // ApiClient.init is called after the base URL changes, so the client set up for this test
        // sends to this server.
        ServerConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ApiClient.init();
    }

    private static String rBody(String multipart) {
        // Finds the multipart part named rBody and skips the 4-character \r\n\r\n blank line that
        // ends its headers. It then takes the text up to the next \r\n-- boundary and decrypts it;
        // for example, headers, blank line, ciphertext, \r\n--boundary yields the decrypted JSON.
        int name = multipart.indexOf("name=\"rBody\"");
        int start = multipart.indexOf("\r\n\r\n", name) + 4;
        return DesCrypto.decrypt(multipart.substring(start, multipart.indexOf("\r\n--", start)));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms with a 10 s wall-clock deadline, idling the main looper each time so
        // callbacks posted by background threads can run. It fails the test on timeout, and on
        // success idles once more so work posted at the very end runs before the asserts.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    private View view(Fragment fragment, String idName) {
        // Resolves the id by name through ResourceHelper; the fragment's view must already exist,
        // which is why tests idle after showing a dialog.
        return fragment.getView().findViewById(ResourceHelper.getInstance(activity).getViewId(idName));
    }

    private void type(Fragment fragment, String idName, String text) {
        ((EditText) view(fragment, idName)).setText(text);
    }

    @Test
    public void tipsDialogButtonsReachItsListener() {
        final List<String> calls = new ArrayList<String>();
        // With the last argument false both buttons stay usable; the clicks below show btn_right
        // reaching onConfirm and btn_left reaching cancel, recorded in click order.
        TipsDialog dialog = TipsDialog.newInstance("绑定手机？", "下次再说", "去绑定", false);
        dialog.setListener(new TipsDialog.TipsDialogListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        });
        dialog.show(fm);
        idle();

        view(dialog, "btn_right").performClick();
        view(dialog, "btn_left").performClick();

        assertEquals(Arrays.asList("confirm", "cancel"), calls);
    }

    @Test
    public void forcedTipsDialogOffersNoWayOut() {
        // With the last argument true the left button is hidden and the dialog cannot be
        // cancelled, so it offers no way to dismiss it.
        TipsDialog dialog = TipsDialog.newInstance("请先实名认证", "下次再说", "去认证", true);
        dialog.show(fm);
        idle();

        assertEquals(View.GONE, view(dialog, "btn_left").getVisibility());
        assertFalse(dialog.isCancelable());
    }

    @Test
    public void certificationFromTheTipsClosesBothOnSuccess() throws Exception {
        // Every request is answered with code "100".
        serve("{\"code\":\"100\",\"msg\":\"ok\"}");
        UserInfo user = new UserInfo();
        user.setLoginName("u1");
        user.setUserNo("1001");
        LoginManager.setCurrentUserInfo(user);
        // The status starts at "0", so a later "1" can only come from the submit.
        Constants.certificationStatus = "0";
        TipsDialog tips = DialogManager.getInstance().showCertificationTipsDialog(activity, true);
        idle();

        // The right button must replace TipsDialog with CertificationDialog rather than stack the
        // form on top of it.
        view(tips, "btn_right").performClick();
        idle();
        Fragment form = fm.findFragmentByTag("CertificationDialog");
        assertNull(fm.findFragmentByTag("TipsDialog"));
        type(form, "et_real_name", "张三");
        type(form, "et_id_card", "110101199003071234");
        view(form, "btn_submit").performClick();
        waitFor(() -> "1".equals(Constants.certificationStatus));

        // certification must be the last request path and its body must carry the typed ID number;
        // after success neither dialog remains and DialogManager's stack is empty.
        assertEquals("certification", paths.get(paths.size() - 1));
        assertTrue(bodies.get("certification").contains("110101199003071234"));
        assertNull(fm.findFragmentByTag("CertificationDialog"));
        assertTrue(DialogManager.getInstance().dialogStackIsEmpty());
    }

    @Test
    public void validPhoneDialogHandsTheVerifiedPhoneToItsCallback() throws Exception {
        serve("{\"code\":\"100\",\"msg\":\"ok\"}");
        final List<String> validated = new ArrayList<String>();
        ValidPhoneDialog dialog = DialogManager.getInstance().showValidPhoneDialog(activity, 1);
        // The callback is set after the dialog is shown but before the click; it must receive the
        // typed phone, area code "86" and account type "1".
        dialog.setCallback((phone, areaCode, accountType) -> validated.addAll(Arrays.asList(phone, areaCode, accountType)));
        idle();

        type(dialog, "et_phone", "13800138000");
        type(dialog, "et_code", "123456");
        view(dialog, "btn_next").performClick();
        waitFor(() -> !validated.isEmpty());

        assertEquals(Arrays.asList("13800138000", "86", "1"), validated);
        // The code typed into et_code is sent in the validVerifyCode request.
        assertTrue(bodies.get("validVerifyCode").contains("123456"));
    }

    @Test
    public void loginLoadingDialogSendsTheLoginAndReportsFailure() throws Exception {
        // Every request gets code "201", so both logins below fail and the callback receives that
        // code.
        serve("{\"code\":\"201\",\"msg\":\"密码错误\"}");
        final List<String> results = new ArrayList<String>();
        UserInfo account = new UserInfo();
        account.setLoginName("u1");
        account.setLoginPwd("p1");
        account.setTypeId("2");
        // An account of type "2" with name and password must go to the login path, with loginPwd
        // in its body.
        DialogManager.getInstance().showLoginLoadingDialog(activity, account, (code, data) -> results.add(code));
        waitFor(() -> !results.isEmpty());

        assertEquals("201", results.get(0));
        assertEquals("login", paths.get(0));
        assertTrue(bodies.get("login").contains("\"loginPwd\":\"p1\""));
        // Once the callback has run, the loading dialog is no longer showing.
        assertFalse(DialogManager.getInstance().isLoginLoadingDialogShow());

        // A type "5" account that carries only a token must go to oneKeyLogin instead.
        // paths.get(1) holds that request because each test instance has its own paths list and
        // this is the second request.
        UserInfo oneKey = new UserInfo();
        oneKey.setToken("t5");
        oneKey.setTypeId("5");
        DialogManager.getInstance().showLoginLoadingDialog(activity, oneKey, (code, data) -> results.add(code));
        waitFor(() -> results.size() == 2);

        assertEquals("oneKeyLogin", paths.get(1));
        assertTrue(bodies.get("oneKeyLogin").contains("t5"));
    }

    /** The receivers registered on the SDK's in-process broadcasts. */
    private List<?> receivers() throws Exception {
        // Reads BroadcastHelper's private registrations list by reflection; tests compare its size
        // before and after a dialog opens and closes.
        Field registrations = BroadcastHelper.class.getDeclaredField("registrations");
        registrations.setAccessible(true);
        return (List<?>) registrations.get(BroadcastHelper.getInstance(activity));
    }

    @Test
    public void loadingDialogShowsAMessageSetBeforeItsFirstShow() {
        LoadingDialog dialog = new LoadingDialog(activity);
        // setMessage is called on a dialog that has never been shown, before its views exist, and
        // the hint must still show that text after show().
        dialog.setMessage("升级中，请稍后...");
        dialog.show();
        TextView hint = dialog.findViewById(ResourceHelper.getInstance(activity).getViewId("loading_tv_hint"));
        assertEquals("升级中，请稍后...", hint.getText().toString());
        dialog.dismiss();
    }

    @Test
    public void roleSelectConfirmedWithoutPickingKeepsTheChosenRole() {
        // r-2 is preselected, so the dialog must open on that role's name, mage.
        Constants.selectedGamersRoleId = "r-2";
        GetServerGameRoleInfoDataListResponse[] roles = new Gson().fromJson(
                "[{\"gamersRoleId\":\"r-1\",\"gamersRole\":\"knight\",\"serverName\":\"S1\"},"
                        + "{\"gamersRoleId\":\"r-2\",\"gamersRole\":\"mage\",\"serverName\":\"S2\"}]",
                GetServerGameRoleInfoDataListResponse[].class);
        final List<String> confirmed = new ArrayList<String>();
        RoleSelectDialog dialog = DialogManager.getInstance().showUserCenterGiftBindRoleDialog(activity,
                new ArrayList<>(Arrays.asList(roles)), () -> confirmed.add(Constants.selectedGamersRoleId));
        idle();
        assertEquals("mage", ((TextView) view(dialog, "tv_role")).getText().toString());

        // Confirming without touching the list must hand the preselected r-2 to the callback,
        // which reads it from the static field.
        view(dialog, "tv_confirm").performClick();
        assertEquals(Collections.singletonList("r-2"), confirmed);
        // Reset by hand because the field is static and shared with later tests.
        Constants.selectedGamersRoleId = null;
    }

    @Test
    public void oneBackPressOnRegistrationGoesBackOnceAndTheClosedDialogDropsItsReceiver() throws Exception {
        // Counts registrations before any dialog is opened, so the checks below are relative to
        // it.
        int registered = receivers().size();
        HomeDialog home = DialogManager.getInstance().showHomeDialog(activity);
        idle();
        // HomeDialog is pushed onto DialogManager's stack so there is a dialog to return to when
        // registration goes back.
        DialogManager.getInstance().pushDialog(activity, home);
        // Opening RegisterFragment must register one receiver.
        RegisterFragment register = DialogManager.getInstance().showRegisterDialog(activity, "13800138000", "86", "1");
        idle();
        assertEquals(registered + 1, receivers().size());

        // One back press is a key down followed by a key up, both sent to the dialog itself; the
        // test requires the pair to go back exactly one step.
        register.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        register.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();

        // RegisterFragment is gone, the very same HomeDialog instance is showing, and the receiver
        // count is back where it started.
        assertNull(fm.findFragmentByTag("RegisterFragment"));
        assertSame(home, fm.findFragmentByTag("HomeDialog"));
        assertEquals(registered, receivers().size());
    }

    @Test
    public void closedVisitorLoginCenterDropsItsReceiver() throws Exception {
        // A stored visitor account plus the visitor_account preference give the visitor login
        // center an account to show.
        VisitorUserInfo visitor = new VisitorUserInfo();
        visitor.setUserNo("V1");
        visitor.setLoginName("visitor1");
        visitor.setLoginPwd("v1pass");
        VisitorUserDao dao = new VisitorUserDao(activity);
        dao.saveUser(visitor);
        dao.close();
        PreferenceHelper.getInstance(activity).putString("visitor_account", "visitor1");
        int registered = receivers().size();
        // Showing the center must register one receiver, and closing it through DialogManager must
        // remove that receiver.
        DialogManager.getInstance().showVisitorLoginCenterDialog(activity);
        idle();
        assertEquals(registered + 1, receivers().size());

        DialogManager.getInstance().closeVisitorLoginCenterDialog();
        idle();
        assertEquals(registered, receivers().size());
    }

    @Test
    public void chatLinkWithoutTheChatAppLeavesCustomServiceOpen() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an Intent that
        // no installed activity can handle, as with the chat link below.
        shadowOf(activity.getApplication()).checkActivities(true);
        String chat = "mqqwpa://im/chat?chat_type=wpa&uin=800000000";
        CustomServiceDialog dialog = DialogManager.getInstance().showCustomServiceDialog(activity);
        WebView web = dialog.findViewById(ResourceHelper.getInstance(activity).getViewId("webview"));
        // The WebViewClient claims the chat URL, and the failed launch must not close the dialog.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, chat));
        assertTrue(dialog.isShowing());

        // CustomServiceActivity handles the same link and must not finish either.
        CustomServiceActivity page = Robolectric.buildActivity(CustomServiceActivity.class).setup().get();
        web = page.findViewById(ResourceHelper.getInstance(page).getViewId("webview"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, chat));
        assertFalse(page.isFinishing());
    }

    @Test
    public void bindPhoneTakesAForeignNumberUnderItsAreaCode() throws Exception {
        serve("{\"code\":\"100\",\"msg\":\"ok\"}");
        UserInfo user = new UserInfo();
        user.setUserNo("1001");
        user.setLoginName("u1");
        LoginManager.setCurrentUserInfo(user);
        BindPhoneDialog dialog = DialogManager.getInstance().showThirdBindPhoneDialog(activity);
        idle();
        ((TextView) view(dialog, "tv_area_code")).setText("+852"); // as picking 852 in the area list does
        type(dialog, "et_phone", "91234567");
        // Requesting a code sends sendVerifyCode, and waiting for it ensures that request finished
        // before the code is typed.
        view(dialog, "ttv_get_code").performClick();
        waitFor(() -> bodies.containsKey("sendVerifyCode"));
        type(dialog, "et_code", "123456");
        ((CheckBox) view(dialog, "cb_select_agreement")).setChecked(true);
        view(dialog, "btn_next").performClick();
        waitFor(() -> bodies.containsKey("bindPhone"));

        // The number goes out as typed, while the area code reaches bindPhone as "852", without
        // the plus sign shown in tv_area_code.
        assertTrue(bodies.get("validVerifyCode").contains("91234567"));
        assertTrue(bodies.get("bindPhone").contains("\"areaCode\":\"852\""));
    }

    @Test
    public void homeDialogHidesTheVisitorEntryWhenTheServerSwitchIsOff() {
        // While the static switch is null, the visitor button must be GONE.
        Constants.VISITOR_LOGIN_STATUS = null;
        HomeDialog home = DialogManager.getInstance().showHomeDialog(activity);
        idle();
        assertEquals(View.GONE, view(home, "btn_visitor_login").getVisibility());
    }

    @Test
    public void normalRegisterDialogPassesThePhoneToRegistration() {
        // Opened with an empty account string.
        NormalRegisterDialog dialog = DialogManager.getInstance().showNormalRegisterDialog(activity, "");
        idle();

        // A three-digit number must not open RegisterFragment.
        type(dialog, "et_phone", "138");
        view(dialog, "btn_next").performClick();
        idle();
        assertNull(fm.findFragmentByTag("RegisterFragment"));

        // A full number opens RegisterFragment with that number as the account argument and type
        // "1", and closes NormalRegisterDialog.
        type(dialog, "et_phone", "13800138000");
        view(dialog, "btn_next").performClick();
        idle();
        DialogFragment register = (DialogFragment) fm.findFragmentByTag("RegisterFragment");
        assertEquals("13800138000", register.getArguments().getString("account"));
        assertEquals("1", register.getArguments().getString("type"));
        assertNull(fm.findFragmentByTag("NormalRegisterDialog"));
    }

    @Test
    public void problemFeedbackSubmitUploadsTheQuestion() throws Exception {
        // Uses PlatformStubServer, which keeps each feedback upload, instead of the one-answer
        // server.
        PlatformStubServer platform = new PlatformStubServer();
        platform.start();
        ServerConfig.baseUrl = platform.url();
        ApiClient.init();
        try {
            // The last argument, 2, comes back as the stored feedbackType; the title and the
            // question reach the server as given.
            ProblemFeedbackDialog dialog = DialogManager.getInstance().showProblemFeedbackDialog(activity, "问题反馈", "请描述问题", "提交", 2);
            idle();

            type(dialog, "et_question", "充值未到账");
            view(dialog, "btn_confirm").performClick();
            waitFor(() -> platform.feedback().size() == 1);

            // The server keeps the question with today's log file.
            JsonObject kept = platform.feedback().get(0).getAsJsonObject();
            // Today's date in yyyy-MM-dd form names the log file whose name and byte length travel
            // with the upload.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            assertEquals("2", kept.get("feedbackType").getAsString());
            assertEquals("问题反馈", kept.get("feedbackTitle").getAsString());
            assertEquals("充值未到账", kept.get("feedbackQuestion").getAsString());
            assertEquals(today + ".txt", kept.get("fileName").getAsString());
            // File.length returns 0 for a missing file, so this check holds whether or not a log
            // was written today.
            assertEquals(new File(FeedbackReporter.feedbackFilePath(activity, today)).length(), kept.get("fileSize").getAsLong());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            platform.stop();
        }
    }

    @Test
    public void feedbackWithoutADateUploadsAndAFailedUploadReachesTheHandler() throws Exception {
        final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
        // Exceptions that escape the upload threads are collected instead of reaching the previous
        // handler, which is restored in finally.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        final List<Object> answers = new ArrayList<Object>();
        // Messages are posted to the main looper, so they are delivered only once the test idles
        // it.
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                answers.add(msg.what + " " + msg.obj);
            }
        };
        PlatformStubServer platform = new PlatformStubServer();
        platform.start();
        ServerConfig.baseUrl = platform.url();
        ApiClient.init();
        try {
            // Two uploads with a null date and an empty last argument, the first without a handler
            // and the second with one; both must reach the server.
            FeedbackReporter.sendFeedback(activity, "2", "问题反馈", "充值未到账", null, "");
            FeedbackReporter.sendFeedbackWithCallback(activity, "2", "问题反馈", "充值未到账", null, "", handler);
            joinFeedbackThreads();
            // Stopping the server makes the third upload fail, and its message to the handler must
            // carry what 100010 and a null obj.
            platform.stop();
            FeedbackReporter.sendFeedbackWithCallback(activity, "2", "问题反馈", "充值未到账", null, "", handler);
            joinFeedbackThreads();
            idle();

            assertEquals(2, platform.feedback().size());
            // Two messages, one from each call made with the handler, with the failed upload's
            // message second.
            assertEquals(2, answers.size());
            assertEquals("100010 null", answers.get(1));
            // No upload thread may end with an uncaught exception.
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            platform.stop();
        }
    }

    /** Waits for the upload threads that FeedbackReporter started. */
    private static void joinFeedbackThreads() throws InterruptedException {
        // Joins every live thread whose class is nested in FeedbackReporter (its name starts with
        // FeedbackReporter$), waiting up to 10 s for each; threads that have already finished no
        // longer appear in the set.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(FeedbackReporter.class.getName() + "$")) {
                thread.join(10000);
            }
        }
    }
}
