/*
 * Holds process-wide mutable settings in public static fields: host parameters, device
 * identifiers, the login session and remote switches. Nothing here synchronizes or persists them,
 * so every value starts at its default in each new process and lasts only until it is overwritten.
 * Other classes read these fields directly; for example, FloatWindowService reads
 * SUSPENDED_BALL_STATUS and YiDunQuickLogin reads YD_BUSINESS_ID.
 */
package com.calvira.sdk.constant;

/**
 * Global SDK state: host init values, device info, login session and the server switches copied by
 * SdkInitializer. A server switch is on only when it holds "100". Fields that code calls equals on
 * start as "".
 */
public class Constants {

    // 调试 / 崩溃日志
    public static boolean debugMode = false;
    public static boolean crashHandlerEnabled = false;

    // 接入参数（SdkInitManager.parseConfig）
    public static String pid;
    public static String gameId;
    public static String unionPid;
    public static String gameName;
    public static String gameVersion;
    public static String gameVersionCode;
    public static String packageName;
    public static String channelCode;
    public static String channelId;
    public static boolean fullScreen = false;
    /**
     * The int default 0 matches neither landscape (2) nor portrait (1) until the host config sets
     * it.
     */
    public static int screenType;
    public static String oaidAssetFileName;
    public static String oaidLibraryString;

    // 设备信息
    public static String virtualImei;
    public static String imei;
    public static String guid;
    public static String oaid;
    public static String androidId;
    public static String idfa;
    public static String mac;
    public static String netIp;
    public static String cpuAbi;
    public static String bandInfo;
    /**
     * Device-check results default to false, so they read as not an emulator and light sensor
     * present until set.
     */
    public static boolean isEmulator = false;
    public static boolean noLightSensor = false;

    // 隐私 / 权限
    public static boolean isSendDeviceInfo = true;
    public static boolean isStorageInfo = false;
    public static String authFlag;
    /**
     * Upper-case names here and below are not constants: every field in this class can be
     * reassigned at runtime.
     */
    public static String SKIP_PERMISSION_REQUEST;
    public static String permissionConfig;

    // 登录状态
    public static int loginType;
    /**
     * loginName and token start empty, not null, so an empty string is the logged-out value.
     */
    public static String loginName = "";
    public static String token = "";
    public static String userNo;
    public static String vipGrade;
    public static String sessionId;
    public static String userNickName;
    public static String certificationStatus;
    /**
     * Login state flags default to false, and their matching texts default to null.
     */
    public static boolean loginStateFlag = false;
    public static String loginStateText;
    public static String loginResultCode;
    public static boolean loginResetFlag = false;
    public static String loginResetText;
    public static String forceCertificationFlag;
    public static String forceCertification;
    public static String certificationMode;
    public static String FORCE_CERTIFICATION_TYPE_A;
    public static String FORCE_CERTIFICATION_TYPE_B;
    public static String CERTIFICATION_TIPS_SHOW_A;
    public static String CERTIFICATION_TIPS_SHOW_B;
    public static String phoneAutoShowSwitch;
    public static String passwordLoginSwitch;
    /**
     * Off by default, so expired-login handling is not skipped unless something sets this.
     */
    public static boolean ignoreLoginExpired = false;

    // 界面传值
    public static String userGameRoleJson;
    /**
     * UI hand-off values are plain statics, so one screen's value stays visible to the next until
     * overwritten.
     */
    public static String selectedGamersRoleId;
    public static String webPageUrl;
    public static String webPageTitle;
    public static String USER_CENTER_STATUS;
    public static String LANDSCAPE_HALF_MODE;
    public static String ONLINE_TIME_SHOW_SWITCH;
    /**
     * On by default, unlike most flags here.
     */
    public static boolean onlineTimeHeartEnabled = true;
    /**
     * Default root notice text; it is mutable and can be replaced at runtime.
     */
    public static String rootTipsMessage = "检测到当前设备已root，为保障账号安全和游戏公平，请在未root的设备上进行游戏。";
    public static String customerService;
    public static String payChannel;

