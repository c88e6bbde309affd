/*
 * Hosts the example game's single screen and drives the SDK in the order it needs. The server
 * address is applied first, then authorization is sent with the game's parameters, and login runs
 * only after authorization succeeds. The activity's lifecycle, focus, configuration and permission
 * results are each forwarded to the SDK after the framework has handled them, so the SDK sees the
 * same events the activity does. Every callback only prints a line.
 */
package com.calvira.example;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.util.XJGame;

import java.util.HashMap;

/**
 * The example game's main screen: it points the SDK at the platform server, authorizes, forwards its
 * lifecycle to the SDK and, once authorized, logs in. It prints each callback it receives.
 */
public class ExampleGameActivity extends Activity {
    /**
     * Intent extra key shared with the test host, which puts the server URL under it before
     * launching.
     */
    public static final String EXTRA_SERVER_URL = "server_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before authorization so the authorization request goes to the address passed in;
        // getStringExtra gives null when the launcher set no such extra.
        XJGame.setTestUrl(getIntent().getStringExtra(EXTRA_SERVER_URL));

        HashMap<String, String> params = new HashMap<>();
        params.put("screentype", "1");
        params.put("fullScreen", "false");
        params.put("gameName", "Example Game");
        params.put("pid", "1001");
        params.put("gameid", "2001");
        XJGame.authorization(this, params, new AuthCallBack() {
            @Override
            public void onAuthSuccess() {
                System.out.println("[game] onAuthSuccess");
                // Login is chained here instead of being called from onCreate, so it never starts
                // before authorization has succeeded, and never at all when authorization fails.
                login();
            }

            @Override
            public void onAuthFailed() {
                System.out.println("[game] onAuthFailed");
            }
        });
    }

    private void login() {
        XJGame.login(this, new LoginCallBack() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                System.out.println("[game] onLoginSuccess " + userInfo.getLoginName());
            }

            @Override
            public void onLoginFail() {
                System.out.println("[game] onLoginFail");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        XJGame.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XJGame.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        XJGame.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XJGame.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XJGame.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
