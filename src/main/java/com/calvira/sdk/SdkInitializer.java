/*
 * Turns a server configuration response into process-wide switches, then starts the tracking,
 * login and dialog libraries that those switches enable. applyConfig stores the response data in
 * the static serverConfig and copies each recognised key of its map form into static Constants
 * fields. initThirdPartySdks later reads those fields and the stored serverConfig, so applyConfig
 * with non-null data has to run first. Most switches count as on only when their string equals
 * "100". The AppLog and TurboAgent listeners and the XJTracking setup share Constants.oaid:
 * whichever listener reports first fills it when empty, and XJTracking uses it only if it is
 * already set at init time.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.kwai.monitor.log.OAIDListener;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.http.response.ConfigResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.tracking.sdk.XJTracking;
import com.calvira.sdk.tracking.sdk.CalviRaInitParam;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.common.FileUtil;
import com.calvira.sdk.util.common.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only the context given at construction; all configuration it reads or writes is static, so
 * every instance sees the values applied through any other instance.
 */
public class SdkInitializer {

    /**
     * Last non-null data passed to applyConfig; it outlives the instance and is dereferenced by
     * initThirdPartySdks whenever the XJTracking branch runs, so it must be set by then.
     */
    private static Config serverConfig;

    private static final String logTag = "SdkInitializer";

    /**
     * Used for preferences, dialogs, login setup, AppLog and TurboAgent, and its application
     * context is used for Tracking.preInit.
     */
    private Context context;

    public SdkInitializer(Context context) {
        this.context = context;
    }


    /**
     * Does nothing unless GDT_STATUS equals "100"; then it initializes GDTAction with the
     * action-set ID and secret currently in Constants and logs a START_APP action.
     */
    private void initGuangDianTong(Application application) {
        if ("100".equals(Constants.GDT_STATUS)) {
            GDTAction.init(application, Constants.GDT_ACTION_SET_ID, Constants.GDT_APP_SECRET_KEY);
            GDTAction.logAction("START_APP");
        }
    }

    private void checkGismStatus(Application application) {
        "100".equals(Constants.GISM_STATUS);
    }


    /**
     * A response with null data is ignored entirely, leaving serverConfig and every Constants
     * field unchanged; otherwise the data object is kept and flattened by ConvertUtil into a
     * string map whose keys drive applyRemoteSettings.
     */
    public void applyConfig(ConfigResponse response) {
        if (response.getData() == null) {
            return;
        }
        // Stored before flattening because initThirdPartySdks reads the XJTracking credentials
        // from this object rather than from Constants; a later non-null response replaces it.
        serverConfig = response.getData();
        applyRemoteSettings(ConvertUtil.convertObjToMap(serverConfig));
    }

