package com.calvira.sdk;

import android.content.Context;
import android.os.Looper;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.ServerConfig;
import com.calvira.sdk.http.request.login.CheckRegisterLimitRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.stub.server.PlatformStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Request tasks (RequestTask2 underneath) against the platform-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTaskTest {

    private PlatformStubServer server;
    private Context context;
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

    private void awaitResult() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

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
        ApiClient.register(registerRequest("13800000010"), context);
        CheckRegisterLimitRequest request = new CheckRegisterLimitRequest();
        request.setTypeId(2);
        request.setLoginName("13800000010");
        request.setBindMobileNo("13800000010");

        new CheckRegisterLimitTask(context, request, "", callback).execute();
        awaitResult();

        assertEquals("10014", result[0]);
        assertEquals("该用户已经存在", result[1]);
    }

    @Test
    public void refusedRegisterReportsFailureWithTheMessage() throws Exception {
        ApiClient.register(registerRequest("13800000011"), context);

        new RegisterTask(context, registerRequest("13800000011"), "", callback).execute();
        awaitResult();

        assertEquals("201", result[0]);
        assertEquals("该用户已经存在", result[1]);
    }
}