    // 服务端开关（SdkInitializer.applyRemoteSettings）
    public static String LICENSING_AGREEMENT_STATUS = "";
    /**
     * Starts empty, not null, like the status above.
     */
    public static String LICENSING_AGREEMENT_DAY = "";
    /**
     * false at start, so a new process sees the agreement as not yet accepted.
     */
    public static boolean LICENSING_AGREEMENT_AGREED = false;
    public static String LICENSING_AGREEMENT_URL;
    public static String LICENSING_AGREEMENT_URL_1;
    public static String LICENSING_AGREEMENT_URL_2;
    public static String LICENSING_AGREEMENT_URL_3;
    public static String LICENSING_AGREEMENT_URL_4;
    public static String LICENSING_AGREEMENT_URL_5;
    public static String MOBILE_FEEDBACK_LOG_STATUS;
    public static String MOBILE_FEEDBACK_WRITE_LOG_STATUS;
    public static String MOBILE_FEEDBACK_LAST_DAY_UPLOAD_LOG_STATUS;
    public static String MOBILE_FEEDBACK_UPLOAD_LOG_STATUS;
    public static String MOBILE_FEEDBACK_UPLOAD_LOG_DATE;
    public static String MOBILE_FEEDBACK_UPLOAD_LOG_USER_INFO;
    public static String MOBILE_FEEDBACK_BUTTON_STATUS;
    public static String MOBILE_FEEDBACK_ERROR_LOG_STATUS;
    /**
     * Empty until remote settings arrive, which reads as off.
     */
    public static String HOT_CLOUD_STATUS = "";
    public static String HOT_CLOUD_APP_KEY;
    public static String ACTION_CODE_CAPTCHA_ID;
    public static String ACTION_CODE_STATUS;
    public static String TOUTIAO_STATUS = "";
    public static String TOUTIAO_APP_NAME;
    public static String TOUTIAO_CHANNEL;
    public static String TOUTIAO_AID;
    public static String VISITOR_LOGIN_STATUS;
    public static String SDK_VERSION_USER_LOGIN_STATUS;
    public static String SDK_VERSION_USER_REGISTER_STATUS;
    public static String SDK_VERSION_URL;
    public static String SDK_VERSION_STATUS;
    public static String SDK_VERSION_TAP_STATUS;
    public static String PLATFORM_COIN_PAY_URL;
    /**
     * Null until set, so FloatWindowService.show never shows the ball before remote settings
     * arrive.
     */
    public static String SUSPENDED_BALL_STATUS;
    public static String SUSPENDED_BALL_BINDING_PHONE_STATUS;
    public static String SUSPENDED_BALL_PRIVACY_STATUS;
    public static String BT_SUSPENDED_BALL_STATUS;
    public static String BT_SUSPENDED_BALL_URL;
    public static String RED_PACKET_STATUS;
    public static String RED_PACKET_IMAGE;
    public static String RED_PACKET_URL;
    public static String RED_PACKET_CUSTOM_SERVICE_URL;
    public static String ACT_CODE_STATUS;
    public static String ACT_CODE_URL;
    public static String ACT_CODE_INTERFACE_TYPE;
    public static String ACT_CODE_INTERFACE_URL;
    public static String GAME_SPEED_STATUS;
    public static String GISM_STATUS;
    public static String GISM_AID;
    public static String GISM_APP_NAME;
    public static String GISM_CHANNEL;
    public static String VPN_LIMIT_STATUS;
    public static String VPN_LIMIT_MSG;
    public static String ROOT_LIMIT_STATUS;
    public static String GAME_ACTIVATION_CODE_STATUS;
    public static String PHONE_REGISTER_STATUS;
    public static String PHONE_LOGIN_STATUS;
    public static String AGREEMENT_URL;
    public static String USER_CERTIFICATION_STATUS;
    public static String USER_CERTIFICATION_URL;
    public static String LOGIN_CERTIFICATION_STATUS;
    public static String GUARDIANSHIP_AGREEMENT_URL;
    public static String GUARDIANSHIP_URL;
    public static String ONLINE_TIME_LIMIT_STATUS;
    /**
     * Int step fields default to 0 until remote settings assign them.
     */
    public static int ONLINE_TIME_LIMIT_STEP;
    public static String LOGIN_HEART_STATUS;
    public static int LOGIN_HEART_STEP;
    public static String SMS_CODE_STATUS;
    public static String PRIVACY_POLICY_URL;
    public static String CUSTOM_SERVICE_STATUS;
    /**
     * Loaded by CustomServiceActivity.initData, so it must be set before that activity starts.
     */
    public static String CUSTOM_SERVICE_QQ_URL;
    public static String CIM_RED_DOT_STATUS;
    public static String CIM_RED_DOT_SUSPENDED_BALL_STATUS;
    public static String CIM_RED_DOT_PERSONAL_CENTER_STATUS;
    public static String CIM_RED_DOT_URL;
    public static String CIM_RED_DOT_URL_PORT;
    public static String VISITOR_CERTIFICATION_STATUS;
    public static String NO_PHONE_LOGIN_STATUS;
    public static String YD_LOGIN_STATUS;
    /**
     * Read once by YiDunQuickLogin's constructor; setting it after the first getInstance has no
     * effect on that client.
     */
    public static String YD_BUSINESS_ID;
    public static String CHINA_MOBILE_LOGIN_STATUS;
    public static String BT_BOX_AUTO_LOGIN_STATUS;
    public static String CHINA_MOBILE_LOGIN_APP_ID;
    public static String CHINA_MOBILE_LOGIN_APP_KEY;
    public static String CHINA_MOBILE_LOGIN_APP_SECRET;
    public static String OVERSEA_IP_STATUS;
    public static String NO_PHONE_REGISTER_STATUS;
    public static String EMAIL_REGISTER_STATUS;
    public static String EMAIL_REGULAR_EXPRESSION;
    public static String GDT_STATUS;
    public static String GDT_ACTION_SET_ID;
    public static String GDT_APP_SECRET_KEY;
    public static String KUAISHOU_STATUS;
    public static String KUAISHOU_APP_ID;
    public static String KUAISHOU_APP_NAME;
    public static String KUAISHOU_APP_CHANNEL;
    public static String QUICK_LOGIN_DOWNGRADE_STATUS;
    public static String BAIDU_STREAM_DEFAULT_INTERVAL;
    public static String BAIDU_STREAM_STATUS;
    public static boolean BAIDU_INITIALIZED = false;
    /**
     * Empty until remote settings assign it, like the other status fields given a "" default.
     */
    public static String TRACKING_CLOUD_STATUS = "";
    public static String TRACKING_CLOUD_BURYING_POINT_STATUS;
    public static String STORAGE_PERMISSION_ARRAIGN_STATUS;
    public static String TT_AD_STATUS;
    public static String TT_AD_APP_ID;
    public static String TT_AD_CODE_ID;
    public static String TOP_ON_STATUS;
    public static String TOP_ON_APP_ID;
    public static String TOP_ON_APP_KEY;
    public static String TOP_ON_REWARDED_UNIT_ID;
    public static String TOP_ON_BANNER_UNITS;

    /**
     * 设备信息未授权：隐私流程中用户关闭了设备信息（或未同意），不采集设备标识
     */
    public static boolean isDeviceInfoDenied() {
        // Same expression as isPrivacyMode: both return the opposite of isSendDeviceInfo, which
        // starts true, so both report false until that flag is cleared.
        return !isSendDeviceInfo;
    }

    /**
     * 隐私模式：第三方 SDK 不采集 IMEI、MAC、Android ID
     */
    public static boolean isPrivacyMode() {
        // Changing isSendDeviceInfo flips this and isDeviceInfoDenied together.
        return !isSendDeviceInfo;
    }
}
