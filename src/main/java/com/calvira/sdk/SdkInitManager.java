/*
 * Drives SDK startup as a singleton, keeping its results in the static Constants fields and the
 * static authorized flag. init parses the host's parameters, then fetches the service switch
 * config. That config's callback applies it and runs the privacy check, which shows the privacy
 * dialog or calls startInit, directly or through checkStoragePermission. startInit gathers device
 * identifiers; 200 ms later initAfterAuth sends the startup requests, and after another 500 ms it
 * sets authorized and fires the auth success callback. context and initializer are only set in
 * init, so every later step depends on init having run first.
 */
package com.calvira.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.constant.SpKeys;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.DeviceActiveRequest;
import com.calvira.sdk.http.response.ConfigResponse;
import com.calvira.sdk.http.response.WebGameConfigResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.SdkManager;
import com.calvira.sdk.receiver.HomeListenerReceiver;
import com.calvira.sdk.tracking.sdk.GetOAIDHelperNew;
import com.calvira.sdk.tracking.sdk.OnGetOAIResultListener;
import com.calvira.sdk.util.ChannelHelper;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.common.DateUtil;
import com.calvira.sdk.util.common.FileUtil;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.demo.TestUtils;

import java.util.HashMap;
import java.util.Map;

public class SdkInitManager {
    /**
     * Set in init and used by every later step; init must run before startInit or the privacy and
     * permission paths.
     */
    private Context context;
    private Application application; // 全局application
    private SdkInitializer initializer;

    private static final SdkInitManager instance = new SdkInitManager();
    /**
     * Static, and set to true only in the delayed runnable at the end of initAfterAuth; nothing
     * shown resets it.
     */
    private static boolean authorized = false; // 认证成功的标识

    // 创建单例
    private SdkInitManager() {
    }

