/*
 * Static entry point a game calls for SDK lifecycle hooks, authorization, login, logout and
 * account switching, payment, role submission, ads and online-time loops. The application's
 * onCreate must run first to set mApplication and start SdkLogger. An activity's onResume then
 * sets isResume and records the resumed activity, and login refuses to proceed until both have
 * happened. Callbacks from the game are stored in SdkManager so that dialogs and managers
 * elsewhere can invoke them later. Static flags (isSwitch, isLogout, isVisitorSwitch) carry state
 * from logout or switch into the next login. Three self-reposting runnables on two shared handlers
 * drive the online-time and heartbeat requests until a stop method or exit clears them.
 */
package com.calvira.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.cmic.sso.wy.activity.LoginAuthActivity;
import com.google.gson.Gson;
import com.netease.nis.quicklogin.ui.ProtocolDetailActivity;
import com.netease.nis.quicklogin.ui.YDQuickLoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.calvira.sdk.AccountMismatchHandler;
import com.calvira.sdk.ActivityRegistry;
import com.calvira.sdk.AdsManager;
import com.calvira.sdk.ApiClient;
import com.calvira.sdk.BaseResponse;
import com.calvira.sdk.EventReporter;
import com.calvira.sdk.LogConfig;
import com.calvira.sdk.SdkLogger;
import com.calvira.sdk.OnlineTimeHeartTask;
import com.calvira.sdk.OnlineTimeTask;
import com.calvira.sdk.PendingDialogAction;
import com.calvira.sdk.SdkInitManager;
import com.calvira.sdk.ThirdPartyReporter;
import com.calvira.sdk.UserGameRoleTask;
import com.calvira.sdk.ValidPhoneDialog;
import com.calvira.sdk.VisitorUserDao;
import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.callback.PayH5CallBack;
import com.calvira.sdk.callback.RegisterCallBack;
import com.calvira.sdk.callback.UserPermissionAuthCallBack;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.constant.ServerConfig;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.VisitorUserInfo;
import com.calvira.sdk.exception.BaseCrashHandler;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.exception.XJPayException;
import com.calvira.sdk.function.agreen.RequestPermissionsActivity;
import com.calvira.sdk.function.base.CalviRaActivity;
import com.calvira.sdk.function.floatview.FloatWindowService;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.OnlineTimeHeartRequest;
import com.calvira.sdk.http.request.OnlineTimeRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.ApplicationManager;
import com.calvira.sdk.manager.BroadcastHelper;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.manager.SdkManager;
import com.calvira.sdk.manager.SessionManager;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.common.DateUtil;
import com.calvira.sdk.util.common.FileUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;

import org.apache.log4j.Logger;

import calvira.sdk.base.ads.OnCalviRaAdsListener;
import calvira.sdk.base.ads.XJAdPosition;
import calvira.sdk.base.ads.XJAdType;

/**
 * 游戏SDK接口
 */
public class XJGame {

    /**
     * Set only by onCreate. checkInitialized treats null as onCreate not having run, and both
     * authorization overloads pass this value to SdkInitManager.
     */
    private static Application mApplication;
    private static Logger logger = Logger.getLogger(XJGame.class);
    private final static String TAG = XJGame.class.getSimpleName();
    /**
     * Read and cleared by the newer login only, in its third branch after a switch or logout. When
     * true, login opens the visitor login dialog instead of dispatchDefault.
     */
    private static boolean isVisitorSwitch = false;
    /**
     * Overwritten by read() with the decoded file contents.
     */
    public static String guid = "";
    /**
     * Both handlers use the no-argument constructor, so they bind to the looper of the thread that
     * first initializes this class. handlerOnlineTime carries both the immaturity runnable and the
     * visitor runnable, so removing one leaves the other scheduled.
     */
    public static Handler handlerOnlineTime = new Handler();
    public static Handler handlerOnlineTimeHeart = new Handler();
    /**
     * isSwitch is set by switchAccount for non-visitors and isLogout by logoutAccount. The next
     * login clears both and routes to dispatchDefault instead of autoLogin.
     */
    public static boolean isSwitch = false;
    public static boolean isLogout = false;
    /**
     * Set to true by onResume and activityResumed and never reset here. After the first resume,
     * checkInitialized passes its second check for the rest of the process.
     */
    private static boolean isResume = false;
    /**
     * Null means no loop of that kind is scheduled. Each start method replaces its runnable, and
     * each stop method removes it and sets it back to null.
     */
    public static Runnable runnableOnlineTime;
    public static Runnable runnablevisitorOnlineTime;
    public static Runnable runnableOnlineTimeHeart;
    /**
     * Timestamp of the last resume. Pause handlers report the difference as session length: a
     * resume at 1,000,000 and a pause at 1,045,000 report 45,000 ms.
     */
    private static long mStartTime;
    private static BroadcastHelper mLocalBroadcastManager;

    private static IOaidObserver.Oaid oaids;
    /**
     * Only one detector exists across all activities; enableGravityOrientation disables the old
     * one before replacing it.
     */
    private static OrientationDetector mOrientationDetector;
    public static String virtualIMEI;

