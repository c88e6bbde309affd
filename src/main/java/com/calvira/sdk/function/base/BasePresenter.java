/*
 * Keeps a reference to its view and runs HTTP requests on the view's behalf. requestData may
 * refuse to send on rooted devices or active VPNs; otherwise it adds common parameters, serializes
 * the request and runs it on the task pool. The response's code field decides whether the caller's
 * callback gets success, failure or a forced re-login. Callbacks are posted to the main thread.
 * Parsed responses and transport failures that arrive after detachView are dropped.
 */
package com.calvira.sdk.function.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calvira.sdk.ActivityController;
import com.calvira.sdk.ApiClient;
import com.calvira.sdk.BaseRequest;
import com.calvira.sdk.PlatformHttpClient;
import com.calvira.sdk.SdkLogger;
import com.calvira.sdk.PendingDialogAction;
import com.calvira.sdk.TaskExecutorPool;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.util.common.CheckRoot;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * P对V的回调是通过BaseView接口去实现的。
 *
 * @param <V>
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V view;
    /**
     * Read on the HTTP callback thread to decide whether a response is still delivered.
     */
    protected boolean detached = false;

    /**
     * 通过此方法来获得view的引用
     *
     * @param view
     */
    public void attachView(V view) {
        detached = false;
        this.view = view;
    }

    /**
     * 释放，页面销毁的时候调用
     */
    public void detachView() {
        // Only sets the flag; the view reference stays until the next response arrives and clears
        // it.
        detached = true;
    }

    /**
     * Static, so every presenter posts its callbacks through one handler on the main looper.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected void requestData(final Context context, final String url, final BaseRequest baseRequest, final PlatformHttpClient.HttpCallback callback) {
        // When the root limit constant equals "100" and the device is rooted, no request is sent
        // and the callback is never invoked. A pending dialog action is set and the page is closed
        // instead. The VPN check below works the same way.
        if ("100".equals(Constants.ROOT_LIMIT_STATUS) && CheckRoot.isDeviceRooted()){
            LogUtil.debugM("检测到Root");
            PendingDialogAction.pendingAction = "showRootTipsDialog";
            ActivityController.closePage();
            return;
        }

        if ("100".equals(Constants.VPN_LIMIT_STATUS) && NetworkUtil.hasStartVpn(ActivityStack.getInstance().getResumedActivity())){
            LogUtil.debugM("检测到vpn");
            PendingDialogAction.pendingAction = "showVpnTipsDialog";
            ActivityController.closePage();
            return;
        }
        // Common parameters are added to the same request object before it is serialized to a
        // string for the HTTP client.
        ApiClient.addCommonParams(baseRequest, context);
        TaskExecutorPool.execute(PlatformHttpClient.createRequest(url, ConvertUtil.objToString(baseRequest), new PlatformHttpClient.HttpCallback() {
            @Override
            public void onSuccess(final int code, final String response) {
                try {
                    final JSONObject body = new JSONObject(response);
                    // A body without a code field gets 1, which is outside 100–199 and is not
                    // 2000, so it ends in the generic failure branch. For example, {"code":150} is
                    // a success, and {"msg":"x"} is a failure with message x.
                    final int finalCode = body.optInt("code", 1);
                    if (detached) {//view已经被释放
                        // The reference is dropped here, so after detachView the first parsed
                        // response releases the view.
                        view = null;
                        return;
                    }
                    // Only 100–199 counts as success. Every result is posted to the main thread,
                    // since the views show it on the page.
                    if (finalCode >= 100 && finalCode < 200) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(finalCode, response);
                            }
                        });
                    } else if (finalCode == 2000) {
                        // 2000 triggers the view's forced re-login.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.onLoggedInElsewhere();
                                }
                                callback.onFailure(new Exception("异地登录 Code=" + finalCode), body.optString("msg"));
                            }
                        });
                    } else {
                        SdkLogger.getInstance().error(" => doGet", "Request url:" + url + "   请求失败 code=" + finalCode + "  错误信息=" + body.optString("msg"));
                        postFailure(callback, new Exception("Request server failed! response Code=" + finalCode), body.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    postFailure(callback, new Exception("json 解析异常"), "json 解析异常");
                }
            }

            @Override
            public void onFailure(Throwable error, String msg) {
                if (detached) {//view已经被释放
                    // Transport failures are dropped too once the view is detached.
                    return;
                }
                postFailure(callback, error, msg);
            }
        }));
    }

    /**
     * Shared failure path: delivers the error and message on the main thread, as the success path
     * does.
     */
    private static void postFailure(final PlatformHttpClient.HttpCallback callback, final Throwable error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error, msg);
            }
        });
    }
}
