/*
 * Keeps one process-wide instance bound to the application context and starts the carrier's login
 * page from it. start builds the page theme and passes this object so refresh can open the SDK
 * home dialog, then asks GenAuthHelper for a token. The token callback is moved onto the main
 * thread before loginWithToken runs, which either logs in as a one-key user or falls back to the
 * home dialog.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.cmic.gen.sdk.auth.GenAuthHelper;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;

import org.json.JSONObject;

/**
 * 移动一键登录：打开运营商一键登录页。拿不到 token，或点了“其他方式登录”，就改用 SDK 自己的登录首页。
 */
public class ChinaMobileOneKeyLogin implements Refreshable {

    private static ChinaMobileOneKeyLogin instance;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;

    /**
     * Keeping the application context means the singleton holds no activity; creating
     * GenAuthHelper here readies it before the first start.
     */
    private ChinaMobileOneKeyLogin(Context context) {
        this.context = context.getApplicationContext();
        GenAuthHelper.getInstance(this.context);
    }

    /**
     * Only creates the instance early; later getInstance calls with any context return the same
     * object.
     */
    public static void init(Context context) {
        getInstance(context);
    }

    public static synchronized ChinaMobileOneKeyLogin getInstance(Context context) {
        if (instance == null) {
            instance = new ChinaMobileOneKeyLogin(context);
        }
        return instance;
    }

    public void start() {
        Activity activity = ActivityStack.getInstance().getActivity();
        // Falls back to the application context when no activity is on the stack.
        GenAuthThemeConfig.Builder theme = LoginThemeFactory.createThemeBuilder(activity != null ? activity : context, this);
        GenAuthHelper.getInstance(context).loginAuth(Constants.CHINA_MOBILE_LOGIN_APP_ID,
                Constants.CHINA_MOBILE_LOGIN_APP_KEY, theme, new GenAuthHelper.GenTokenListener() {
                    @Override
                    public void onGetTokenComplete(final JSONObject result) {
                        SdkLogger.getInstance().debug("China Mobile one-key login: " + result.optString("desc"));
                        // Dialog work must run on the main thread, so the result is posted there.
                        // A result without "token" yields optString's empty string and so leads to
                        // the home dialog.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loginWithToken(result.optString("token"));
                            }
                        });
                    }
                });
    }

    /**
     * 其他方式登录：SDK 自己的登录首页
     */
    @Override
    public void refresh() {
        DialogManager.getInstance().showHomeDialog(ActivityStack.getInstance().getActivity());
    }

    /**
     * A one-key token logs in as type "5" (one-key login); no token, or a failed login, leads to
     * the SDK's own login screen.
     */
    static void loginWithToken(String token) {
        final Activity activity = ActivityStack.getInstance().getActivity();
        if (TextUtils.isEmpty(token)) {
            DialogManager.getInstance().showHomeDialog(activity);
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setToken(token);
        userInfo.setTypeId("5");
        userInfo.setVisitor("101");
        Constants.loginType = 1;
        DialogManager.getInstance().showLoginLoadingDialog(activity, userInfo, new ActionCallBack() {
            @Override
            public void onActionResult(String code, Object data) {
                if (!"100".equals(code)) {
                    DialogManager.getInstance().showHomeDialog(activity);
                }
            }
        });
    }
}