    public static SdkInitManager getInstance() {
        return instance;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    /**
     * Fills device identifiers into Constants. IMEI first takes the virtual IMEI and guid is built
     * from pid, so both have values even when device-info permission is denied and the method
     * returns early.
     */
    private void initDeviceInfo() {
        // 虚拟IMEI
        Constants.virtualImei = TelephoneUtil.getVirtualIMEI(context);
        Constants.imei = Constants.virtualImei;

        Constants.guid = TelephoneUtil.getGuid(context, Constants.pid);

        // 如果未申请相关权限(设备信息)，无法获取设备信息
        if (Constants.isDeviceInfoDenied()) {
            SdkLogger.getInstance().debug("未申请设备信息权限，无法获取设备信息");
            return;
        }

        SdkLogger.getInstance().debug("已同意申请设备信息权限，开始获取设备信息");
        // 从SP取oaid
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        // OAID precedence: a value passed in by the host through saveConfigFromMap wins, then the
        // one saved in preferences, then the asynchronous lookup below.
        if (TextUtils.isEmpty(Constants.oaid) && !TextUtils.isEmpty(preferenceHelper.getString("oaid"))) {
            Constants.oaid = preferenceHelper.getString("oaid");
            SdkLogger.getInstance(true).debug("获取sp的OAID成功：" + Constants.oaid);
        }

        Constants.imei = TelephoneUtil.getIMEI(context);
        Constants.androidId = TelephoneUtil.getAndroidId(context);
        // idfa is filled with the Android ID as well, not with a separate identifier.
        Constants.idfa = TelephoneUtil.getAndroidId(context);
        Constants.mac = TelephoneUtil.getLocalMacAddress(context);

        // The public IP lookup runs on its own thread so it does not block startup; it is skipped
        // when a value already exists, and Constants.netIp stays empty until it finishes.
        new Thread() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(Constants.netIp)) {
                    Constants.netIp = TelephoneUtil.getNetIp();
                }
            }
        }.start();

        Constants.isEmulator = EmulatorChecker.isEmulator(context);
        Constants.cpuAbi = CheckUtil.checkAbiByProp();
        Constants.noLightSensor = CheckUtil.notHasLightSensorManager(context);

        Constants.bandInfo = CheckUtil.checkBandInfo();
        String showMsg = Constants.isEmulator ? "当前设备是模拟器" : "当前设备不是模拟器";
        SdkLogger.getInstance().debug(showMsg);

        // 未取到OAID时通过OAID工具获取
        if (TextUtils.isEmpty(Constants.oaid)) {
            // Runs only when no OAID came from the host or preferences; its listener may fire
            // after startInit has already posted initAfterAuth.
            GetOAIDHelperNew oaidHelper = new GetOAIDHelperNew(Constants.oaidAssetFileName,
                    Constants.oaidLibraryString);
            oaidHelper.getOAID(context, new OnGetOAIResultListener() {
                @Override
                public void onGetODIDResult(String oaid, boolean supportOaid) {
                    Constants.oaid = oaid;
                    SdkLogger.getInstance(true).debug("获取OAID成功：" + Constants.oaid);
                    // IMEI is read again once the OAID is known, and a non-empty OAID is saved so
                    // the next launch takes it from preferences instead of the helper.
                    Constants.imei = TelephoneUtil.getIMEI(context);
                    // OAID不为null，保存到sp
                    if (!TextUtils.isEmpty(Constants.oaid))
                        preferenceHelper.putString("oaid", Constants.oaid);
                }
            });
        }

    }

    /**
     * 隐私策略检测
     */
    private void checkPrivacyStatus() {
        // With LICENSING_AGREEMENT_STATUS "100", the privacy dialog shows on first launch and whenever the stored
        // agreement day differs from LICENSING_AGREEMENT_DAY. Otherwise init starts at once. In the last
        // branch, context must be an Activity or the cast throws.
        if (Constants.LICENSING_AGREEMENT_STATUS.equals("100")) {
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
            boolean isFirst = preferenceHelper.getBoolean("isFirst", true);
            // Both flags default to false when never stored; isStorageInfo later decides whether
            // checkStoragePermission asks for the storage permission at all.
            Constants.isSendDeviceInfo = preferenceHelper.getBoolean("isSendDeviceInfo", false);
            Constants.isStorageInfo = preferenceHelper.getBoolean("isStorageInfo", false);
            // Defaults to an empty string, so a missing stored day never equals
            // LICENSING_AGREEMENT_DAY and leads to the dialog branch.
            String licensingTime = preferenceHelper.getString("licensingAgreementStatusDay", "");
            System.out.println("==>  isFires======：" + isFirst + "==>  时间1======：" + licensingTime
                    + "==>  时间2======：" + Constants.LICENSING_AGREEMENT_DAY);
            if (isFirst) { // 判断是否是第一次进入应用
                DialogManager.getInstance().showPrivacyDialog();
            } else {
                if (Constants.LICENSING_AGREEMENT_DAY.equals(licensingTime)) { // 同一天
                    startInit();
                    System.out.println("==>  同时间 ");
                } else { // 不同天
                    System.out.println("==>  不同时间 ");
                    DialogManager.getInstance().showPrivacyDialog();
                }
            }
        } else if ("100".equals(Constants.authFlag)) {
            // 开始初始化，获取信息权限
            startInit();
        } else {
            // 不展示隐私策略，申请存储权限
            checkStoragePermission((Activity) context, false);
        }
    }

    /**
     * Runs 200 ms after initDeviceInfo, so the requests built here carry the guid, OAID and
     * channel values already stored in Constants.
     */
    private void initAfterAuth() {
        // 获取网页游戏配置
        fetchWebGameConfig(context);

        AppInitHelper.init(context);

        initHomeListener(context);
        initializer.initThirdPartySdks(application);
        activateNum(context, Constants.channelCode, Constants.pid);

        // 激活上报
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        // The activated flag is written only from DeviceActiveTask's callback, so each start sends
        // the device activation again until that callback has run once.
        boolean hasActivated = preferenceHelper.getBoolean(SpKeys.KEY_DEVICE_ACTIVATED, false);
        if (!hasActivated) {
            activateDevice(context, Constants.channelCode, Constants.pid);
        }

        PreOrderManager.getInstance().recheckPendingOrders(context);

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                authorized = true;
                if (SdkManager.getInstance().getAuthCallBack() != null) {
                    SdkLogger.getInstance().debug(LogConfig.tag7001 + "  授权成功回调-----------------------------------------------------------------------------------------");
                    SdkManager.getInstance().getAuthCallBack().onAuthSuccess();
                }
            }
        }, 500);
    }


    /**
     * Registers the shared HomeListenerReceiver only when HomeListenerReceiver.current() is null,
     * so repeated starts do not add it twice. It is registered on the application context, so it
     * is not tied to the Activity passed in.
     */
    private static void initHomeListener(Context context) {
        SdkLogger.getInstance().debug(LogConfig.downArrow + "initHomeListener mContext = " + context);
        if (HomeListenerReceiver.current() == null) {
            HomeListenerReceiver homeListenerReceiver = HomeListenerReceiver.getInstance();
            // ACTION_CLOSE_SYSTEM_DIALOGS is the broadcast the system sends when it closes system
            // dialogs, for instance when Home is pressed.
            context.getApplicationContext()
                    .registerReceiver(homeListenerReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }


    /**
     * parseConfig must run first, because fetchServiceConfig reads the channelCode and pid it
     * sets. A failed parse ends the start there, after its auth failure.
     */
    public void init(Context context, Application application, HashMap<String, String> params) {
        this.context = context;
        this.application = application;

        // Created before parseConfig so the service-config callback can apply its result through
        // it.
        initializer = new SdkInitializer(context);

        // 解析配置
        if (!parseConfig(context, params)) {
            // parseConfig has already reported onAuthFailed, so nothing more is started.
            return;
        }

        // 获取页面服务开关配置
        fetchServiceConfig(this.context, Constants.channelCode, Constants.pid);
    }

    /**
     * 保存配置参数
     */
    private void saveConfigFromMap(Context context, HashMap<String, String> map) {
        // Missing keys leave these two fields null; the oaid below replaces Constants.oaid only
        // when the host passed a non-empty value.
        Constants.oaidAssetFileName = map.get("assetFileName");
        Constants.oaidLibraryString = map.get("oaidLibraryString");
        String oaid = map.get("oaid");
        if (!TextUtils.isEmpty(oaid)) {
            Constants.oaid = oaid;
            SdkLogger.getInstance(true).debug("获取OAID成功，获取到外部传入的oaid：" + oaid);
        }

    }

    /**
     * 开始初始化，SDK申请权限成功
     */
    public void startInit() {
        SdkLogger.getInstance().debug("权限申请成功，开始初始化设备相关");
        // Device info comes first, so guid, IMEI and any OAID already known are in Constants
        // before initAfterAuth builds its requests.
        initDeviceInfo(); // 首先初始化设备信息
        // The 200 ms delay is posted to the caller's Looper, the same way as the delay at the end
        // of initAfterAuth.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAfterAuth();
            }
        }, 200);
    }

    /**
     * 获取网页游戏配置
     */
    private static void fetchWebGameConfig(final Context context) {
        WebGameConfigTask configTask = new WebGameConfigTask(context, new ConfigRequest(), "", new ActionCallBack() {
            @Override
            public void onActionResult(String ret, Object data) {
                // The reply is cast to WebGameConfigResponse and its data is stored in the static
                // ApiClient.webGameConfig for later readers.
                ApiClient.webGameConfig = ((WebGameConfigResponse) data).getData();
            }
        });
        configTask.execute();
    }


    /**
     * 获取页面服务开关配置
     */
    private void fetchServiceConfig(final Context context, String introduction, String pid) {
        final ConfigRequest request = new ConfigRequest();
        // The introduction field carries the channel code that init passes in.
        request.setIntroduction(introduction);
        request.setPid(pid);
        SdkLogger.getInstance().debug("开始获取页面服务开关配置");
        ConfigFetchTask task = new ConfigFetchTask(context, request, "", new ActionCallBack() {
            @Override
            public void onActionResult(String ret, Object data) {
                ConfigResponse configResponse = (ConfigResponse) data;
                Map mapdata = new HashMap<String, Object>(40);
                // mapdata is filled only when the response object, turned into a map, has a data
                // key, and it is used only for logging.
                if (ConvertUtil.convertObjToMap(data).containsKey("data")) {
                    mapdata = ConvertUtil.convertObjToMap(configResponse.getData());
                    SdkLogger.getInstance(false).log("获取页面服务开关配置：" + mapdata);
                    SdkLogger.getInstance().debug("开始获取页面服务开关成功！");
                }
                // The rest of startup continues only from this callback: the config is applied
                // first, then the privacy check picks the next step.
                initializer.applyConfig(configResponse);
                // 检查隐私策略是否开启
                checkPrivacyStatus();
            }
        });
        // A non-cancelable loading dialog is shown before the request starts, so the user cannot
        // dismiss it while the config loads.
        DialogManager.getInstance().showLoadingDialogCancelableFalse(context, "加载中");
        task.startLoading();
    }

    private static void activateDevice(final Context context, String introduction, String pid) {
        // Carries the channel code as introduction, guid as message and the current OAID, which
        // may still be empty if the asynchronous OAID lookup has not answered yet.
        final DeviceActiveRequest request = new DeviceActiveRequest();
        request.setTime(DateUtil.getTime());
        request.setIntroduction(introduction);
        request.setPid(pid);
        request.setTime(DateUtil.getTime());
        request.setMessage(Constants.guid);
        request.setOaid(Constants.oaid);
        request.setGameVersion(Constants.gameVersion);
        request.setGameName(Constants.gameName);
        request.setGamePid(Constants.pid);

        DeviceActiveTask task = new DeviceActiveTask(context, request, "", new ActionCallBack() {
            @Override
            public void onActionResult(String ret, Object data) {
                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
                preferenceHelper.putBoolean(SpKeys.KEY_DEVICE_ACTIVATED, true);
            }
        });
        task.execute();
    }


    // 检查权限
    public void checkStoragePermission(final Activity activity, final boolean finishAfter) {
        // When isStorageInfo is false no permission is requested and init starts at once;
        // finishAfter closes the given Activity after init has been started, on both paths.
        if (!Constants.isStorageInfo) {
            startInit();
            if (finishAfter)
                activity.finish();
            return;
        }
        PermissionHelper.requestPermissions(activity
                , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , new PermissionCallback() {
                    @Override
                    public void onResult(boolean succeed) {
                        // startInit runs whether the storage permission was granted or not, so a
                        // refusal does not stop startup.
                        if (succeed) {
                            startInit();
                        } else {
                            startInit();
                        }
                        if (finishAfter)
                            activity.finish();
                    }
                });
    }

    private static String testChannel;
    private static String testSystemId;

    public boolean parseConfig(Context context, HashMap<String, String> map) {
        try {
            TestUtils.releaseTest(context);

            ApiClient.init();
            saveConfigFromMap(context, map);

            // screentype must be present and numeric: Integer.parseInt on a missing or non-numeric
            // value throws, which lands in the catch and fails auth.
            int screentype = Integer.parseInt(map.get("screentype"));
            boolean fullScreen = Boolean.parseBoolean(map.get("fullScreen"));// 是否全面屏
            String gameName = map.get("gameName");

            // Uses this.context, which init sets, rather than the context parameter.
            String channelCode = ChannelHelper.getChannel(this.context);
            SdkLogger.getInstance(true).debug("当前使用的渠道号：" + channelCode);
            // A non-empty testChannel replaces the channel code read from the package;
            // testSystemId does the same for channelId further down.
            if (!TextUtils.isEmpty(testChannel)) {
                channelCode = testChannel;
                SdkLogger.getInstance(false).debug("警告**************************************当前使用测试渠道号：" + channelCode);
            }
            if (map.containsKey("sdkKey")) {
                String sdkKey = map.get("sdkKey");
                // The decrypted key is split on underscores, so a decrypted value "123_456" gives
                // pid "123" and gameId "456". A value with no underscore makes keyList[1] throw,
                // which fails auth through the catch.
                String decryptStr = DesCrypto.decrypt(sdkKey);
                String[] keyList = decryptStr.split("_");
                String pid = keyList[0];
                String gameId = keyList[1];
                Constants.pid = pid;
                Constants.gameId = gameId;
            } else {
                // Without sdkKey the plain pid and gameid entries are used, and they are null if
                // absent.
                Constants.pid = map.get("pid");
                Constants.gameId = map.get("gameid");
            }

            SdkLogger.getInstance().debug(LogConfig.tag7001 + " [ :" + Constants.pid + " ; " + Constants.gameId + " ]");


            Constants.unionPid = map.get("unionPid");
            Constants.fullScreen = fullScreen;
            Constants.screenType = screentype;
            Constants.gameVersion = TelephoneUtil.getGameVersion(context);
            Constants.gameVersionCode = TelephoneUtil.getGameVersionCode(context);
            Constants.channelCode = channelCode;
            Constants.packageName = context.getPackageName();
            Constants.gameName = gameName;
            Constants.channelId = FileUtil.getChannelId(this.context);
            if (!TextUtils.isEmpty(testSystemId)) {
                Constants.channelId = testSystemId;
                SdkLogger.getInstance(false).debug("警告**************************************当前使用测试SystemId：" + testSystemId);
            }
            return true;
        } catch (Exception e) {
            // Any exception during parsing ends here: the stack trace is printed, onAuthFailed is
            // called, and returning false stops init.
            e.printStackTrace();
            SdkLogger.getInstance().log(LogConfig.tag7001 + " 获取当前的配置进行DEC3解密失败，授权失败");
            SdkManager.getInstance().getAuthCallBack().onAuthFailed();
            return false;
        }
    }

    /**
     * 激活数上报
     */
    private static void activateNum(final Context context, String introduction, String pid) {
        // The same request object goes to ThirdPartyReporter once ActivationNumTask reports back,
        // so both reports share its time, guid and OAID.
        final ActivationNumRequest request = new ActivationNumRequest();
        request.setTime(DateUtil.getTime());
        request.setIntroduction(introduction);
        request.setPid(pid);
        request.setTime(DateUtil.getTime());
        request.setMessage(Constants.guid);
        request.setOaid(Constants.oaid);

        ActivationNumTask task = new ActivationNumTask(context, request, "", new ActionCallBack() {
            @Override
            public void onActionResult(String ret, Object data) {
                ThirdPartyReporter.reportActivation(request);
            }
        });
        task.startRequest();
    }
}
