/*
 * Runs the SDK's request tasks and CertificationPresenter against a PlatformStubServer and checks
 * the code and data each one hands to its ActionCallBack or view. Tasks report back through the
 * main looper. Tests therefore either poll with awaitResult, which idles the looper until a code
 * arrives or ten seconds pass, or call InFlightRequests.finish, after which they expect every
 * started request to have reported. One shared callback writes the code and the data into a
 * two-slot array. tearDown calls finish before stopping the server, so no request is left running
 * once the server is gone.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.ServerConfig;
import com.calvira.sdk.http.request.login.CheckRegisterLimitRequest;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.http.request.update.UpdateVisitorRequest;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.stub.server.PlatformStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Request tasks (RequestAsyncTask underneath) against the platform-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTaskTest {

    private PlatformStubServer server;
    private Context context;
    /**
     * Slot 0 holds the code and slot 1 the data; awaitResult treats a non-null code as done.
     */
    private final Object[] result = new Object[2];
    private final ActionCallBack callback = new ActionCallBack() {
        @Override
        public void onActionResult(String code, Object data) {
            result[0] = code;
            result[1] = data;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        server.start();
        ServerConfig.baseUrl = server.url();
        ApiClient.init();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        InFlightRequests.finish();
        server.stop();
    }

    /**
     * Idles the main looper every 10 ms so posted callbacks can run, and gives up after ten
     * seconds. A timeout returns quietly and leaves result[0] null, so the assertion that follows
     * fails instead.
     */
    private void awaitResult() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The name is also used as the bound mobile number, so the login names in these tests are
     * phone numbers as well.
     */
    private RegisterRequest registerRequest(String name) {
        RegisterRequest request = new RegisterRequest();
        request.setTypeId(2);
        request.setLoginName(name);
        request.setLoginPwd("secret123");
        request.setYwPwd("secret123");
        request.setBindMobileNo(name);
        return request;
    }

    @Test
    public void limitCheckPassesTheServersRefusalAndMessage() throws Exception {
        // Registering first means the limit check below runs against an account that already
        // exists.
        ApiClient.register(registerRequest("13800000010"), context);
        CheckRegisterLimitRequest request = new CheckRegisterLimitRequest();
        request.setTypeId(2);
        request.setLoginName("13800000010");
        request.setBindMobileNo("13800000010");

        new CheckRegisterLimitTask(context, request, "", callback).execute();
        awaitResult();

        // The limit check passes the server's refusal code and message through unchanged.
        assertEquals("10014", result[0]);
        assertEquals("该用户已经存在", result[1]);
    }

    @Test
    public void refusedRegisterReportsFailureWithTheMessage() throws Exception {
        ApiClient.register(registerRequest("13800000011"), context);

        new RegisterTask(context, registerRequest("13800000011"), "", callback).execute();
        awaitResult();

        // RegisterTask reports its own failure code "201" instead of the server's code, but keeps
        // the server's message.
        assertEquals("201", result[0]);
        assertEquals("该用户已经存在", result[1]);
    }

    @Test
    public void accountLoginThroughTheOneKeyTaskIsSavedAndReported() throws Exception {
        ApiClient.register(registerRequest("13800000012"), context);
        LoginRequest request = new LoginRequest();
        request.setLoginName("13800000012");
        request.setLoginPwd("secret123");
        request.setTypeId("2");

        // This task is started with executeLogin, not execute. A successful login is also saved to
        // UserInfoDao, which the second assertion reads back.
        new OneKeyLoginTask(context, request, "", callback).executeLogin();
        awaitResult();

        assertEquals("100", result[0]);
        assertEquals("13800000012", new UserInfoDao(context).getLatestUser().getLoginName());
    }

    @Test
    public void cancelledTaskClosesItsLoadingDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Given an activity and a message, the task shows a loading dialog as soon as it executes.
        RegisterTask task = new RegisterTask(activity, registerRequest("13800000013"), "注册中...", callback);
        task.execute();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // After cancelTask, draining the in-flight requests must close the dialog and never call
        // the callback.
        task.cancelTask();
        InFlightRequests.finish();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(result[0]);
    }

    @Test
    public void refusedVisitorUpgradeReachesTheCaller() throws Exception {
        // The visitor request is sent with no fields set. The task is started with start(), and
        // both the server's code and its message must reach the caller.
        new UpdateVisitorTask(context, new UpdateVisitorRequest(), "", callback).start();
        awaitResult();

        assertEquals("2000", result[0]);
        assertEquals("登录已失效，请重新登录", result[1]);
    }

    @Test
    public void refusedRealNameCheckIsNoSuccess() throws Exception {
        // Makes a freshly registered account the current user before the real-name check runs.
        LoginManager.setCurrentUserInfo(ApiClient.register(registerRequest("13800000014"), context).getData());
        // Records every view call in order, so the final assertion checks both what was shown and
        // the order it was shown in.
        final List<Object> shown = new ArrayList<Object>();
        CertificationPresenter presenter = new CertificationPresenter();
        presenter.attachView(new CertificationPresenter.CertificationView() {
            @Override
            public void setCertified(boolean isCertificated) {
                shown.add(isCertificated);
            }

            @Override
            public void showToast(String msg) {
                shown.add(msg);
            }

            @Override
            public void onLoggedInElsewhere() {
            }
        });

        presenter.checkRealName(context, "张三", "110101199003070000");
        InFlightRequests.finish();

        // A refused check first reports not certified and then shows the server's message as a
        // toast.
        assertEquals(Arrays.<Object>asList(false, "姓名或身份证号码有误"), shown);
    }
}