    /**
     * Starts each enabled library in a fixed order: Tracking, XJTracking and the install event,
     * the dialogs, AppLog, the BaiduAction interval, the two quick-login setups, TurboAgent,
     * GDTAction, the manifest-keyed BaiduAction init and finally PostInitTask. Every block reads
     * Constants at the moment it runs, so values that applyRemoteSettings writes after this call
     * have no effect here.
     */
    public void initThirdPartySdks(Application application) {
        SdkLogger.getInstance().d(logTag, " 开始解析页面服务开关数据");

        // Tracking starts whenever an app key is present; HOT_CLOUD_STATUS is only logged, not
        // tested. The same key may already have been passed to Tracking.preInit by
        // applyRemoteSettings.
        if (!TextUtils.isEmpty(Constants.HOT_CLOUD_APP_KEY)) {
            SdkLogger.getInstance().logVerbose("热云：已开---------------");
            SdkLogger.getInstance(false).d(logTag, " 热云开关 = " + Constants.HOT_CLOUD_STATUS + ", key = " + Constants.HOT_CLOUD_APP_KEY + ", introduction = " + Constants.channelCode);
            initReyunTracking(application, "_default_");
        }

        // Entered when TRACKING_CLOUD_STATUS is "100" or when EventReporter is open. In the second
        // case XJTracking still starts, but with a false final flag: status "0" with the reporter
        // open gives initXJTracking(..., false).
        if ("100".equals(Constants.TRACKING_CLOUD_STATUS) || EventReporter.EventReporterHolder.getInstance().isOpen()) {
            if ("100".equals(Constants.TRACKING_CLOUD_STATUS)) {
                SdkLogger.getInstance().logVerbose("心迹云：已开---------------");
            }
            // These four values come from serverConfig, not from Constants, and are passed on to
            // initXJTracking unchanged.
            String channelId = serverConfig.getTrackingcloudStatusChannelId();
            String appKey = serverConfig.getTrackingcloudStatusAppId();
            String appSecret = serverConfig.getTrackingcloudStatusAppSecret();
            String baseUrl = serverConfig.getTrackingcloudStatusUrl();
            SdkLogger.getInstance(false).logVerbose(" 心迹云开关 = " + Constants.TRACKING_CLOUD_STATUS + ", channelId = " + channelId + ", appId = " + appKey + ", baseUrl = " + baseUrl + ", introduction = " + Constants.channelCode);
            LogUtil.debugM(logTag, " 心迹云开关 = " + Constants.TRACKING_CLOUD_STATUS + ", channelId = " + channelId + ", appId = " + appKey + ", baseUrl = " + baseUrl + ", introduction = " + Constants.channelCode);
            initXJTracking(application, appKey, channelId, appSecret, baseUrl, Constants.channelCode);
        }

        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        final String isFirstBuryingPoint = "isFirstBuryingPoint";

        if (EventReporter.EventReporterHolder.getInstance().isOpen()) {
            SdkLogger.getInstance().logVerbose("埋点：已开---------------");
            // The flag defaults to true when it has never been written. The first run with the
            // reporter open flips it to false and calls trackInstall once, and later runs read
            // false and skip the call. If the reporter is closed on that first run, the flag stays
            // unset and the install is reported on the first later run where the reporter is open.
            boolean result = preferenceHelper.getBoolean(isFirstBuryingPoint, true);
            if (result) {
                preferenceHelper.putBoolean(isFirstBuryingPoint, false);
                EventReporter.EventReporterHolder.getInstance().trackInstall();
            }
        } else {
            SdkLogger.getInstance().logVerbose("埋点：关闭---------------");
        }

        // The version dialog needs a "100" status and a non-empty SDK_VERSION_URL. The tap dialog
        // checked next depends only on its own status, so one call can request both dialogs.
        if (!TextUtils.isEmpty(Constants.SDK_VERSION_STATUS) && "100".equals(Constants.SDK_VERSION_STATUS) && !TextUtils.isEmpty(Constants.SDK_VERSION_URL)) {
            DialogManager.getInstance().showUserCustomDialog(context);
        }
        if ("100".equals(Constants.SDK_VERSION_TAP_STATUS)) {
            DialogManager.getInstance().showUserCustomTapDialog(context);
        }

        if ("100".equals(Constants.TOUTIAO_STATUS)) {
            // The second argument places the channel code inside a fixed pattern; with channelCode
            // "7" it becomes "toutiao7_add_activce".
            InitConfig ic = new InitConfig(Constants.TOUTIAO_AID, "toutiao" + Constants.channelCode + "_add_activce");
            ic.setAppName(Constants.TOUTIAO_APP_NAME);
            ic.setUriConfig(0);
            ic.setEnablePlay(true);
            ic.setAutoStart(true);
            ic.setLocalTest(true);
            // AppLog logging follows whether SdkLogger's non-default instance is open, the same
            // source that sets TurboAgent's debug flag further down.
            ic.setLogEnable(SdkLogger.getInstance(false).isOpen());
            // In privacy mode AppLog is told not to collect IMEI, MAC or Android ID; otherwise all
            // three are enabled.
            if (Constants.isPrivacyMode()) {
                ic.setImeiEnable(false);
                ic.setMacEnable(false);
                ic.setAndroidIdEnabled(false);
            } else {
                ic.setImeiEnable(true);
                ic.setMacEnable(true);
                ic.setAndroidIdEnabled(true);
            }
            AppLog.setEncryptAndCompress(true);
            // The cast requires context to be an Activity whenever this branch runs. Any other
            // Context raises ClassCastException here, before the header info and OAID observer are
            // set.
            AppLog.init(context, ic, (Activity) context);

            LogUtil.d("头条初始化成功！ appId=" + Constants.TOUTIAO_AID);
            SdkLogger.getInstance().logVerbose( "头条开关：已开---------------");
            SdkLogger.getInstance(false).logVerbose("头条初始化成功！ INTRODUCTION=toutiao" + Constants.channelCode + " appId=" + Constants.TOUTIAO_AID);
            HashMap<String, Object> headInfo = new HashMap<String, Object>();
            headInfo.put("AppName", Constants.TOUTIAO_APP_NAME);
            // The header carries the same app name from Constants that was given to InitConfig
            // above.
            AppLog.setHeaderInfo(headInfo);
            // The observer may fire after this method has returned. It fills Constants.oaid only
            // when nothing has set it yet, then clears it whenever needsLicensingAgreement reports
            // that agreement is still pending, which also erases a value supplied by TurboAgent.
            AppLog.setOaidObserver(new IOaidObserver() {
                @Override
                public void onOaidLoaded(IOaidObserver.Oaid oaid) {
                    if (TextUtils.isEmpty(Constants.oaid)) {
                        Constants.oaid = oaid.id;
                    }
                    if (needsLicensingAgreement()) {
                        Constants.oaid = "";
                    }
                }
            });
            Log.d(logTag, " auto login" + Constants.oaid);
        }
        if ("100".equals(Constants.BAIDU_STREAM_STATUS)) {
            try {
                SdkLogger.getInstance().logVerbose("百度服务开关：已开---------------");
                // A non-numeric BAIDU_STREAM_DEFAULT_INTERVAL makes parseInt throw; the catch
                // prints it, and the permission forwarding and privacy status calls are skipped.
                // With "30" the interval is set to 30 and both later calls run.
                BaiduAction.setActivateInterval(context, Integer.parseInt(Constants.BAIDU_STREAM_DEFAULT_INTERVAL));
                ThirdPartyReporter.forwardDefaultPermissionResult();
                BaiduAction.setPrivacyStatus(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 易盾一键登录
        LogUtil.debug(logTag, "111YD_BUSINESS_ID = " + Constants.YD_BUSINESS_ID + " YD_LOGIN_STATUS=" + Constants.YD_LOGIN_STATUS);
        // Only a non-empty business ID starts YiDun quick login. YD_LOGIN_STATUS is logged above
        // but not tested here.
        if (!TextUtils.isEmpty(Constants.YD_BUSINESS_ID)) {
            LoginManager.initYiDunQuickLogin(context);
            SdkLogger.getInstance().logVerbose("易盾一键登录：已开---------------");
        }

        // 移动一键登录
        if (!TextUtils.isEmpty(Constants.CHINA_MOBILE_LOGIN_APP_ID)) {
            // Quick login through ChinaMobileOneKeyLogin depends only on a non-empty app ID;
            // CHINA_MOBILE_LOGIN_STATUS is not read here.
            ChinaMobileOneKeyLogin.init(context);
            SdkLogger.getInstance().logVerbose("移动一键登录：已开---------------");
        }

        if ("100".equals(Constants.KUAISHOU_STATUS)) {
            SdkLogger.getInstance().logVerbose("快手：已开---------------");
            SdkLogger.getInstance(false).logVerbose("快手：AppId:" + Constants.KUAISHOU_APP_ID + "  appName=" + Constants.KUAISHOU_APP_NAME + "   app_channel=" + Constants.KUAISHOU_APP_CHANNEL);
            // The app ID, name and channel come from Constants, which applyRemoteSettings updates
            // only while KUAISHOU_STATUS is "100".
            TurboAgent.init(TurboConfig.TurboConfigBuilder
                    .create(context)
                    .setAppId(Constants.KUAISHOU_APP_ID)
                    .setAppName(Constants.KUAISHOU_APP_NAME)
                    .setAppChannel(Constants.KUAISHOU_APP_CHANNEL)
                    .setEnableDebug(SdkLogger.getInstance(false).isOpen())
                    .build());
            // Like the AppLog observer, this listener sets Constants.oaid only when it is empty,
            // so whichever library reports first wins. Unlike that observer, it never clears the
            // value.
            TurboAgent.registerOAIDListener(context, new OAIDListener() {
                @Override
                public void OnOAIDValid(String s) {
                    if (TextUtils.isEmpty(Constants.oaid)) {
                        Constants.oaid = s;
                    }
                    SdkLogger.getInstance().i("OAID", "快手-OAID = " + s);
                }
            });
        }

        //广点通
        initGuangDianTong(application);
//数据魔盒状态
        checkGismStatus(application);

        // Called with the Application as its Context and independent of any server switch; it
        // depends only on the two keys that FileUtil resolves.
        initBaidu(application);
        // Runs last, after every enabled library above has been started.
        PostInitTask.getInstance().run(context);
    }

    /**
     * Both keys must pass FileUtil.getMetaKeyCheck and resolve to non-empty values before
     * BaiduAction.init runs. The app key is parsed as a long, and a non-numeric value throws
     * NumberFormatException uncaught out of this method and out of initThirdPartySdks, so
     * PostInitTask does not run. BAIDU_INITIALIZED is set only after init returns.
     */
    private static void initBaidu(Context context) {
        SdkLogger.getInstance().logVerbose(LogConfig.downArrow + "initBaidu application = " + context);
        SdkLogger.getInstance().logVerbose("baidu init");
        final String BAIDU_APP_KEY = "baiduAppKey";
        final String BAIDU_APP_SECRET_KEY = "baiduSecretKey";
        if (!FileUtil.getMetaKeyCheck(context, BAIDU_APP_KEY)) {
            return;
        }
        if (!FileUtil.getMetaKeyCheck(context, BAIDU_APP_SECRET_KEY)) {
            return;
        }
        String appKey = FileUtil.getMetaByKey(context, BAIDU_APP_KEY);
        String appSecretKey = FileUtil.getMetaByKey(context, BAIDU_APP_SECRET_KEY);
        SdkLogger.getInstance(false).d("baidu==", "appKey: " + appKey);
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecretKey)) {
            BaiduAction.setPrintLog(false);
            BaiduAction.init(context, Long.parseLong(appKey), appSecretKey);
            Constants.BAIDU_INITIALIZED = true;
        }
    }


    /**
     * True only while the agreement switch is "100" and the user has not agreed. The AppLog
     * observer evaluates it each time it fires, so it reflects the state at that moment.
     */
    private boolean needsLicensingAgreement() {
        return "100".equals(Constants.LICENSING_AGREEMENT_STATUS) && !Constants.LICENSING_AGREEMENT_AGREED;
    }

    /**
     * A known OAID is handed over directly; otherwise oaid is left unset and the asset file name
     * and library string from Constants are passed instead. The final flag is true only when
     * TRACKING_CLOUD_STATUS is "100". Any exception during setup is caught and printed, so a
     * failure here does not stop the libraries started after it.
     */
    private static void initXJTracking(Application appContext, String appKey, String channelId, String appSecret, String baseUrl, String introduction) {
        SdkLogger.getInstance().logInfo(LogConfig.downArrow + "initXJTracking appContext = " + appContext + ", channelId = " + channelId + ", appId = " + appKey + ", baseUrl = " + baseUrl + ", introduction = " + introduction);
        LogUtil.debugM(logTag, "appContext = " + appContext + ", channelId = " + channelId + ", appId = " + appKey + ", baseUrl = " + baseUrl + ", introduction = " + introduction);
        try {
            CalviRaInitParam calviRaInitParam = new CalviRaInitParam();
            calviRaInitParam.appKey = appKey;
            calviRaInitParam.appSecret = appSecret;
            calviRaInitParam.channelId = channelId;
            if (!TextUtils.isEmpty(Constants.oaid)) {
                calviRaInitParam.oaid = Constants.oaid;
            } else {
                calviRaInitParam.assetFileName = Constants.oaidAssetFileName;
                calviRaInitParam.oaidLibraryString = Constants.oaidLibraryString;
            }
            XJTracking.initWithKeyAndChannelId(appContext, baseUrl, calviRaInitParam, introduction, "100".equals(Constants.TRACKING_CLOUD_STATUS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts Tracking with debug mode off, the current HOT_CLOUD_APP_KEY and the channel passed
     * in, which initThirdPartySdks fixes at "_default_".
     */
    private static void initReyunTracking(Application appContext, String channelId) {

        Tracking.setDebugMode(false);
        InitParameters initparameters = new InitParameters();
        initparameters.appKey = Constants.HOT_CLOUD_APP_KEY;
        initparameters.channelId = channelId;
        Tracking.initWithKeyAndChannelId(appContext, initparameters);
    }

    /**
     * Each recognised key overwrites one Constants field only when it is present. Keys missing
     * from this response leave their fields as they were, whether at the default or at an earlier
     * response's value. Fields are written in the order shown, which matters wherever a later
     * check reads a status written earlier in the same call.
     */
    private void applyRemoteSettings(Map<String, String> config) {
        // 网络许可协议弹框
        if (config.containsKey("licensingAgreementStatus")) {
            Constants.LICENSING_AGREEMENT_STATUS = config.get("licensingAgreementStatus");
            LogUtil.e("==>licensingAgreementStatus==" + Constants.LICENSING_AGREEMENT_STATUS);
        }
        if (config.containsKey("licensingAgreementStatusDay")) {
            Constants.LICENSING_AGREEMENT_DAY = config.get("licensingAgreementStatusDay");
        LogUtil.e("==>licensingAgreementStatusDay==" + Constants.LICENSING_AGREEMENT_DAY);
        }
        if (config.containsKey("licensingAgreementStatusUrl")) {
            Constants.LICENSING_AGREEMENT_URL = config.get("licensingAgreementStatusUrl");
        LogUtil.e("==>licensingAgreementStatusUrl==" + Constants.LICENSING_AGREEMENT_URL);
        }
        if (config.containsKey("licensingAgreementStatusUrl_1")) {
            Constants.LICENSING_AGREEMENT_URL_1 = config.get("licensingAgreementStatusUrl_1");
            LogUtil.e("==>licensingAgreementStatusUrl_1==" + Constants.LICENSING_AGREEMENT_URL_1);
        }
        if (config.containsKey("licensingAgreementStatusUrl_2")) {
            Constants.LICENSING_AGREEMENT_URL_2 = config.get("licensingAgreementStatusUrl_2");
            LogUtil.e("==>licensingAgreementStatusUrl_2==" + Constants.LICENSING_AGREEMENT_URL_2);
        }
        if (config.containsKey("licensingAgreementStatusUrl_3")) {
            Constants.LICENSING_AGREEMENT_URL_3 = config.get("licensingAgreementStatusUrl_3");
            LogUtil.e("==>licensingAgreementStatusUrl_3==" + Constants.LICENSING_AGREEMENT_URL_3);
        }
        if (config.containsKey("licensingAgreementStatusUrl_4")) {
            Constants.LICENSING_AGREEMENT_URL_4 = config.get("licensingAgreementStatusUrl_4");
            LogUtil.e("==>licensingAgreementStatusUrl_4==" + Constants.LICENSING_AGREEMENT_URL_4);
        }
        if (config.containsKey("licensingAgreementStatusUrl_5")) {
            Constants.LICENSING_AGREEMENT_URL_5 = config.get("licensingAgreementStatusUrl_5");
            LogUtil.e("==>licensingAgreementStatusUrl_5==" + Constants.LICENSING_AGREEMENT_URL_5);
        }
        // 上传日志
        if (config.containsKey("mobileFeedbackLogStatus")) {
            Constants.MOBILE_FEEDBACK_LOG_STATUS = config.get("mobileFeedbackLogStatus");
        }
        if (config.containsKey("mobileFeedbackWriteLogStatus")) {
            Constants.MOBILE_FEEDBACK_WRITE_LOG_STATUS = config.get("mobileFeedbackWriteLogStatus");
        }
        if (config.containsKey("mobileFeedbackLastDayUploadLogStatus")) {
            Constants.MOBILE_FEEDBACK_LAST_DAY_UPLOAD_LOG_STATUS = config.get("mobileFeedbackLastDayUploadLogStatus");
        }
        if (config.containsKey("mobileFeedbackUploadLogStatus")) {
            Constants.MOBILE_FEEDBACK_UPLOAD_LOG_STATUS = config.get("mobileFeedbackUploadLogStatus");
        }
        if (config.containsKey("mobileFeedbackUploadLogDate")) {
            Constants.MOBILE_FEEDBACK_UPLOAD_LOG_DATE = config.get("mobileFeedbackUploadLogDate");
        }
        if (config.containsKey("mobileFeedbackUploadLogUserInfo")) {
            Constants.MOBILE_FEEDBACK_UPLOAD_LOG_USER_INFO = config.get("mobileFeedbackUploadLogUserInfo");
        }
        if (config.containsKey("mobileFeedbackButtonStatus")) {
            Constants.MOBILE_FEEDBACK_BUTTON_STATUS = config.get("mobileFeedbackButtonStatus");
        }
        if (config.containsKey("mobileFeedbackErrorLogStatus")) {
            Constants.MOBILE_FEEDBACK_ERROR_LOG_STATUS = config.get("mobileFeedbackErrorLogStatus");
        }

        // These lines print the current values, including those this response did not change.
        LogUtil.debug("==>mobileFeedbackLogStatus：" + Constants.MOBILE_FEEDBACK_LOG_STATUS);
        LogUtil.debug("==>mobileFeedbackWriteLogStatus：" + Constants.MOBILE_FEEDBACK_WRITE_LOG_STATUS);
        LogUtil.debug("==>mobileFeedbackLastDayUploadLogStatus：" + Constants.MOBILE_FEEDBACK_LAST_DAY_UPLOAD_LOG_STATUS);
        LogUtil.debug("==>mobileFeedbackUploadLogStatus：" + Constants.MOBILE_FEEDBACK_UPLOAD_LOG_STATUS);
        LogUtil.debug("==>mobileFeedbackUploadLogDate：" + Constants.MOBILE_FEEDBACK_UPLOAD_LOG_DATE);
        LogUtil.debug("==>mobileFeedbackUploadLogUserInfo：" + Constants.MOBILE_FEEDBACK_UPLOAD_LOG_USER_INFO);
        LogUtil.debug("==>mobileFeedbackButtonStatus：" + Constants.MOBILE_FEEDBACK_BUTTON_STATUS);
        LogUtil.debug("==>mobileFeedbackErrorLogStatus：" + Constants.MOBILE_FEEDBACK_ERROR_LOG_STATUS);
        // 热云
        if (config.containsKey("hotCloudStatisticsStatus")) {
            // HOT_CLOUD_STATUS only feeds a log line in initThirdPartySdks; the presence of the
            // app key below is what starts Tracking.
            Constants.HOT_CLOUD_STATUS = config.get("hotCloudStatisticsStatus");
        }
        if (config.containsKey("hotCloudStatisticsStatusAndroidAppKey")) {
            Constants.HOT_CLOUD_APP_KEY = config.get("hotCloudStatisticsStatusAndroidAppKey");
            // preInit runs as soon as the key arrives, ahead of the full initWithKeyAndChannelId
            // in initThirdPartySdks, and it uses the application context rather than the held
            // context.
            Tracking.preInit(context.getApplicationContext(), Constants.HOT_CLOUD_APP_KEY);
        }
        // actionCode
        if (config.containsKey("actionCodeStatusCaptchaId")) {
            Constants.ACTION_CODE_CAPTCHA_ID = config.get("actionCodeStatusCaptchaId");
        }
        if (config.containsKey("actionCodeStatus")) {
            Constants.ACTION_CODE_STATUS = config.get("actionCodeStatus");
        }
        // 头条
        if (config.containsKey("toutiaoStatisticsStatus")) {
            // The AID and app name written here feed the AppLog InitConfig. TOUTIAO_CHANNEL is not
            // read by initThirdPartySdks, which builds its channel string from channelCode.
            Constants.TOUTIAO_STATUS = config.get("toutiaoStatisticsStatus");
        }
        if (config.containsKey("toutiaoStatisticsStatusAppName")) {
            Constants.TOUTIAO_APP_NAME = config.get("toutiaoStatisticsStatusAppName");
        }
        if (config.containsKey("toutiaoStatisticsStatusChannel")) {
            Constants.TOUTIAO_CHANNEL = config.get("toutiaoStatisticsStatusChannel");
        }
        if (config.containsKey("toutiaoStatisticsStatusAid")) {
            Constants.TOUTIAO_AID = config.get("toutiaoStatisticsStatusAid");
        }

        // 游客登录
        if (config.containsKey("visitorLoginStatus")) {
            Constants.VISITOR_LOGIN_STATUS = config.get("visitorLoginStatus");
        }

        if (config.containsKey("sdkVersionUserLoginStatus")) {
            Constants.SDK_VERSION_USER_LOGIN_STATUS = config.get("sdkVersionUserLoginStatus");
            LogUtil.e("==>sdkVersionUserLoginStatus==" + Constants.SDK_VERSION_USER_LOGIN_STATUS);
        }
        if (config.containsKey("sdkVersionUserRegisterStatus")) {
            Constants.SDK_VERSION_USER_REGISTER_STATUS = config.get("sdkVersionUserRegisterStatus");
            LogUtil.e("==>userRegisterStatus==" + Constants.SDK_VERSION_USER_REGISTER_STATUS);
        }
        if (config.containsKey("sdkVersionUrl")) {
            // SDK_VERSION_URL and SDK_VERSION_STATUS together decide whether the custom dialog is
            // shown; sdkVersionTapStatus alone controls the tap dialog.
            Constants.SDK_VERSION_URL = config.get("sdkVersionUrl");
        }
        if (config.containsKey("sdkVersionStatus")) {
            Constants.SDK_VERSION_STATUS = config.get("sdkVersionStatus");
            LogUtil.e("==>SDK_VERSION_STATUS==" + Constants.SDK_VERSION_STATUS);
        }
        if (config.containsKey("sdkVersionTapStatus")) {
            Constants.SDK_VERSION_TAP_STATUS = config.get("sdkVersionTapStatus");
        }

        // 平台币
        if (config.containsKey("platformCoinPayUrl")) {
            Constants.PLATFORM_COIN_PAY_URL = config.get("platformCoinPayUrl");
        }
        // 悬浮球
        if (config.containsKey("suspendedBallStatus")) {
            Constants.SUSPENDED_BALL_STATUS = config.get("suspendedBallStatus");
        }
        if (config.containsKey("suspendedBallBindingPhoneStatus")) {
            Constants.SUSPENDED_BALL_BINDING_PHONE_STATUS = config.get("suspendedBallBindingPhoneStatus");
        }
        if (config.containsKey("suspendedBallPrivacyStatus")) {
            Constants.SUSPENDED_BALL_PRIVACY_STATUS = config.get("suspendedBallPrivacyStatus");
        }
        if (config.containsKey("btSuspendedBallStatus")) {
            Constants.BT_SUSPENDED_BALL_STATUS = config.get("btSuspendedBallStatus");
        }
        if (config.containsKey("btSuspendedBallStatusUrl")) {
            Constants.BT_SUSPENDED_BALL_URL = config.get("btSuspendedBallStatusUrl");
        }
        // 红包
        if (config.containsKey("redPacketSuspendedBallStatus")) {
            Constants.RED_PACKET_STATUS = config.get("redPacketSuspendedBallStatus");
        }
        if (config.containsKey("redPacketSuspendedBallStatusImage")) {
            Constants.RED_PACKET_IMAGE = config.get("redPacketSuspendedBallStatusImage");
        }
        if (config.containsKey("redPacketSuspendedBallStatusUrl")) {
            Constants.RED_PACKET_URL = config.get("redPacketSuspendedBallStatusUrl");
        }
        if (config.containsKey("redPacketSuspendedBallStatusCustomServiceUrl")) {
            Constants.RED_PACKET_CUSTOM_SERVICE_URL = config.get("redPacketSuspendedBallStatusCustomServiceUrl");
        }
        // 兑换码
        if (config.containsKey("actCodeStatus")) {
            Constants.ACT_CODE_STATUS = config.get("actCodeStatus");
        }
        if (config.containsKey("actCodeStatusUrl")) {
            Constants.ACT_CODE_URL = config.get("actCodeStatusUrl");
        }
        if (config.containsKey("actCodeStatusInterfaceType")) {
            Constants.ACT_CODE_INTERFACE_TYPE = config.get("actCodeStatusInterfaceType");
        }
        if (config.containsKey("actCodeStatusInterfaceUrl")) {
            Constants.ACT_CODE_INTERFACE_URL = config.get("actCodeStatusInterfaceUrl");
        }
        // 游戏加速
        if (config.containsKey("gameSpeedStatus")) {
            Constants.GAME_SPEED_STATUS = config.get("gameSpeedStatus");
        }
        // 数据魔盒
        if (config.containsKey("gismStatisticsStatus")) {
            Constants.GISM_STATUS = config.get("gismStatisticsStatus");
        }
        // The three sub-keys are read only when GISM_STATUS, possibly just updated above, is
        // "100". With any other status they are ignored and their fields keep their previous
        // values.
        if ("100".equals(Constants.GISM_STATUS)) {
            if (config.containsKey("gismStatisticsAId")) {
                Constants.GISM_AID = config.get("gismStatisticsAId");
            }
            if (config.containsKey("gismStatisticsAppName")) {
                Constants.GISM_APP_NAME = config.get("gismStatisticsAppName");
            }
            if (config.containsKey("gismStatisticsChannel")) {
                Constants.GISM_CHANNEL = config.get("gismStatisticsChannel");
            }
        }
        if (config.containsKey("vpnLimitStatus")) {
            Constants.VPN_LIMIT_STATUS = config.get("vpnLimitStatus");
        }
        if (config.containsKey("vpnLimitStatusMsg")) {
            Constants.VPN_LIMIT_MSG = config.get("vpnLimitStatusMsg");
        }

        // root管控
        if (config.containsKey("rootLimitStatus")) {
            Constants.ROOT_LIMIT_STATUS = config.get("rootLimitStatus");
        }

        // 激活码
        if (config.containsKey("gameActivationCodeStatus")) {
            Constants.GAME_ACTIVATION_CODE_STATUS = config.get("gameActivationCodeStatus");
        }

        // 手机号码注册
        if (config.containsKey("phoneRegisterStatus")) {
            Constants.PHONE_REGISTER_STATUS = config.get("phoneRegisterStatus");
        }
        // 手机号登录
        if (config.containsKey("phoneLoginStatus")) {
            Constants.PHONE_LOGIN_STATUS = config.get("phoneLoginStatus");
        }
        if (config.containsKey("agreementStatus")) {
            // AGREEMENT_URL changes only when the response carries agreementStatus equal to "100"
            // together with a URL; agreementStatus itself is not stored.
            if ("100".equals(config.get("agreementStatus"))) {
                if (config.containsKey("agreementStatusUrl")) {
                    Constants.AGREEMENT_URL = config.get("agreementStatusUrl");
                }
            }
        }
        // 实名认证
        if (config.containsKey("userCertificationStatus")) {
            Constants.USER_CERTIFICATION_STATUS = config.get("userCertificationStatus");
        }
        if (config.containsKey("userCertificationStatusUrl")) {
            Constants.USER_CERTIFICATION_URL = config.get("userCertificationStatusUrl");
        }

        // 登录认证
        if (config.containsKey("loginCertificationStatus")) {
            Constants.LOGIN_CERTIFICATION_STATUS = config.get("loginCertificationStatus");
        }
        // 监护协议
        if (config.containsKey("agreementStatusGuardianshipUrl")) {
            // One value feeds both guardianship fields, so they are equal after any response that
            // contains this key.
            Constants.GUARDIANSHIP_AGREEMENT_URL = config.get("agreementStatusGuardianshipUrl");
            Constants.GUARDIANSHIP_URL = config.get("agreementStatusGuardianshipUrl");
        }

        if (config.containsKey("onlinetimeLimitStatus")) {
            Constants.ONLINE_TIME_LIMIT_STATUS = config.get("onlinetimeLimitStatus");
        }
        if (config.containsKey("onlinetimeLimitStatusStep")) {
            // Parsed with Integer.parseInt, so "30" gives 30. A non-numeric value throws
            // NumberFormatException, which leaves this field and every later key in the method
            // unapplied. The same holds for loginHeartStatusStep below.
            Constants.ONLINE_TIME_LIMIT_STEP = Integer.parseInt(config.get("onlinetimeLimitStatusStep"));
        }
        // 登录心跳
        if (config.containsKey("loginHeartStatus")) {
            Constants.LOGIN_HEART_STATUS = config.get("loginHeartStatus");
        }
        if (config.containsKey("loginHeartStatusStep")) {
            Constants.LOGIN_HEART_STEP = Integer.parseInt(config.get("loginHeartStatusStep"));
        }
        // 短信验证
        if (config.containsKey("smsCodeStatus")) {
            Constants.SMS_CODE_STATUS = config.get("smsCodeStatus");
        }
        // 隐私协议
        if (config.containsKey("agreementStatusPrivacyPolicyUrl")) {
            Constants.PRIVACY_POLICY_URL = config.get("agreementStatusPrivacyPolicyUrl");
        }
        // 客服
        if (config.containsKey("customServiceStatus")) {
            Constants.CUSTOM_SERVICE_STATUS = config.get("customServiceStatus");
        }
        if (config.containsKey("customerService")) {
            Constants.customerService = config.get("customerService");
        }
        // 客服qq
        if (config.containsKey("customServiceStatusQQUrl")) {
            Constants.CUSTOM_SERVICE_QQ_URL = config.get("customServiceStatusQQUrl");
        }
        // 消息红点
        if (config.containsKey("cimRedDotStatus")) {
            Constants.CIM_RED_DOT_STATUS = config.get("cimRedDotStatus");
        }
        if (config.containsKey("cimRedDotSuspendedBallStatus")) {
            Constants.CIM_RED_DOT_SUSPENDED_BALL_STATUS = config.get("cimRedDotSuspendedBallStatus");
        }
        if (config.containsKey("cimRedDotPersonalCenterStatus")) {
            Constants.CIM_RED_DOT_PERSONAL_CENTER_STATUS = config.get("cimRedDotPersonalCenterStatus");
        }

        if (config.containsKey("cimRedDotUrl")) {
            Constants.CIM_RED_DOT_URL = config.get("cimRedDotUrl");
        }
        if (config.containsKey("cimRedDotUrlPort")) {
            Constants.CIM_RED_DOT_URL_PORT = config.get("cimRedDotUrlPort");
        }

        // 游客实名
        if (config.containsKey("visitorCertificationStatus")) {
            Constants.VISITOR_CERTIFICATION_STATUS = config.get("visitorCertificationStatus");
        }
        // 免手机号登录
        if (config.containsKey("noPhoneLoginStatus")) {
            Constants.NO_PHONE_LOGIN_STATUS = config.get("noPhoneLoginStatus");
        }
        // 易盾一键登录
        if (config.containsKey("yiDunPhoneLoginStatus")) {
            Constants.YD_LOGIN_STATUS = config.get("yiDunPhoneLoginStatus");
        }
        if (config.containsKey("yiDunPhoneLoginBusinessID")) {
            // An empty business ID from the server is ignored rather than stored, so a non-empty
            // ID set earlier survives.
            if (!TextUtils.isEmpty(config.get("yiDunPhoneLoginBusinessID"))) {
                Constants.YD_BUSINESS_ID = config.get("yiDunPhoneLoginBusinessID");
            }
        }

        // 移动一键登录
        if (config.containsKey("chinaMobileLoginStatus")) {
            Constants.CHINA_MOBILE_LOGIN_STATUS = config.get("chinaMobileLoginStatus");
        }
        // 盒子自动登录
        if (config.containsKey("btBoxAutoLoginStatus")) {
            Constants.BT_BOX_AUTO_LOGIN_STATUS = config.get("btBoxAutoLoginStatus");
        }
        // 一键登录AppID
        if (config.containsKey("chinaMobileLoginAppID")) {
            // A non-empty value here makes initThirdPartySdks start ChinaMobileOneKeyLogin.
            Constants.CHINA_MOBILE_LOGIN_APP_ID = config.get("chinaMobileLoginAppID");
        }
        // 一键登录appkey
        if (config.containsKey("chinaMobileLoginAppkey")) {
            Constants.CHINA_MOBILE_LOGIN_APP_KEY = config.get("chinaMobileLoginAppkey");
        }

        if (config.containsKey("chinaMobileLoginAppSecret")) {
            Constants.CHINA_MOBILE_LOGIN_APP_SECRET = config.get("chinaMobileLoginAppSecret");
        }
        if (config.containsKey("overseaIpStatus")) {
            Constants.OVERSEA_IP_STATUS = config.get("overseaIpStatus");
        }
        // 免手机号注册开关
        if (config.containsKey("noPhoneRegisterStatus")) {
            Constants.NO_PHONE_REGISTER_STATUS = config.get("noPhoneRegisterStatus");
        }
        // 邮箱注册开关
        if (config.containsKey("emailRegisterStatus")) {
            Constants.EMAIL_REGISTER_STATUS = config.get("emailRegisterStatus");
        }
        // 邮箱注册正则
        if (config.containsKey("emailRegularExpression")) {
            Constants.EMAIL_REGULAR_EXPRESSION = config.get("emailRegularExpression");
        }
        // 广点通
        if (config.containsKey("guangDianTongStatisticsStatus")) {
            // Status, action-set ID and secret are stored independently, so initGuangDianTong may
            // pair a new status with an ID or secret kept from an earlier response or default.
            Constants.GDT_STATUS = config.get("guangDianTongStatisticsStatus");
        }
        if (config.containsKey("guangDianTongActionSetId")) {
            Constants.GDT_ACTION_SET_ID = config.get("guangDianTongActionSetId");
        }
        if (config.containsKey("guangDianTongAppSecretKey")) {
            Constants.GDT_APP_SECRET_KEY = config.get("guangDianTongAppSecretKey");
        }

        // 快手
        if (config.containsKey("kuaiShouStatus")) {
            // Stored before the gated block further down, so a response that switches
            // KUAISHOU_STATUS to "100" also applies its app ID, name and channel in the same call.
            Constants.KUAISHOU_STATUS = config.get("kuaiShouStatus");
        }

        //快速登录  登录方式降级处理
        if (config.containsKey("quickLoginDowngradeDealStatus")) {
            Constants.QUICK_LOGIN_DOWNGRADE_STATUS = config.get("quickLoginDowngradeDealStatus");
        }

        //百度 流量统计
        if (config.containsKey("baiduStreamStatusDefaultInterval")) {
            // Kept as a string; initThirdPartySdks parses it to an int only when
            // BAIDU_STREAM_STATUS is "100".
            Constants.BAIDU_STREAM_DEFAULT_INTERVAL = config.get("baiduStreamStatusDefaultInterval");
        }
        if (config.containsKey("baiduStreamStatus")) {
            Constants.BAIDU_STREAM_STATUS = config.get("baiduStreamStatus");
        }

        // Besides gating these keys, the same status decides whether initThirdPartySdks starts
        // TurboAgent.
        if ("100".equals(Constants.KUAISHOU_STATUS)) {
            // 快手
            if (config.containsKey("kuaiShouAppId")) {
                Constants.KUAISHOU_APP_ID = config.get("kuaiShouAppId");
            }
            if (config.containsKey("kuaiShouAppName")) {
                Constants.KUAISHOU_APP_NAME = config.get("kuaiShouAppName");
            }
            if (config.containsKey("kuaiShouAppChannel")) {
                Constants.KUAISHOU_APP_CHANNEL = config.get("kuaiShouAppChannel");
            }
        }
        // 心迹云
        if (config.containsKey("trackingcloudStatus")) {
            // Together with EventReporter's open state, this status decides whether
            // initThirdPartySdks starts XJTracking and which final flag it passes.
            Constants.TRACKING_CLOUD_STATUS = config.get("trackingcloudStatus");
        }
        if (config.containsKey("trackingcloudBuryingPointStatus")) {
            Constants.TRACKING_CLOUD_BURYING_POINT_STATUS = config.get("trackingcloudBuryingPointStatus");
        }
        // 存储权限
        if (config.containsKey("storagePermissionArraignStatus")) {
            Constants.STORAGE_PERMISSION_ARRAIGN_STATUS = config.get("storagePermissionArraignStatus");
        }
        // 穿山甲广告
        if (config.containsKey("ttAdStatus")) {
            // This class only stores the advertising fields below and starts no library for them.
            Constants.TT_AD_STATUS = config.get("ttAdStatus");
        }
        if (config.containsKey("ttAdAppId")) {
            Constants.TT_AD_APP_ID = config.get("ttAdAppId");
        }
        if (config.containsKey("ttAdCodeId")) {
            Constants.TT_AD_CODE_ID = config.get("ttAdCodeId");
        }
        // TopOn广告
        if (config.containsKey("topOnStatus")) {
            Constants.TOP_ON_STATUS = config.get("topOnStatus");
        }
        if (config.containsKey("topOnAppId")) {
            Constants.TOP_ON_APP_ID = config.get("topOnAppId");
        }
        if (config.containsKey("topOnAppKey")) {
            Constants.TOP_ON_APP_KEY = config.get("topOnAppKey");
        }
        if (config.containsKey("topOnRewardedUnitId")) {
            Constants.TOP_ON_REWARDED_UNIT_ID = config.get("topOnRewardedUnitId");
        }
        if (config.containsKey("topOnBannerUnits")) {
            Constants.TOP_ON_BANNER_UNITS = config.get("topOnBannerUnits");
        }
    }


}
