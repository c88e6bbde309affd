/*
 * Declares the tracking calls the SDK makes; EventReporterHolder hands out one shared
 * TrackingReporter.
 */
package com.calvira.sdk;

import com.calvira.sdk.http.request.BuildOrderRequest;

/**
 * 埋点事件上报（实现：TrackingReporter）
 */
public interface EventReporter {

    void trackInstall();

    void trackLogin(String loginId);

    boolean isOpen();

    void trackRegister(String loginId);

    void trackRegisterPage();

    void trackRole(String roleId);

    void trackPay(String event, BuildOrderRequest request);

    void trackPayResult(String event, BuildOrderRequest request, String resultCode);

    /**
     * The JVM initializes this holder class, and so creates INSTANCE, on the first getInstance
     * call, exactly once under its class-initialization lock.
     */
    class EventReporterHolder {
        private static final EventReporter INSTANCE = new TrackingReporter();

        public static EventReporter getInstance() {
            return INSTANCE;
        }
    }
}
