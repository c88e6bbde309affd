/*
 * Sends SDK analytics events through XJTracking, and does nothing unless the global
 * TRACKING_CLOUD_BURYING_POINT_STATUS is "100". Login and register set the account id and then
 * fire a plain named event. Role and pay events build a parameter map and go through trackEvent or
 * trackPointWithSub. Their JSON payloads combine Constants fields, order request fields and a
 * fixed sdkVersion string.
 */
package com.calvira.sdk;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.tracking.sdk.XJTracking;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报
 *
 */
class TrackingReporter implements EventReporter {

    /**
     * Used only as the prefix of the debug log line in trackPoint.
     */
    private final String tag = TrackingReporter.class.getSimpleName();


    /**
     * Wraps free text with the game name, pid and the fixed SDK version. A JSONException is
     * rethrown unchecked, so callers see a RuntimeException rather than a missing field.
     */
    private String buildGameJson(String info) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameName", Constants.gameName);
            jsonObject.put("pid", Constants.pid);
            jsonObject.put("info", info);
            jsonObject.put("sdkVersion", "2.2.13");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return jsonObject.toString();
    }

    /**
     * Every public method checks isOpen itself, so all calls do nothing unless TRACKING_CLOUD_BURYING_POINT_STATUS is
     * "100". Event names always get the "point_" prefix.
     */
    public void trackEvent(String event, Map<String, Object> params) {
        if (!isOpen()) {
            return;
        }

        XJTracking.setEvent("point_" + event, params);
    }

    @Override
    public void trackInstall() {
        if (!isOpen()) {
            return;
        }
        trackPoint("install");
    }

    @Override
    public void trackLogin(String loginId) {
        if (!isOpen()) {
            return;
        }
        // The account id is set before the event, so the login event that follows is recorded
        // against this id.
        XJTracking.setAccountID(loginId);
        trackPoint("login");
    }

    public void trackPoint(String event) {
        if (!isOpen()) {
            return;
        }

        SdkLogger.getInstance().debug(tag + " point_ " + event);
        XJTracking.setEvent("point_" + event);
    }

    /**
     * Read on every call, so a change to Constants.TRACKING_CLOUD_BURYING_POINT_STATUS takes effect on the next event.
     */
    @Override
    public boolean isOpen() {
        return "100".equals(Constants.TRACKING_CLOUD_BURYING_POINT_STATUS);
    }

    /**
     * The event name joins event and sub-event with "_" after the prefix. For example, event "pay"
     * with sub-event "success" becomes "point_pay_success".
     */
    public void trackPointWithSub(String event, String subEvent, Map<String, Object> params) {
        if (!isOpen()) {
            return;
        }

        XJTracking.setEvent("point_" + event + "_" + subEvent, params);
    }

    @Override
    public void trackRegister(String loginId) {
        if (!isOpen()) {
            return;
        }
        XJTracking.setAccountID(loginId);
        trackPoint("register");
    }

    @Override
    public void trackRegisterPage() {
        if (!isOpen()) {
            return;
        }
        trackPoint("register_page");
    }

    @Override
    public void trackRole(String roleId) {
        if (!isOpen()) {
            return;
        }
        // Goes through trackEvent, which checks isOpen again and adds the "point_" prefix, giving
        // "point_role" with one role_id entry.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("role_id", roleId);

        trackEvent("role", params);
    }

    @Override
    public void trackPay(String event, BuildOrderRequest request) {
        if (!isOpen()) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // A null request still sends the event, just with an empty parameter map.
        if (null != request) {
            params.put("role_id", request.getGamersRoleId());
            params.put("extend", buildOrderJson(request));
        }
        trackPointWithSub("pay", event, params);
    }

    @Override
    public void trackPayResult(String event, BuildOrderRequest request, String resultCode) {
        if (!isOpen()) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();

        // The extend text is the order label, the order number when a request is given, the result
        // label and resultCode. With a null request only the labels and result code remain, and
        // role_id is left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("订单：");
        if (null != request) {
            params.put("role_id", request.getGamersRoleId());
            buffer.append(request.getCompanyOrderNo());
        }
        buffer.append("  结果为：");
        buffer.append(resultCode);
        params.put("extend", buildGameJson(buffer.toString()));
        trackPointWithSub("pay", event, params);
    }


    /**
     * app 订单信息构建
     */
    private String buildOrderJson(BuildOrderRequest request) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("companyOrderNo", request.getCompanyOrderNo());
            jsonObject.put("amount", request.getAmount());
            jsonObject.put("gameName", Constants.gameName);
            jsonObject.put("pid", Constants.pid);

            jsonObject.put("serverName", request.getServerName());
            jsonObject.put("serverNum", request.getServerNum());
            jsonObject.put("amount", request.getAmount());
            jsonObject.put("companyOrderNo", request.getCompanyOrderNo());
            jsonObject.put("loginId", request.getLoginId());
            jsonObject.put("loginName", request.getLoginName());
            jsonObject.put("userNo", request.getUserNo());

            jsonObject.put("companyGameId", request.getCompanyGameId());
            jsonObject.put("gamersRoleId", request.getGamersRoleId());
            jsonObject.put("gamersRole", request.getGamersRole());
            jsonObject.put("sdkVersion", "2.2.13");
            return jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