    /**
     * 主线程消息：4369 显示第三方绑定手机提示，4370 显示第三方实名认证提示
     */
    public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // The cast runs before what is checked, so every message sent here must carry a
            // Boolean or null in obj, or handling throws ClassCastException.
            Boolean forced = (Boolean) msg.obj;
            if (what == 4369) {
                // If no activity is resumed, the message is dropped and not retried.
                if (ActivityStack.getInstance().getResumedActivity() != null) {
                    DialogManager.getInstance().showThirdBindPhoneTipsDialog(ActivityStack.getInstance().getResumedActivity(), forced);
                }
            } else if (what == 4370 && ActivityStack.getInstance().getResumedActivity() != null) {
                DialogManager.getInstance().showThirdCertificationTipsDialog(ActivityStack.getInstance().getResumedActivity(), forced);
            }
        }
    };

    private static BroadcastReceiver mOrientationChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the "type" extra with 0 as the default when it is absent.
            LogUtil.i("context = " + context + ", intent = " + intent + ", type = " + intent.getIntExtra("type", 0));
            intent.getIntExtra("type", 0);
        }
    };

    private static String buildVersionTag(Context context) {
        // Reads the manifest meta value "xjSdkVersionCode" and appends a fixed suffix. The result
        // is used only in onCreate's log line.
        return FileUtil.getMetaByKey(context, "xjSdkVersionCode") + "XJ_==>14-18-11 ==>";
    }

    /**
     * Works on the activity stack's resumed activity instead of a passed one. It skips hiding the
     * window and reporting exit when none is resumed, and measures elapsed time from mStartTime.
     */
    @Deprecated
    public static void activityPause() {
        logger.info(LogConfig.downArrow + "activityPause ");
        LogUtil.debugM(TAG, "activityPause");
        AppLog.onActivityPause();
        if (ActivityStack.getInstance().getResumedActivity() != null) {
            closeSdkFloatWindow(ActivityStack.getInstance().getResumedActivity());
            ThirdPartyReporter.reportExit(ActivityStack.getInstance().getResumedActivity(), System.currentTimeMillis() - mStartTime);
        }
    }

    /**
     * The two parameters are only logged. Pending dialogs are handled before the float window is
     * shown and before mStartTime restarts the session clock.
     */
    @Deprecated
    public static void activityResumed(String activityName, int hashCode) {
        logger.info(LogConfig.downArrow + "activityResumed activityName = " + activityName + ", hasCode = " + hashCode);
        LogUtil.debugM(TAG, "activityResumed activityName = " + activityName + ",hashCode = " + hashCode);
        isResume = true;
        handlePendingDialog();
        if (ActivityStack.getInstance().getResumedActivity() != null) {
            showSdkFloatWindow(ActivityStack.getInstance().getResumedActivity());
            ThirdPartyReporter.reportResume(ActivityStack.getInstance().getResumedActivity());
        }

        mStartTime = System.currentTimeMillis();
    }

    @Deprecated
    public static void authorization(Context mContext, HashMap<String, String> dataMap, AuthCallBack mAuthCallBack) {
        SdkLogger.getInstance().d("authorization ==> Param:" + dataMap);
        // The cast means a non-Activity context throws ClassCastException before anything is
        // cleared.
        Activity activity = (Activity) mContext;
        setContext(activity);
        logger.info(LogConfig.tag7001 + LogConfig.downArrow + " authorization mContext = " + activity + ", dataMap = " + dataMap + ", mAuthCallBack = " + mAuthCallBack);
        // Clears any session and finishes login, permission and customer-service screens, so
        // authorization restarts from a clean state.
        LoginManager.clearSession();
        finishRestrictedActivities();
        // Stored before the network check because the failure branch reads the callback back
        // through getAuthCallBack.
        SdkManager.getInstance().setAuthCallBack(mAuthCallBack);
        // A null dataMap is reported the same way as a missing network: a "network error" toast
        // plus onAuthFailed.
        if (!CheckUtil.checkNetworkConnection(activity) || dataMap == null) {
            ToastUtil.showToast("网络错误", activity);
            logger.info(LogConfig.tag7001 + " 网络错误，授权失败");
            SdkLogger.getInstance().d("网络错误，授权失败");
            SdkManager.getInstance().getAuthCallBack().onAuthFailed();
        } else {
            SdkInitManager.getInstance().init(activity, mApplication, dataMap);
        }
    }

    private static Application getApplication() {
        return mApplication;
    }

    private static void initCrashHandler(Context mContext) {
        logger.info(LogConfig.downArrow + "initCrashHandle mContext = " + mContext);
        // The crash handler is installed only when Constants.crashHandlerEnabled is set at the
        // time onCreate runs.
        if (Constants.crashHandlerEnabled) {
            BaseCrashHandler.getInstance().init(mContext);
        }
    }

    @Deprecated
    public static void closeSdkFloatWindow(Activity activity) {
        logger.info(LogConfig.downArrow + " closeSdkFloatWindowactivity = " + activity + LogConfig.startSeparator);
        LogUtil.debugM(TAG, "closeSdkFloatWindow");
        // Hides the SDK floating window for this activity through FloatWindowService.
        FloatWindowService.hide(activity);
    }

    private static void finishRestrictedActivities() {
        // Finishes every registered activity of the listed types, including any subclass of
        // CalviRaActivity. Other activities in the registry stay open.
        for (Activity activity : ActivityRegistry.getActivities()) {
            if (activity instanceof RequestPermissionsActivity
                    || activity instanceof CustomServiceActivity
                    || activity instanceof LoginAuthActivity
                    || activity instanceof YDQuickLoginActivity
                    || activity instanceof ProtocolDetailActivity
                    || activity instanceof CalviRaActivity
                    || activity instanceof GenLoginAuthActivity) {
                activity.finish();
            }
        }
    }

    private static void showFindPasswordDialog() {
        logger.info(LogConfig.downArrow + "toFindPassword ");
        DialogManager.getInstance().closeHomeDialog();
        // Closes the home dialog first and opens phone validation in mode 1 on the resumed
        // activity.
        final ValidPhoneDialog validPhoneDialog = DialogManager.getInstance().showValidPhoneDialog(ActivityStack.getInstance().getResumedActivity(), 1);
        validPhoneDialog.setCallback(new ValidPhoneDialog.ValidPhoneCallback() {
            @Override
            public void onValidated(String phone, String areaCode, String accountType) {
                //记录挂起的窗口
                DialogManager.getInstance().pushDialog(ActivityStack.getInstance().getResumedActivity(), validPhoneDialog);
                //显示下一步
                DialogManager.getInstance().showUpdatePasswordDialog(ActivityStack.getInstance().getResumedActivity(), phone, areaCode, accountType);
            }
        });
    }

    /**
     * 同步重力感应
     */
    public static void enableGravityOrientation(Activity activity) {
        logger.info(LogConfig.downArrow + "enableGravityOrientation activity = " + activity);
        // Each call disables the previous detector and stores a new one for this activity.
        if (mOrientationDetector != null) {
            mOrientationDetector.disable();
        }
        mOrientationDetector = new OrientationDetector(activity);
        mOrientationDetector.enable();
    }

    public static void exit(Context mContext, final ExitCallBack mExitCallBack) {
        SdkLogger.getInstance().d(" exit mContext = " + mContext + ", mExitCallBack = " + mExitCallBack);
        logger.info(LogConfig.downArrow + " exit mContext = " + mContext + ", mExitCallBack = " + mExitCallBack + LogConfig.startSeparator);
        // The game's callback is wrapped rather than stored directly. The wrapper cancels all
        // three timer runnables, clears the session and hides the float window before forwarding.
        // A null mExitCallBack is stored without a check and throws when the wrapper runs.
        SdkManager.getInstance().setExitCallBack(new ExitCallBack() {
            @Override
            public void onExit() {
                handlerOnlineTime.removeCallbacks(runnableOnlineTime);
                handlerOnlineTime.removeCallbacks(runnablevisitorOnlineTime);
                handlerOnlineTimeHeart.removeCallbacks(runnableOnlineTimeHeart);
                SessionManager.getInstance().clear();
                if (ActivityStack.getInstance().getResumedActivity() != null) {
                    closeSdkFloatWindow(ActivityStack.getInstance().getResumedActivity());
                }
                mExitCallBack.onExit();
            }
        });

        // Nothing exits here. The wrapper runs only if the exit dialog triggers SdkManager's
        // stored exit callback.
        DialogManager.getInstance().showExitGameDialog(mContext);
    }

    @Deprecated
    public static String getCustomerService() {
        // Converts Constants.customerService to a string with String.valueOf, so a null value
        // yields the text "null".
        return String.valueOf(Constants.customerService);
    }

    public static String getSDKVersion() {
        // Returns the fixed string "HA.2.2.13".
        return "HA." + "2.2.13";
    }

    public static String getUserName() {
        String loginName = "";
        // Prefers the logged-in user's login name.
        UserInfo currentUserInfo = LoginManager.getCurrentUserInfo();
        if (currentUserInfo == null) {
            loginName = "";
        } else {
            loginName = currentUserInfo.getLoginName();
        }

        // Falls back to the visitor's login name when the regular name is null or empty. With
        // neither user present, the result is "".
        if (TextUtils.isEmpty(loginName)) {
            loginName = "";
            UserInfo userInfo = LoginManager.getVisitorUserInfo();
            if (userInfo != null) {
                loginName = userInfo.getLoginName();
            }
        }
        logger.info(LogConfig.tag7002 + LogConfig.downArrow + "  getUserName ：[ " + loginName + " ]");
        return loginName;
    }

    public static boolean isInited() {
        // Reflects SdkInitManager's authorized state, not whether onCreate ran.
        return SdkInitManager.getInstance().isAuthorized();
    }

    public static boolean isLogin() {
        logger.info(LogConfig.downArrow + " isLogin " + (LoginManager.getCurrentUserInfo() != null || LoginManager.getVisitorUserInfo() != null) + LogConfig.endSeparator);
        // True for either a regular user or a visitor, so visitors count as logged in for payment
        // and role submission.
        return LoginManager.getCurrentUserInfo() != null || LoginManager.getVisitorUserInfo() != null;
    }

    @Deprecated
    public static void login(Activity mActivity, LoginCallBack mLoginCallBack, RegisterCallBack mRegisterCallBack) {
        LogUtil.debugM(TAG, "login");
        try {
            // Runs checkInitialized before the isInited check, so a missing onCreate or onResume
            // is reported by its own toast ahead of authorization.
            checkInitialized();
        } catch (BaseXJException e) {
            e.printStackTrace();
            SdkLogger.getInstance().logThrowable(e);
            ToastUtil.showToast(e.getMessage(), mActivity);
            return;
        }
        logger.info(LogConfig.tag7002 + LogConfig.downArrow + " loginmActivity = " + mActivity + ", mLoginCallBack = " + mLoginCallBack
                + ", mRegisterCallBack = " + mRegisterCallBack + LogConfig.endSeparator);
        if (isInited()) {
            // Both callbacks are stored before the network check so the failure branch can read
            // the login callback back. This path always calls autoLogin and ignores isSwitch,
            // isLogout and the version-status switches.
            SdkManager.getInstance().setLoginCallBack(mLoginCallBack);
            SdkManager.getInstance().setRegisterCallBack(mRegisterCallBack);
            if (!CheckUtil.checkNetworkConnection(mActivity)) {
                ToastUtil.showToast("网络错误", mActivity);
                logger.info(LogConfig.tag7002 + " 网络错误，登陆失败 ...");
                SdkManager.getInstance().getLoginCallBack().onLoginFail();
            } else {
                Log.d(TAG, " auto login");
                LoginManager.autoLogin(mActivity);
            }
        } else {
            logger.info(LogConfig.tag7002 + " 请联系客服 ...");
            ToastUtil.showToast("请联系客服：YLSY has not auth", mActivity);
        }
    }

    public static void logoutAccount() {
        SdkLogger.getInstance().d(" logoutAccount");
        logger.info(LogConfig.tag7005 + LogConfig.downArrow + " logoutAccount" + LogConfig.endSeparator);
        // Setting isLogout makes the next login skip autoLogin and go to dispatchDefault.
        isLogout = true;
        // Session, activities, dialogs and SessionManager are cleared before onLogout is called,
        // so a game that logs in again from that callback starts from cleared state.
        LoginManager.clearSession();
        ActivityStack.getInstance().finishAll();
        DialogManager.getInstance().closeAllDialog();
        SessionManager.getInstance().clear();
        LogUtil.debug(TAG, "logoutAccount 游客调用");
        logger.info(LogConfig.tag7005 + " 退出账号接口：游客调用 ");
        // Without a registered logout callback, the game is not notified.
        if (SdkManager.getInstance().getLogoutAccountCallBack() != null) {
            logger.info(LogConfig.tag7005 + LogConfig.startSeparator);
            SdkManager.getInstance().getLogoutAccountCallBack().onLogout();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkLogger.getInstance().d(" onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
        // Only logs; results are not forwarded anywhere.
        logger.info(LogConfig.downArrow + " onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
    }


    public static void onConfigurationChanged(Activity context, Configuration newConfig) {
        SdkLogger.getInstance().d("onConfigurationChanged activity = " + context + ", newConfig = " + newConfig);
        logger.info(LogConfig.downArrow + "onConfigurationChanged activity = " + context + ", newConfig = " + newConfig);
        // Broadcasts locally with isOrientation true only for portrait. Landscape and undefined
        // orientations both send false.
        Intent intent = new Intent("calvira.orientation_change");
        intent.putExtra("isOrientation", newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        BroadcastHelper.getInstance(context).sendBroadcast(intent);
    }

    public static void onCreate(Application application) {
        logger.info(LogConfig.downArrow + "onCreate application = " + application);

        // Installs the crash handler as the first step, before SdkLogger is initialized.
        initCrashHandler(application);

        // SdkLogger must be initialized before getInstance is used on the next line.
        SdkLogger.init(application);
        SdkLogger.getInstance().d("Application onCreate xy" + buildVersionTag(application));

        // checkInitialized treats a null application as onCreate not having run. Authorization
        // also passes this application to SdkInitManager.
        mApplication = application;
        // Registers the application with ApplicationManager, then sets up the image loader and
        // AdsManager with the same application.
        ApplicationManager.init(application);
        // Constants.debugMode is read during this call, so setDebugMode must come before onCreate
        // to change image loader logging.
        initImageLoader(application.getApplicationContext());
        AdsManager.getInstance().init(application);
    }

    public static void onPause(Activity context) {
        SdkLogger.getInstance().d("onPause context = " + context);
        logger.info(LogConfig.downArrow + "onPause context = " + context);
        // Reports the pause, hides the float window, then reports session length measured from the
        // last onResume.
        ThirdPartyReporter.reportPause(context);
        //关闭悬浮球
        closeSdkFloatWindow(context);
        ThirdPartyReporter.reportExit(context, System.currentTimeMillis() - mStartTime);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        logger.info(LogConfig.tag7002 + LogConfig.downArrow + " onRequestPermissionsResult" + LogConfig.startSeparator);
        // Forwards the permission result unchanged to ThirdPartyReporter.
        ThirdPartyReporter.forwardPermissionResult(requestCode, permissions, grantResults);
    }

    public static void onResume(Activity context) {
        SdkLogger.getInstance().d("onResume context = " + context);
        logger.info(LogConfig.downArrow + "onResume context = " + context);
        // Setting isResume here satisfies the second check in checkInitialized, which login
        // requires.
        isResume = true;
        // A null activity is not recorded in the stack, but it is still passed to the reporter and
        // the float window.
        if (context != null) {
            setContext(context);
        }
        ThirdPartyReporter.reportResume(context);
        showSdkFloatWindow(context);
        mStartTime = System.currentTimeMillis();
        // Runs last, so a pending dialog opens after the float window and the session clock have
        // been reset.
        handlePendingDialog();
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        logger.info(LogConfig.downArrow + "onWindowFocusChanged activity = " + activity + ", hasFocus = " + hasFocus);
        // Runs on every focus change, whether focus was gained or lost. It applies sticky
        // immersive full screen with the navigation bar hidden, and needs a non-null activity.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 充值
     */
    public static void pay(final Activity activity, BuildOrderRequest request, final PayCallBack mPayCallBack) {
        // payH5 tracks the start event.
        // The PayCallBack is stored first because payH5 reports mismatch, not-logged-in and
        // invalid-order failures through it. The H5 callback passed below does nothing.
        SdkManager.getInstance().setPayCallBack(mPayCallBack);
        // Because this H5 callback is empty, the failures payH5 reports only through
        // mPayCallBack.onPayFailed, such as the visitor case, never reach the game's PayCallBack.
        payH5(activity, request, new PayH5CallBack() {
            @Override
            public void onPaySuccess() {

            }

            @Override
            public void onPayFailed() {

            }
        });
    }

    @Deprecated
    public static void payH5(final Activity activity, BuildOrderRequest request, final PayH5CallBack mPayCallBack) {
        // The start event is tracked before any check, so every attempt is recorded, including
        // rejected ones.
        EventReporter.EventReporterHolder.getInstance().trackPay("start", request);
        SdkLogger.getInstance().d("payH5");
        SdkLogger.getInstance(false).d("下游开始提交" + request.toString());
        logger.info(LogConfig.tag7003 + LogConfig.downArrow + " payH5  request：[" + ConvertUtil.objToString(request) + " ]" + LogConfig.endSeparator);
        // Compares the loginName supplied by the game, before it is overwritten with the current
        // user's below. A mismatch triggers AccountMismatchHandler and fails with code 10001.
        if (!LoginManager.isSameAccount(request.getLoginName())) {
            AccountMismatchHandler.handle(activity);
            if (SdkManager.getInstance().getPayCallBack() != null) {
                SdkManager.getInstance().getPayCallBack().onFailed(new XJPayException(10001, "当前用户和SDK用户不一致，请重新登录"));
            }
            EventReporter.EventReporterHolder.getInstance().trackPayResult("result", request, "当前用户和SDK用户不一致，请重新登录");
            return;
        }

        //如果没有登陆
        if (!isLogin()) {
            ToastUtil.showToast("请先登录", activity);
            logger.info(LogConfig.tag7003 + " 请先登录 ...");
            if (SdkManager.getInstance().getPayCallBack() != null) {
                SdkManager.getInstance().getPayCallBack().onFailed(new XJPayException(10001, "游戏未登录，请先登录"));
            }
            EventReporter.EventReporterHolder.getInstance().trackPayResult("result", request, "游戏未登录，请先登录");
            return;
        }
        //如果登陆了但是是游客
        if (LoginManager.getVisitorUserInfo() != null && "100".equals(LoginManager.getVisitorUserInfo().getVisitor())) {
            logger.info(LogConfig.tag7003 + " 您当前是游客 ...");
            DialogManager.getInstance().showVisitorRechargeTipsDialog(activity);
            mPayCallBack.onPayFailed();
            return;
        }

        // An empty company server name defaults to the server name. For example, serverName "S1"
        // with no company name sends "S1" for both.
        if (TextUtils.isEmpty(request.getCompanyServerName())) {
            request.setCompanyServerName(request.getServerName());
        }
        // The order is reported before the user fields are overwritten and before validation, so
        // invalid orders are reported too.
        ThirdPartyReporter.reportOrder(request);

        /**
         * 强制使用当前用户登陆数据
         */
        request.setUserNo(LoginManager.getCurrentUserInfo().getUserNo());
        request.setLoginName(LoginManager.getCurrentUserInfo().getLoginName());
        // OrderValidator returns an error message, and null or empty means the order is valid. The
        // message is shown as a toast and added to the failure text.
        String errMsg = OrderValidator.validate(request);
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showToast(errMsg, activity);
            if (SdkManager.getInstance().getPayCallBack() != null) {
                SdkManager.getInstance().getPayCallBack().onFailed(new XJPayException(10001, "订单参数不合法：" + errMsg));
            }
            EventReporter.EventReporterHolder.getInstance().trackPayResult("result", request, "订单参数不合法：" + errMsg);
            mPayCallBack.onPayFailed();
            return;
        }
        // The H5 callback is stored only after every check passes. Earlier returns leave any
        // previously stored callback in place.
        SdkManager.getInstance().setPayH5CallBack(mPayCallBack);
        logger.info(LogConfig.tag7003 + " 跳转至支付页面 ...");
        // Opens the payment dialog with the request and ApiClient.payUrl.
        DialogManager.getInstance().showPayDialog(request, ApiClient.payUrl);
    }

    @Deprecated
    public static String read(String fileName) {
        logger.info(LogConfig.downArrow + " read fileName = " + fileName);
        File file = new File(fileName);
        // The buffer is sized from File.length, which is 0 for a missing file. In that case the
        // read fails, the exception is printed, and both guid and the return value become "".
        Long filelength = file.length();
        byte[] filecontentbyte = new byte[filelength.intValue()];
        try (FileInputStream in = new FileInputStream(file)) {
            in.read(filecontentbyte);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Decodes the bytes as UTF-8 and stores the result in the static guid before returning
            // the same text.
            guid = new String(filecontentbyte, "UTF-8");
            return new String(filecontentbyte, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            System.err.println("The OS does not support " + "UTF-8");
            e.printStackTrace();
            return null;
        }

    }

    public static void register(Activity mActivity, RegisterCallBack mRegisterCallBack) {
        logger.info(LogConfig.tag7002 + LogConfig.downArrow + " registermActivity = " + mActivity + ", mRegisterCallBack = " + mRegisterCallBack + LogConfig.endSeparator);
        LogUtil.debugM(TAG, "register");
        // With a network connection, this only stores the callback and starts no registration
        // flow. Without one, it calls onRegisterFail on the callback just stored.
        if (isInited()) {
            SdkManager.getInstance().setRegisterCallBack(mRegisterCallBack);
            if (!CheckUtil.checkNetworkConnection(mActivity)) {
                ToastUtil.showToast("网络错误", mActivity);
                logger.info(LogConfig.tag7002 + " 网络错误，注册失败...");
                SdkManager.getInstance().getRegisterCallBack().onRegisterFail();
            }
        } else {
            logger.info(LogConfig.tag7002 + "  注册失败，请先授权...");
            ToastUtil.showToast("请授权之后再登录", mActivity);
        }

    }

    /**
     * 注册广告
     */
    public static void registerAds(Activity activity, XJAdType adType, String appId, OnCalviRaAdsListener onCalviRaAdsListener) {
        // Delegates to AdsManager; the listener receives the ad events.
        AdsManager.getInstance().registerAds(activity, adType, appId, onCalviRaAdsListener);
    }

    /**
     * 退出账号监听
     */
    public static void registerLogoutCallBack(LogoutAccountCallBack mLogoutAccountCallBack) {
        SdkLogger.getInstance().d("registerLogoutCallBack mLogoutAccountCallBack = " + mLogoutAccountCallBack);
        logger.info(LogConfig.downArrow + "registerLogoutCallBack mLogoutAccountCallBack = " + mLogoutAccountCallBack + LogConfig.startSeparator);
        // Replaces any previous callback. logoutAccount calls its onLogout and switchAccount calls
        // its onSwitch.
        SdkManager.getInstance().setLogoutAccountCallBack(mLogoutAccountCallBack);
    }

    @Deprecated
    public static void save(String namePath, String guid) {
        logger.info(LogConfig.downArrow + " save namePath = " + namePath + ", message = " + guid);
        // Creates or overwrites the file at namePath and writes the string's bytes in the platform
        // default charset. Failures are only printed.
        try (FileOutputStream outStream = new FileOutputStream(namePath)) {
            outStream.write(guid.getBytes());
            outStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setContext(Activity context) {
        // A null activity is ignored, so the last recorded activity stays current.
        if (context != null) {
            ActivityStack.getInstance().setCreatedActivity(context);
        }
    }

    /**
     * 设置调试模式
     */
    public static void setDebugMode(boolean isUsed) {
        // Global flag read by initImageLoader, which runs once from onCreate.
        Constants.debugMode = isUsed;
    }

    //设置测试域名
    public static void setTestUrl(String url) {
        // Changes the base URL for every later request through ServerConfig.
        ServerConfig.baseUrl = url;
    }

    /**
     * 显示广告
     */
    public static void showAds(Activity activity, XJAdType adType, String appId, XJAdPosition position) {
        // Delegates to AdsManager for the given type, app id and position.
        AdsManager.getInstance().showAds(activity, adType, appId, position);
    }


    public static void showRequestPermission2Set(Activity activity, UserPermissionAuthCallBack userPermissionAuthCallBack) {
        // Shows the permission dialog; the outcome reaches the game through
        // userPermissionAuthCallBack.
        DialogManager.getInstance().showUserPermissionsForCpDialog(activity, userPermissionAuthCallBack);
    }

    @Deprecated
    public static void showSdkFloatWindow(Activity activity) {
        logger.info(LogConfig.downArrow + " showSdkFloatWindowactivity = " + activity + LogConfig.startSeparator);
        LogUtil.debugM(TAG, "showSdkFloatWindow");
        // Shows the SDK floating window over this activity through FloatWindowService.
        FloatWindowService.show(activity);
    }

    /**
     * 非实名开启在线时长接口
     */
    public static void startImmaturityOnlineTime(Context context, UserInfo userInfo) {
        logger.info(LogConfig.downArrow + "startImmaturityOnlineTime context = " + context + ", userInfo = " + userInfo);

        LogUtil.debug(TAG, "startImmaturityOnlineTime : " + userInfo);
        // Does nothing unless ONLINE_TIME_LIMIT_STATUS is "100".
        if ("100".equals(Constants.ONLINE_TIME_LIMIT_STATUS)) {
            // A step below 1 returns before the old loop is removed, so any existing loop keeps
            // running.
            if (Constants.ONLINE_TIME_LIMIT_STEP < 1) {
                return;
            }
            // Cancels and drops a previous loop, so calling start twice leaves only one chain.
            if (runnableOnlineTime != null) {
                handlerOnlineTime.removeCallbacks(runnableOnlineTime);
                runnableOnlineTime = null;
            }

            OnlineTimeRequest request = new OnlineTimeRequest();
            request.setLoginName(userInfo.getLoginName());
            request.setUserNo(userInfo.getUserNo());
            request.setToken(userInfo.getToken());
            logger.info(LogConfig.tag7008 + " 参数：[" + userInfo.getLoginName() + ";" + userInfo.getLoginName() + ";" + userInfo.getUserNo() + " ]");
            // The task is built once and reused by every tick, so each tick sends the login name,
            // user number and token captured here.
            final OnlineTimeTask onlineTimeTask = new OnlineTimeTask(context, request, "", new ActionCallBack() {

                @Override
                public void onActionResult(String actionCode, Object data) {
                    // When the task reports action code "102", the next tick is cancelled and the
                    // immaturity dialog opens with the server's message. Other codes are ignored.
                    if ("102".equals(actionCode)) {
                        BaseResponse response = (BaseResponse) data;
                        handlerOnlineTime.removeCallbacks(runnableOnlineTime);
                        DialogManager.getInstance().closeThirdBindPhoneTipsDialog();
                        DialogManager.getInstance().showImmaturityTipsDialog(context, response.getMsg(), "离开游戏");
                    }
                }
            });
            runnableOnlineTime = new Runnable() {
                @Override
                public void run() {
                    //如果开启了才开启在线时长
                    if ("100".equals(Constants.ONLINE_TIME_LIMIT_STATUS)) {
                        onlineTimeTask.startRequest();
                        // The loop re-posts only while ONLINE_TIME_LIMIT_STATUS is "100". Once it holds
                        // anything else, the loop ends until a new start call.
                        handlerOnlineTime.postDelayed(runnableOnlineTime, Constants.ONLINE_TIME_LIMIT_STEP * 60 * 1000);
                    }
                }
            };
            // The first tick runs 1 s after start, then every ONLINE_TIME_LIMIT_STEP minutes. An
            // interval of 5 gives 5 * 60 * 1000 = 300,000 ms.
            handlerOnlineTime.postDelayed(runnableOnlineTime, 1000);
        }
    }

    /**
     * 在线时长为100永远开启
     */
    public static void startOnlineTimeHeart(Context context, UserInfo userInfo) {
        logger.info(LogConfig.downArrow + "startOnlineTimeHeart context = " + context + ", userInfo = " + userInfo);

        LogUtil.debug(TAG, "startOnlineTimeHeart : " + userInfo);
        // Starting depends on LOGIN_HEART_STATUS and LOGIN_HEART_STEP, and a step below 1 leaves
        // any existing loop running.
        if ("100".equals(Constants.LOGIN_HEART_STATUS)) {
            if (Constants.LOGIN_HEART_STEP < 1) {
                return;
            }
            if (runnableOnlineTimeHeart != null) {
                handlerOnlineTimeHeart.removeCallbacks(runnableOnlineTimeHeart);
                runnableOnlineTimeHeart = null;
            }

            OnlineTimeHeartRequest request = new OnlineTimeHeartRequest();
            request.setLoginName(userInfo.getLoginName());
            request.setUserNo(userInfo.getUserNo());
            request.setToken(userInfo.getToken());
            logger.info(LogConfig.tag7009 + " 参数：[" + userInfo.getLoginName() + ";" + userInfo.getLoginName() + ";" + userInfo.getUserNo() + " ]");
            // Results from the heartbeat request are ignored.
            final OnlineTimeHeartTask heartTask = new OnlineTimeHeartTask(context, request, "", new ActionCallBack() {

                @Override
                public void onActionResult(String actionCode, Object data) {

                }
            });
            runnableOnlineTimeHeart = new Runnable() {
                @Override
                public void run() {
                    //如果开启了才开启在线时长
                    if ("100".equals(Constants.ONLINE_TIME_LIMIT_STATUS)) {
                        if (Constants.onlineTimeHeartEnabled) {
                            heartTask.startRequest();
                        }
                        // The interval is LOGIN_HEART_STEP minutes: a step of 2 gives 2 * 60 *
                        // 1000 = 120,000 ms.
                        handlerOnlineTimeHeart.postDelayed(runnableOnlineTimeHeart, Constants.LOGIN_HEART_STEP * 60 * 1000);
                    }
                }
            };
            // The first heartbeat tick runs 1 s after start.
            handlerOnlineTimeHeart.postDelayed(runnableOnlineTimeHeart, 1000);
        }
    }

    /**
     * 游客在线时长
     */
    public static void startVisitorOnlineTime(Context context) {
        logger.info(LogConfig.downArrow + "startVisitorOnlineTime context = " + context);
        LogUtil.debugM(TAG, "startVisitorOnlineTime ");
        if (handlerOnlineTime == null) {
            return;
        }
        //只处理游客
        if (LoginManager.getVisitorUserInfo() == null) {
            return;
        }
        // The runnable is built once and reused until stopVisitorOnlineTime clears it. Each call
        // cancels its pending tick and posts it again 1 s later, so a second start never leaves
        // two chains ticking.
        if (runnablevisitorOnlineTime == null) {
            runnablevisitorOnlineTime = new Runnable() {
                @Override
                public void run() {
                    // Each tick opens its own DAO and closes it on every path before re-posting or
                    // stopping.
                    VisitorUserDao dao = new VisitorUserDao(context);
                    // Looks up the record by Constants.userNo. A missing record stops the loop
                    // without showing a dialog.
                    VisitorUserInfo userInfo = dao.queryByUserNo(Constants.userNo);
                    if (userInfo != null) {
                        // The stored heartbeat is a numeric string, and a non-numeric value throws
                        // NumberFormatException. Once the count has reached visitorHeartbeatLimit,
                        // the else branch stops the loop and forces the upgrade dialog.
                        if (Integer.parseInt(userInfo.getHeartbeat()) < ServerConfig.visitorHeartbeatLimit) {
                            //判断是不是游客登陆
                            if (Constants.loginName.equals(userInfo.getLoginName())) {
                                userInfo.setModifierTime(DateUtil.dateToStrLong(new Date()));
                                if (Constants.token.equals(userInfo.getToken())) {
                                    // The count rises by one per matching tick. With a limit of
                                    // 60, a stored "59" becomes 60 and is saved. The next tick
                                    // fails the check above and shows the upgrade dialog.
                                    int time = Integer.parseInt(userInfo.getHeartbeat()) + 1;
                                    userInfo.setHeartbeat(String.valueOf(time));
                                    if (time > ServerConfig.visitorHeartbeatLimit) {
                                        dao.close();
                                        handlerOnlineTime.removeCallbacks(runnablevisitorOnlineTime);
                                        DialogManager.getInstance().closeAllDialog();
                                        DialogManager.getInstance().showForceVisitorUpgradeDialog(context);
                                        return;
                                    }
                                }
                                // When the token differs, the record takes the current token and
                                // modifier time without an increment, so counting resumes on the
                                // following tick.
                                userInfo.setToken(Constants.token);
                                dao.updateSession(userInfo);

                            }

                            dao.close();
                            // Re-posts every 60 s, so the limit is measured in minutes of visitor
                            // play.
                            handlerOnlineTime.postDelayed(runnablevisitorOnlineTime, 1000 * 60); // 间隔60秒

                        } else {
                            dao.close();
                            handlerOnlineTime.removeCallbacks(runnablevisitorOnlineTime);
                            DialogManager.getInstance().closeAllDialog();
                            DialogManager.getInstance().showForceVisitorUpgradeDialog(context);
                        }
                    } else {
                        dao.close();
                        // The runnable is not set to null here, so a later start reuses it.
                        handlerOnlineTime.removeCallbacks(runnablevisitorOnlineTime);
                    }
                }
            };
        }

        handlerOnlineTime.removeCallbacks(runnablevisitorOnlineTime);
        handlerOnlineTime.postDelayed(runnablevisitorOnlineTime, 1000);

    }

    /**
     * 非实名停止在线时长接口
     */
    public static void stopImmaturityOnlineTime() {
        logger.info(LogConfig.downArrow + "stopImmaturityOnlineTime ");
        LogUtil.debugM(TAG, "stopImmaturityOnlineTime ");

        // Setting the field to null makes the next start build a fresh task with the new user's
        // data.
        if (runnableOnlineTime != null) {
            handlerOnlineTime.removeCallbacks(runnableOnlineTime);
            runnableOnlineTime = null;
        }
    }

    /**
     * 停止在线时长
     */
    public static void stopOnlineTimeHeart() {
        logger.info(LogConfig.downArrow + "stopOnlineTimeHeart ");
        LogUtil.debugM(TAG, "stopOnlineTimeHeart ");

        // Cancels the pending heartbeat tick and sets the field to null, so the next start builds
        // a new runnable.
        if (runnableOnlineTimeHeart != null) {
            handlerOnlineTimeHeart.removeCallbacks(runnableOnlineTimeHeart);
            runnableOnlineTimeHeart = null;
        }
    }

    /**
     * 游客停止在线时长
     */
    public static void stopVisitorOnlineTime() {
        logger.info(LogConfig.downArrow + "stopVisitorOnlineTime ");
        LogUtil.debugM(TAG, "stopVisitorOnlineTime ");

        // Setting the field to null forces the next startVisitorOnlineTime to build a new runnable
        // that captures its new context.
        if (runnablevisitorOnlineTime != null) {
            handlerOnlineTime.removeCallbacks(runnablevisitorOnlineTime);
            runnablevisitorOnlineTime = null;
        }
    }


    /**
     * 提交角色
     */
    public static void submitUserGameRole(final Context context, UserGameRoleRequest request) {
        SdkLogger.getInstance().d("submitUserGameRole");
        SdkLogger.getInstance(false).d("下游开始提交角色：" + request.toString());
        logger.info(LogConfig.tag7004 + LogConfig.downArrow + " submitUserGameRole  request：[" + ConvertUtil.objToString(request) + " ]" + LogConfig.startSeparator);
        // A mismatched login name stops here without a toast. AccountMismatchHandler runs only
        // when an activity is resumed.
        if (!LoginManager.isSameAccount(request.getLoginName())) {
            if (ActivityStack.getInstance().getResumedActivity() != null) {
                AccountMismatchHandler.handle(ActivityStack.getInstance().getResumedActivity());
            }
            return;
        }
        if (!isLogin()) {
            ToastUtil.showToast("请先登录", context);
            logger.info(LogConfig.tag7003 + " 请先登录 ...");
            return;
        }

        // The second name check runs only when both names are non-empty. A request with an empty
        // loginName skips it.
        if (!TextUtils.isEmpty(request.getLoginName()) && !TextUtils.isEmpty(Constants.loginName)) {
            if (!request.getLoginName().equals(Constants.loginName)) {
                logger.error(LogConfig.tag7004 + LogConfig.startSeparator + "---------游戏提交的用户和当前登录的用户信息不一致，" + "当前用户ID：" + Constants.userNo + "游戏提交的用户ID：" + request.getUserNo());
                return;
            }
        }
        // Defaults the game name to Constants.gameName when the game leaves it empty.
        if (TextUtils.isEmpty(request.getGameName())) {
            request.setGameName(Constants.gameName);
        }
        ThirdPartyReporter.reportGameRole(request);

        if (LoginManager.getCurrentUserInfo() != null) {
            // Adds the current user's bound mobile number in encrypted form; visitors without a
            // current user skip this.
            request.setBindMobileNo(TelephoneUtil.getPhoneEncrypt(LoginManager.getCurrentUserInfo().getBindMobileNo()));
        }
        // Caches the request as JSON, including the encrypted phone set above, before sending.
        Constants.userGameRoleJson = new Gson().toJson(request);

        // Sent without a callback, so the result is not reported back to the game.
        UserGameRoleTask task = new UserGameRoleTask(context, request, "", null);
        task.startRequest();
    }

    public static void switchAccount(final Context context) {
        SdkLogger.getInstance().d(" switchAccount , isSwitch=" + isSwitch);
        logger.info(LogConfig.tag7006 + LogConfig.downArrow + " switchAccount" + LogConfig.endSeparator);
        // A visitor only gets the visitor login center dialog. No session is cleared and no
        // callback fires.
        if (LoginManager.getVisitorUserInfo() != null) {
            logger.info(LogConfig.tag7006 + LogConfig.startSeparator);
            LogUtil.debug(TAG, "switchAccount 游客调用");

            DialogManager.getInstance().showVisitorLoginCenterDialog(context);
        } else {
            // The non-visitor path clears state like logoutAccount, but sets isSwitch and calls
            // onSwitch instead.
            isSwitch = true;
            LoginManager.clearSession();
            ActivityStack.getInstance().finishAll();
            DialogManager.getInstance().closeAllDialog();
            SessionManager.getInstance().clear();
            if (SdkManager.getInstance().getLogoutAccountCallBack() != null) {
                logger.info(LogConfig.tag7006 + LogConfig.startSeparator);
                SdkManager.getInstance().getLogoutAccountCallBack().onSwitch();
            }
        }
    }

    private static void checkInitialized() throws BaseXJException {
        // Checks the application before the resume flag, so a missing onCreate is reported first.
        if (getApplication() == null) {
            throw new BaseXJException("请检查application是否调用UnionGame.onCreate(Application application)");
        }
        if (!isResume) {
            throw new BaseXJException("请检查activity是否调用UnionGame.onResume()");
        }
    }

    private static void initImageLoader(Context mContext) {
        logger.info(LogConfig.tag7001 + "  初始化ImageLoader ");
        // Initializes the shared loader only once. Later calls return before debugMode is read
        // again.
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(mContext);
        ImageLoader.getInstance().init(config);
        if (Constants.debugMode) {
            L.enableLogging();
        } else {
            L.disableLogging();
        }
    }

    /**
     * 处理挂起的弹窗动作，处理后清空
     */
    private static void handlePendingDialog() {
        // Handles at most one action per call. Unknown values do nothing, and the action is reset
        // to "" afterwards in every case.
        if ("FindPassword".equals(PendingDialogAction.pendingAction)) {
            showFindPasswordDialog();
        } else if ("showRootTipsDialog".equals(PendingDialogAction.pendingAction)) {
            DialogManager.getInstance().showVpnTipsDialog(ActivityStack.getInstance().getResumedActivity(), Constants.rootTipsMessage, "离开游戏");
        } else if ("showVpnTipsDialog".equals(PendingDialogAction.pendingAction)) {
            DialogManager.getInstance().showVpnTipsDialog(ActivityStack.getInstance().getResumedActivity(), Constants.VPN_LIMIT_MSG, "离开游戏");
        } else if ("speed".equals(PendingDialogAction.pendingAction)) {
            DialogManager.getInstance().showControlSpeedDialog(ActivityStack.getInstance().getResumedActivity());
        } else if ("custom".equals(PendingDialogAction.pendingAction)) {
            DialogManager.getInstance().closeAllDialog();
            // Closes all dialogs, then after 500 ms dispatches the default login on whichever
            // activity is resumed at that moment. The Handler binds to the calling thread's
            // looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginManager.dispatchDefault(ActivityStack.getInstance().getResumedActivity());
                }
            }, 500);
        } else if ("privacyPolicy".equals(PendingDialogAction.pendingAction)) {
            DialogManager.getInstance().showUserHelpPowerDialog(ActivityStack.getInstance().getResumedActivity(), 4);
        }
        PendingDialogAction.pendingAction = "";
    }


    /**
     * A call with an Activity-typed argument resolves to this overload. Unlike the Context
     * overload, it records the activity after storing the callback and needs no cast.
     */
    public static void authorization(Activity mActivity, HashMap<String, String> dataMap, AuthCallBack mAuthCallBack) {
        SdkLogger.getInstance().d("authorization ==> Param:" + dataMap);
        logger.info(LogConfig.tag7001 + LogConfig.downArrow + " authorization mContext = " + mActivity + ", dataMap = " + dataMap + ", mAuthCallBack = " + mAuthCallBack);
        LoginManager.clearSession();
        finishRestrictedActivities();
        SdkManager.getInstance().setAuthCallBack(mAuthCallBack);
        setContext(mActivity);

        if (!CheckUtil.checkNetworkConnection(mActivity) || dataMap == null) {
            ToastUtil.showToast("网络错误", mActivity);
            logger.info(LogConfig.tag7001 + " 网络错误，授权失败");
            SdkLogger.getInstance().d("网络错误，授权失败");
            SdkManager.getInstance().getAuthCallBack().onAuthFailed();
        } else {
            SdkInitManager.getInstance().init(mActivity, mApplication, dataMap);
        }
    }

    /**
     * 登录接口
     */
    public static void login(Activity mActivity, LoginCallBack mLoginCallBack) {
        SdkLogger.getInstance().d(" loginmActivity = " + mActivity + ", mLoginCallBack = " + mLoginCallBack);
        logger.info(LogConfig.tag7002 + LogConfig.downArrow + " loginmActivity = " + mActivity + ", mLoginCallBack = " + mLoginCallBack + LogConfig.endSeparator);
        try {
            // Requires onCreate and onResume. Failure shows the exception message as a toast and
            // stores no callback.
            checkInitialized();
        } catch (BaseXJException e) {
            e.printStackTrace();
            SdkLogger.getInstance().logThrowable(e);
            ToastUtil.showToast(e.getMessage(), mActivity);
            return;
        }
        // If the version status is "100" with a non-empty URL, the update dialog opens instead of
        // login. Otherwise a tap status of "100" opens its own dialog. Neither path stores
        // mLoginCallBack.
        if (!TextUtils.isEmpty(Constants.SDK_VERSION_STATUS) && "100".equals(Constants.SDK_VERSION_STATUS) && !TextUtils.isEmpty(Constants.SDK_VERSION_URL)) {
            DialogManager.getInstance().showUserCustomDialog(mActivity);
            return;
        } else if ("100".equals(Constants.SDK_VERSION_TAP_STATUS)) {
            DialogManager.getInstance().showUserCustomTapDialog(mActivity);
            return;
        }

        if (isInited()) {
            // Both switches empty takes this branch. Both "100" calls loginByStoredAccount without
            // storing the callback or checking the network. Any other mix, such as
            // phoneAutoShowSwitch "100" with passwordLoginSwitch empty, takes the final branch.
            if (TextUtils.isEmpty(Constants.phoneAutoShowSwitch) && TextUtils.isEmpty(Constants.passwordLoginSwitch)) {
                SdkManager.getInstance().setLoginCallBack(mLoginCallBack);
                if (!CheckUtil.checkNetworkConnection(mActivity)) {
                    ToastUtil.showToast("网络错误", mActivity);
                    logger.info(LogConfig.tag7002 + "  网络错误，登录失败...");
                    DialogManager.getInstance();
                    SdkManager.getInstance().getLoginCallBack().onLoginFail();
                    return;
                }
                // The flags are cleared before dispatch, so only the first login after a switch or
                // logout opens the default login; later calls auto-login.
                if (isSwitch || isLogout) {
                    isSwitch = false;
                    isLogout = false;
                    LogUtil.debug(TAG, "logout or switch ==> login");
                    logger.info(LogConfig.tag7002 + "  登录方式...");
                    LoginManager.dispatchDefault(mActivity);
                } else {
                    LoginManager.autoLogin(mActivity);
                }
            } else if ("100".equals(Constants.phoneAutoShowSwitch) && "100".equals(Constants.passwordLoginSwitch)) {
                LoginManager.loginByStoredAccount(mActivity);
            } else {
                SdkManager.getInstance().setLoginCallBack(mLoginCallBack);
                if (!CheckUtil.checkNetworkConnection(mActivity)) {
                    ToastUtil.showToast("网络错误", mActivity);
                    logger.info(LogConfig.tag7002 + " 网络错误，登录失败");
                    DialogManager.getInstance();
                    SdkManager.getInstance().getLoginCallBack().onLoginFail();
                    return;
                }
                if (isSwitch || isLogout) {
                    logger.info(LogConfig.tag7002 + " 账号切换后的调用。。。");
                    LogUtil.debug(TAG, "属于账号切换后的调用");
                    isSwitch = false;
                    isLogout = false;
                    // Only this branch reads isVisitorSwitch, which picks the visitor login dialog
                    // over dispatchDefault.
                    if (isVisitorSwitch) {
                        logger.info(LogConfig.tag7002 + "  游客登陆。。。");
                        DialogManager.getInstance().showVisitorLoginCenterDialog(mActivity);
                        isVisitorSwitch = false;
                    } else {
                        logger.info(LogConfig.tag7002 + "  一键登陆...");
                        LoginManager.dispatchDefault(mActivity);
                    }
                } else {
                    logger.info(LogConfig.tag7002 + " 自动登录...");
                    LogUtil.debug(TAG, "调用自动登录");
                    LoginManager.autoLogin(mActivity);
                }
            }
        } else {
            // Authorization has not completed, so no callback is stored or called.
            logger.info(LogConfig.tag7002 + "  登录失败，请授权之后再登录...");
            ToastUtil.showToast("请授权之后再登录", mActivity);
        }
    }


}
