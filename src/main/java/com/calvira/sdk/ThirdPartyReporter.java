/*
 * Forwards SDK lifecycle events (login, registration, activation, role submission, order,
 * purchase, pause, resume, exit and permission results) to several third-party tracking SDKs
 * through static calls. Each target is switched on only when its status string in Constants equals
 * "100", read anew on every call, and Baidu calls also need Constants.BAIDU_INITIALIZED. The class
 * keeps no state of its own; the branches of a method run in a fixed order, so an exception thrown
 * in one skips all later ones. Amounts are rescaled per target, some to hundredths and some not.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.game.GameReportHelper;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.Tracking;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.tracking.sdk.XJTracking;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.GetReYunSendUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.TelephoneUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyReporter {
    private static final String TAG = "ThirdPartyReporter";

    public static void reportLogin(UserInfo userInfo) {
        // The check is written as "100".equals(...), so a null or any other status value disables
        // the target without throwing.
        if ("100".equals(Constants.HOT_CLOUD_STATUS)) {
            LogUtil.debug(TAG, "热云登录上报调用");
            Tracking.setLoginSuccessBusiness(userInfo.getLoginName()); // 用户帐号id
        }
        // Login always reaches EventReporter, whereas reportRegister first asks isOpen().
        EventReporter.EventReporterHolder.getInstance().trackLogin(userInfo.getLoginName());

        if ("100".equals(Constants.TRACKING_CLOUD_STATUS)) {
            LogUtil.debug(TAG, "心迹云登录上报调用");
            XJTracking.setLoginSuccessBusiness(userInfo.getLoginName());
        }

        if ("100".equals(Constants.TOUTIAO_STATUS)) {
            JSONObject obj = new JSONObject();
            // A JSONException only prints a stack trace; the event is still sent with whatever
            // fields were put before it.
            try {
                obj.put("lastLoginTime", userInfo.getLastLoginTime());
                obj.put("loginName", userInfo.getLoginName());
                obj.put("userNo", userInfo.getUserNo());
                obj.put("gameName", userInfo.getGameName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.debug(TAG, "头条登录上报调用");
            AppLog.onEventV3("hf_login", obj);
        }

        if ("100".equals(Constants.GISM_STATUS)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("lastLoginTime", userInfo.getLastLoginTime());
                obj.put("loginName", userInfo.getLoginName());
                obj.put("userNo", userInfo.getUserNo());
                obj.put("gameName", userInfo.getGameName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.debug(TAG, "GISM登录上报调用");
        }

        if ("100".equals(Constants.GDT_STATUS)) {
            LogUtil.debug(TAG, "广点通登录上报调用");
            ActionUtils.onLogin("login", true);
        }

        if ("100".equals(Constants.BAIDU_STREAM_STATUS)) {
            // Baidu calls need both the enabled flag and BAIDU_INITIALIZED. Enabled but not yet
            // initialized drops the event silently.
            if (Constants.BAIDU_INITIALIZED) {
                LogUtil.debug(TAG, "百度登录上报调用");
                BaiduAction.logAction("LOGIN");
            }
        }
    }

    public static void reportRegister(UserInfo userInfo) {
        if ("100".equals(Constants.HOT_CLOUD_STATUS)) {
            LogUtil.debug(TAG, "热云注册上报调用");
            Tracking.setRegisterWithAccountID(userInfo.getLoginName()); // 用户帐号id
        }

        if ("100".equals(Constants.TRACKING_CLOUD_STATUS)) {
            LogUtil.debug(TAG, "心迹云注册上报调用");
            XJTracking.setRegisterWithAccountID(userInfo.getLoginName());
        }
        if (EventReporter.EventReporterHolder.getInstance().isOpen()) {
            EventReporter.EventReporterHolder.getInstance().trackRegister(userInfo.getLoginName());
        }

        if ("100".equals(Constants.TOUTIAO_STATUS)) {
            LogUtil.debug(TAG, "头条注册上报调用");
            // Toutiao registration always reports method "mobile" and success true, since no user
            // field is passed.
            GameReportHelper.onEventRegister("mobile", true);
        }

        if ("100".equals(Constants.GDT_STATUS)) {
            LogUtil.debug(TAG, "广点通注册上报调用");
            // GDT registration likewise uses the fixed type "user" and success true.
            ActionUtils.onRegister("user", true);
        }

        if ("100".equals(Constants.KUAISHOU_STATUS)) {
            LogUtil.debug(TAG, "快手注册上报调用");
            TurboAgent.onRegister();
        }

        "100".equals(Constants.GISM_STATUS);

        if ("100".equals(Constants.BAIDU_STREAM_STATUS)) {
            if (Constants.BAIDU_INITIALIZED) {
                LogUtil.debug(TAG, "百度注册上报调用");
                BaiduAction.logAction("REGISTER");
            }
        }

    }

    public static void reportActivation(ActivationNumRequest request) {
        if ("100".equals(Constants.TOUTIAO_STATUS)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("instruction", request.getIntroduction());
                obj.put("time", request.getTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.debug(TAG, "头条激活数调用");
            // Activation goes out as the custom event hf_actnum, with the request's introduction
            // stored under the key "instruction".
            AppLog.onEventV3("hf_actnum", obj);
        }

        if ("100".equals(Constants.GDT_STATUS)) {
            LogUtil.debug(TAG, "广点通激活数调用");
            // GDT and Baidu both use the ACTIVATE_APP action name for activation.
            GDTAction.logAction("ACTIVATE_APP");
        }

        if ("100".equals(Constants.KUAISHOU_STATUS)) {
            LogUtil.debug(TAG, "快手激活数调用");
            TurboAgent.onAppActive();
        }

        if ("100".equals(Constants.GISM_STATUS)) {
            LogUtil.debug(TAG, "GISM激活数调用");
        }

        if ("100".equals(Constants.BAIDU_STREAM_STATUS)) {
            if (Constants.BAIDU_INITIALIZED) {
                LogUtil.debug(TAG, "百度激活数调用");
                BaiduAction.logAction("ACTIVATE_APP");
            }
        }

    }

    public static void reportGameRole(UserGameRoleRequest request) {
        if ("100".equals(Constants.TOUTIAO_STATUS)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("gamesRole", request.getGamersRole());
                obj.put("gamesRoleId", request.getGamersRoleId());
                obj.put("serverNum", request.getServerNum());
                obj.put("gamersGrade", request.getGamersGrade());
                obj.put("serverName", request.getGameName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.debug(TAG, "头条角色上报调用");
            // The request's game name is stored under the key serverName, next to the server
            // number.
            AppLog.onEventV3("hf_submituserrole", obj);
        }

        if ("100".equals(Constants.GDT_STATUS)) {
            LogUtil.debug(TAG, "广点通角色上报调用");
            // GDT gets only the role name, with no grade, so creation and upgrade are not told
            // apart here.
            ActionUtils.onCreateRole(request.getGamersRole());
        }

        if ("100".equals(Constants.KUAISHOU_STATUS)) {
            // 如果上报的是初次，则发送kslog的创建角色
            int grade;
            try {
                grade = Integer.parseInt(request.getGamersGrade());
            } catch (Exception e) {
                grade = 1;
            }
            if (grade > 1) {
                LogUtil.debug(TAG, "快手角色升级调用");
                TurboAgent.onGameUpgradeRole(grade);
            } else {
                LogUtil.debug(TAG, "快手角色创建调用");
                TurboAgent.onGameCreateRole(request.getGamersRole());
            }

        }

        if ("100".equals(Constants.GISM_STATUS)) {

            // Same grade rule as the Kuaishou branch; here it only chooses which debug line is
            // logged.
            int grade;
            try {
                grade = Integer.parseInt(request.getGamersGrade());
            } catch (Exception e) {
                grade = 1;
            }
            if (grade > 1) {
                LogUtil.debug(TAG, "GISM角色升级调用");
            } else {
                LogUtil.debug(TAG, "GISM角色创建调用");
            }
        }

        if ("100".equals(Constants.BAIDU_STREAM_STATUS)) {
            if (Constants.BAIDU_INITIALIZED) {
                int grade;
                try {
                    grade = Integer.parseInt(request.getGamersGrade());
                } catch (Exception e) {
                    grade = 1;
                }
                // Same rule again: a grade above 1 sends UPGRADE, otherwise CREATE_ROLE.
                if (grade > 1) {
                    LogUtil.debug(TAG, "百度角色升级调用");
                    BaiduAction.logAction("UPGRADE");
                } else {
                    LogUtil.debug(TAG, "百度角色创建调用");
                    BaiduAction.logAction("CREATE_ROLE");
                }
            }
        }

        // EventReporter receives the role ID on every call, after all flag-gated targets, and
        // needs no status flag.
        EventReporter.EventReporterHolder.getInstance().trackRole(request.getGamersRoleId());
    }

    public static void reportOrder(BuildOrderRequest request) {
        if ("100".equals(Constants.HOT_CLOUD_STATUS)) {
            LogUtil.debug(TAG, "热云预订单");
            // The amount goes through its string form into a float and is sent unscaled as CNY.
            Tracking.setOrder(request.getCompanyOrderNo(), "CNY",
                    Float.valueOf(String.valueOf(request.getAmount())).floatValue());
        }

        if ("100".equals(Constants.TRACKING_CLOUD_STATUS)) {
            LogUtil.debug(TAG, "心迹云预订单");
            // Same order data as the hot-cloud branch, sent to XJTracking.
            XJTracking.setOrder(request.getCompanyOrderNo(), "CNY", Float.valueOf(String.valueOf(request.getAmount())));
        }

        if ("100".equals(Constants.TOUTIAO_STATUS)) {
            LogUtil.debug(TAG, "头条预订单");
            JSONObject obj = new JSONObject();
            // The amount's decimal string must parse as an int; a value outside the int range, or
            // one whose string has a fraction, throws NumberFormatException, which is not caught
            // and ends the method before the later targets.
            int amount = Integer.parseInt(String.valueOf(request.getAmount()));
            boolean convertedFromCents = false;
            // For pay channels 20027 and 20028 the amount is taken as hundredths and rounded to
            // whole units: 650 becomes 6.5, then 7.
            if ("20027".equals(Constants.payChannel) || "20028".equals(Constants.payChannel)) {
                amount = Math.round(Float.valueOf(request.getAmount()) / 100f);
                convertedFromCents = true;
            }
            try {
                obj.put("amount", amount);
                obj.put("order", request.getCompanyOrderNo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Converted amounts below 50 would round to 0 (49 gives 0.49, then 0), so they are not
            // sent; 50 gives 0.5, rounded to 1, and is sent.
            if (convertedFromCents) {
                if (request.getAmount() >= 50)
                    AppLog.onEventV3("hf_pay", obj);
            } else {
                AppLog.onEventV3("hf_pay", obj);

            }
        }

        if ("100".equals(Constants.GDT_STATUS)) {
            LogUtil.debug(TAG, "广点通预订单");
            JSONObject obj = new JSONObject();
            try {
                // GDT takes the amount times 100 with no pay-channel conversion: 6 is sent as 600.
                obj.put("amount", Integer.parseInt(String.valueOf(request.getAmount())) * 100);
                obj.put("order", request.getCompanyOrderNo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent under COMPLETE_ORDER, the same action name the Baidu branch uses.
            GDTAction.logAction("COMPLETE_ORDER", obj);
        }

        if ("100".equals(Constants.KUAISHOU_STATUS)) {
            LogUtil.debug(TAG, "快手订单提交调用");
            // Kuaishou gets the raw amount narrowed to int, without scaling.
            TurboAgent.onOrderSubmit((int) request.getAmount());
        }

        if ("100".equals(Constants.GISM_STATUS)) {
            LogUtil.debug(TAG, "GISM订单提交调用");
        }

        if ("100".equals(Constants.BAIDU_STREAM_STATUS)) {
            if (Constants.BAIDU_INITIALIZED) {
                LogUtil.debug(TAG, "百度订单提交调用");
                JSONObject obj = new JSONObject();
                try {
                    // Baidu gets the amount as a float times 100: 6 becomes 600.0.
                    obj.put("purchase_money", Float.valueOf(String.valueOf(request.getAmount())) * 100);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BaiduAction.logAction("COMPLETE_ORDER", obj);
            }
        }
    }

    public static void reportPurchase(String paymentType, BuildOrderRequest request, Context context) {
        if ("100".equals(Constants.HOT_CLOUD_STATUS)) {
            // paymentType only appears in the debug logs; every reported value comes from request.
            LogUtil.debug(TAG, "Tracking ==> onPurchase :" + paymentType);
            Tracking.setPayment(request.getCompanyOrderNo(), "pay", "CNY",
                    Float.valueOf(String.valueOf(request.getAmount())).floatValue());
            // Besides the Tracking call, the payment is also sent through GetReYunSendUtil with
            // the login name, order number and the device's Wi-Fi address.
            GetReYunSendUtil.sendPayment(context, request.getLoginName(), request.getCompanyOrderNo(),
                    TelephoneUtil.getWifiAddress(context), Float.valueOf(String.valueOf(request.getAmount())));
        }
        if ("100".equals(Constants.TRACKING_CLOUD_STATUS)) {
            LogUtil.debug(TAG, "Tracking ==> onPurchase :" + paymentType);
            XJTracking.setPayment(request.getCompanyOrderNo(), "pay", "CNY",
                    Float.valueOf(String.valueOf(request.getAmount())));
        }
        if ("100".equals(Constants.TOUTIAO_STATUS)) {
            LogUtil.debug(TAG, "TouTiao ==> onPurchase :" + paymentType);
            // Same int parsing, pay-channel conversion and 50 threshold as the Toutiao branch of
            // reportOrder.
            int amount = Integer.parseInt(String.valueOf(request.getAmount()));
            boolean convertedFromCents = false;
            if ("20027".equals(Constants.payChannel) || "20028".equals(Constants.payChannel)) {
                amount = Math.round(Float.valueOf(request.getAmount()) / 100f);
                convertedFromCents = true;
            }
            if (convertedFromCents) {
                if (request.getAmount() >= 50L) {
                    GameReportHelper.onEventPurchase("gift", request.getProductName(), "008", 1,
                            request.getBank(), "¥", true, amount);
                }
            } else {
                GameReportHelper.onEventPurchase("gift", request.getProductName(), "008", 1,
                        request.getBank(), "¥", true, amount);
            }
        }

        if ("100".equals(Constants.GDT_STATUS)) {
            // 上报广点通
            LogUtil.debug(TAG, "GDT ==> onPurchase :" + paymentType);
            // The cast binds to getAmount() before the multiplication, so the amount is narrowed
            // to int and then scaled by 100: 6 is sent as 600.
            ActionUtils.onPurchase("gift", request.getProductName(), request.getCompanyOrderNo(), 1,
                    request.getBank(), "¥", (int) request.getAmount() * 100, true);
        }

        if ("100".equals(Constants.KUAISHOU_STATUS)) {
            // 上报快手
            LogUtil.debug(TAG, "KS ==> onPurchase :" + paymentType);
            // Kuaishou gets the amount as returned, unscaled.
            TurboAgent.onPay(request.getAmount());
        }

        if ("100".equals(Constants.GISM_STATUS)) {
            LogUtil.debug(TAG, "GISM支付创建调用");
        }

        if ("100".equals(Constants.BAIDU_STREAM_STATUS)) {
            if (Constants.BAIDU_INITIALIZED) {
                LogUtil.debug(TAG, "百度支付创建调用");
                JSONObject obj = new JSONObject();
                try {
                    // Same float-times-100 scaling as the Baidu order event.
                    obj.put("purchase_money", Float.valueOf(String.valueOf(request.getAmount())) * 100);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BaiduAction.logAction("PURCHASE", obj);
            }
        }
    }

    public static void reportPause(Activity activity) {
        // Pause goes to Toutiao and Kuaishou only; GDT has no pause counterpart to its resume
        // event.
        if ("100".equals(Constants.TOUTIAO_STATUS)) {
            LogUtil.debug(TAG, "头条App onPause 调用");
            AppLog.onPause(activity);
        }
        if ("100".equals(Constants.KUAISHOU_STATUS)) {
            LogUtil.debug(TAG, "快手App onPause 调用");
            TurboAgent.onPagePause(activity);
        }
    }

    public static void reportResume(Activity activity) {
        if ("100".equals(Constants.TOUTIAO_STATUS)) {
            LogUtil.debug(TAG, "头条App onResume 调用");
            AppLog.onResume(activity);
        }
        if ("100".equals(Constants.GDT_STATUS)) {
            LogUtil.debug(TAG, "广点通App onResume 调用");
            // GDT logs START_APP on every resume, so each return to the foreground counts as an
            // app start.
            GDTAction.logAction("START_APP");
        }
        if ("100".equals(Constants.KUAISHOU_STATUS)) {
            LogUtil.debug(TAG, "快手App onResume 调用");
            TurboAgent.onPageResume(activity);
        }
    }

    public static void forwardPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

        // Gated by XJGame.isInited() rather than BAIDU_STREAM_STATUS or BAIDU_INITIALIZED, so the
        // result reaches Baidu even when the Baidu status flag is off.
        if (XJGame.isInited()) {
            LogUtil.debug(TAG, "百度 onRequestPermissionsResult");
            BaiduAction.onRequestPermissionsResult(requestCode,
                    permissions, grantResults);
        }

    }

    public static void reportExit(Context context, long duration) {
        if ("100".equals(Constants.TRACKING_CLOUD_STATUS)) {
            LogUtil.debug(TAG, "Tracking ==> onExitSDk :" + duration);
            // The duration is passed on unchanged and only to XJTracking.
            XJTracking.setAppDuration(duration, false);
        }
    }

    /**
     * Reports READ_PHONE_STATE as granted under the fixed request code
     * 1024, whatever the user actually chose.
     */
    public static void forwardDefaultPermissionResult() {
        // Unlike forwardPermissionResult, this checks no flag or initialization state before
        // calling Baidu.
        LogUtil.debug(TAG, "百度 baiduOnRequestPermissionsResult");
        BaiduAction.onRequestPermissionsResult(1024,
                new String[]{"android.permission.READ_PHONE_STATE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

}
