/*
 * Runs ApiClient calls and raw PlatformHttpClient requests against a local PlatformStubServer and
 * checks the result codes for config, register, login, SMS code, game role and activation-code
 * calls. Every test gets a fresh server. setUp starts it, sets ServerConfig.baseUrl to its address
 * and only then calls ApiClient.init, so init runs with the new address in place; tearDown stops
 * the server unless the test already did. An account registered in one test exists only on that
 * test's server. Code "100" is the success answer in these tests, and other codes mark a refusal.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.constant.ServerConfig;
import com.calvira.sdk.function.http.request.GetServerGameRoleInfoRequest;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoResponse;
import com.calvira.sdk.http.request.GameActivationCodeRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.http.response.ConfigResponse;
import com.calvira.sdk.http.response.login.LoginResponse;
import com.calvira.sdk.stub.server.PlatformStubServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** ApiClient and PlatformHttpClient against the platform-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlatformApiClientTest {

    private PlatformStubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        server.start();
        // baseUrl is a static field, so each test overwrites the address left by the previous test
        // before init runs.
        ServerConfig.baseUrl = server.url();
        ApiClient.init();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The unreachable-server test stops the server itself and sets the field to null, so this
        // check keeps tearDown from stopping it a second time.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Registers with type 2, the same value in both password fields and area code "86". The phone
     * may be null, as wrongPasswordIsRefused passes, for an account with no bound mobile.
     */
    private LoginResponse register(String name, String password, String phone) throws Exception {
        RegisterRequest request = new RegisterRequest();
        request.setTypeId(2);
        request.setLoginName(name);
        request.setLoginPwd(password);
        request.setYwPwd(password);
        request.setBindMobileNo(phone);
        request.setAreaCode("86");
        return ApiClient.register(request, context);
    }

    /**
     * The type is passed here as the string "2", while RegisterRequest takes the int 2.
     */
    private LoginResponse login(String name, String password) throws Exception {
        LoginRequest request = new LoginRequest();
        request.setLoginName(name);
        request.setLoginPwd(password);
        request.setTypeId("2");
        return ApiClient.login(context, request);
    }

    @Test
    public void configFetchHandsOutTheServerSwitches() throws Exception {
        // The switch value put on the server comes back unchanged in the response data, which the
        // second assertion checks.
        server.putConfig("smsCodeStatus", "100");
        ConfigRequest request = new ConfigRequest();
        request.setIntroduction("test_channel");
        request.setPid("1001");

        ConfigResponse response = ApiClient.fetchConfig(request, context);

        assertEquals("100", response.getCode());
        assertEquals("100", response.getData().smsCodeStatus);
    }

    @Test
    public void registeredAccountLogsInWithItsPassword() throws Exception {
        LoginResponse registered = register("player01", "secret123", "13800000001");
        assertEquals("100", registered.getCode());

        LoginResponse response = login("player01", "secret123");

        assertEquals("100", response.getCode());
        // Register and login return the same userNo, which shows that login found the registered
        // account and did not make a new one.
        assertEquals(registered.getData().getUserNo(), response.getData().getUserNo());
        assertEquals("13800000001", response.getData().getBindMobileNo());
        assertNotNull(response.getData().getToken());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        register("player02", "secret123", null);

        LoginResponse response = login("player02", "secret124");

        // A wrong password gives code "101" with null data, so callers must check the code before
        // reading getData.
        assertEquals("101", response.getCode());
        assertNull(response.getData());
    }

    @Test
    public void sentCodeIsCheckedAndAWrongOneRefused() throws Exception {
        VerifyCodeRequest send = new VerifyCodeRequest();
        send.setPhone("13800000002");
        send.setTypeId(2);
        send.setSmsCodeStatus("100");
        send.setAreaCode("86");
        assertEquals("100", ApiClient.requestVerifyCode(send, context).getCode());
        // lastCode reads the code the server recorded for this phone, so the test knows the right
        // code without any SMS being sent.
        String code = server.lastCode("13800000002");

        ValidVerifyCodeRequest check = new ValidVerifyCodeRequest();
        check.setPhone("13800000002");
        check.setKeyCode("");
        // Picks a wrong code that always differs from the real one: if the real code is "000000"
        // the wrong one is "000001", otherwise it is "000000".
        check.setCode(code.equals("000000") ? "000001" : "000000");
        assertEquals("101", ApiClient.validateVerifyCode(check, context).getCode());
        check.setCode(code);
        assertEquals("100", ApiClient.validateVerifyCode(check, context).getCode());
    }

    @Test
    public void codeForANewAccountIsRefusedForATakenPhone() throws Exception {
        register("player03", "secret123", "13800000003");
        VerifyCodeRequest send = new VerifyCodeRequest();
        send.setPhone("13800000003");
        send.setTypeId(2);

        // A code for a phone already bound to an account is refused with "10014", and the server
        // records no code for that phone.
        assertEquals("10014", ApiClient.requestVerifyCode(send, context).getCode());
        assertNull(server.lastCode("13800000003"));
    }

    @Test
    public void submittedRoleIsListedThroughThePresenterTransport() throws Exception {
        // The data returned by register carries the userNo that the role submission needs.
        String userNo = register("player04", "secret123", null).getData().getUserNo();
        UserGameRoleRequest role = new UserGameRoleRequest();
        role.setUserNo(userNo);
        role.setLoginName("player04");
        role.setGameName("demo");
        role.setGamersRoleId("r-1");
        role.setGamersRole("剑客");
        role.setGamersGrade("12");
        assertEquals("100", ApiClient.submitUserGameRole(role, context).getCode());

        GetServerGameRoleInfoRequest query = new GetServerGameRoleInfoRequest();
        query.setLoginName("player04");
        // A one-element array lets the anonymous callback pass the response body back to the test
        // method.
        final String[] body = new String[1];
        // Calling run() directly makes the request on the test thread. The body is read on the
        // next lines, so the test relies on the callback having fired inside run().
        PlatformHttpClient.createRequest(ApiClient.QUERY_ROLE_INFO, new Gson().toJson(query), new PlatformHttpClient.HttpCallback() {
            @Override
            public void onSuccess(int code, String response) {
                body[0] = response;
            }

            @Override
            public void onFailure(Throwable error, String msg) {
                fail(msg);
            }
        }).run();

        // The raw body is parsed with Gson so the test can check that exactly one role is listed
        // and that it is the role just submitted.
        GetServerGameRoleInfoResponse roles = new Gson().fromJson(body[0], GetServerGameRoleInfoResponse.class);
        assertEquals(1, roles.getData().size());
        assertEquals("剑客", roles.getData().get(0).getGamersRole());
    }

    @Test
    public void roleOfAnUnknownAccountAsksForANewLogin() throws Exception {
        UserGameRoleRequest role = new UserGameRoleRequest();
        role.setUserNo("999999");
        role.setGamersRoleId("r-1");

        // An unknown userNo gets "2000", the code this test names as asking for a new login.
        assertEquals("2000", ApiClient.submitUserGameRole(role, context).getCode());
    }

    @Test
    public void gameActivationCodeIsRefused() throws Exception {
        GameActivationCodeRequest request = new GameActivationCodeRequest();
        request.setCheckType("101");
        request.setLoginName("player05");
        request.setGamePid("1001");
        request.setActivationCode("ABCD-1234");

        // This activation code is refused with "101", not the success code.
        assertEquals("101", ApiClient.requestActivationCode(request, context).getCode());
    }

    @Test
    public void unreachableServerFailsThePresenterCallback() {
        // Stopping the server leaves its address unreachable. Setting the field to null keeps
        // tearDown from stopping the server again.
        server.stop();
        server = null;
        final String[] failure = new String[1];
        // With nothing listening, the request must end in onFailure with a non-null message; any
        // call to onSuccess fails the test.
        PlatformHttpClient.createRequest(ApiClient.GET_USER_COIN, "{}", new PlatformHttpClient.HttpCallback() {
            @Override
            public void onSuccess(int code, String response) {
                fail(response);
            }

            @Override
            public void onFailure(Throwable error, String msg) {
                failure[0] = msg;
            }
        }).run();
        assertNotNull(failure[0]);
    }
}
