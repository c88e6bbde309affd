/*
 * Shows a payment page in a dialog. The host builds the fragment with an order request and a URL.
 * When the view is created, the order is filled with user and device data, encrypted, and posted
 * to that URL in a WebView. The WebViewClient then watches every navigation: wallet and other
 * non-web schemes are handed to Android activities, while web URLs are checked for success
 * markers. A success marker triggers the success callbacks, purchase reporting and removal of the
 * stored pre-order. The back button reports failure and cancel instead. The fields orderRequest,
 * encodedBody, payUrl and orderNo carry state between these steps, which is why onCreateView runs
 * them in a fixed order.
 */
package com.calvira.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.manager.SdkManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

public class PayWebFragment extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = "PayWebFragment";
    @ViewInject("iv_back")
    private ImageView backView;
    @ViewInject("iv_customer")
    private ImageView customerView;
    @ViewInject("web_view")
    private WebView webView;
    @ViewInject("ll_content")
    private LinearLayout contentLayout;
    @ViewInject("tv_version")
    private TextView versionView;
    private boolean wechatPayStarted = false;
    private BuildOrderRequest orderRequest;
    /**
     * Holds the encrypted order after fillOrderRequest and its URL-encoded form after loadPayPage.
     * It stays empty when no user is logged in.
     */
    private String encodedBody = "";
    /**
     * Used when reporting a purchase. It is only set from a re-pay status URL, so flows that never
     * open WeChat report it empty.
     */
    private String orderNo = "";
    private String payUrl = "";
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load instead of proceeding.
            sslErrorHandler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest
                request) {
            SdkLogger.getInstance(false).info("view = " + view + ", request = " + request.getMethod() + request
                    .getUrl());
            // POST navigations are checked here because they do not pass through
            // shouldOverrideUrlLoading. This hook runs off the UI thread, which is why
            // showPaySuccess posts its UI work to the activity.
            if (request.getMethod().equalsIgnoreCase("post") && request.getUrl() != null
                    && !TextUtils.isEmpty(request.getUrl().toString())) {
                handlePayUrl(request.getUrl().toString());
            }
            // Returning the default response lets the request load normally, so this hook only
            // observes.
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            SdkLogger.getInstance(false).debug(TAG, "WebViewClient ==> " + url);
            boolean result = false;
            try {
                // Example: ".../rePayStatus.jhtml?orderNo=A123:5" sets orderNo to "A123". A URL
                // without an orderNo parameter throws, lands in the catch and returns false.
                if (wechatPayStarted && url.contains("rePayStatus.jhtml")) {
                    // Once the WeChat app was opened, the order number of the re-pay status page is tracked
                    Uri uri = Uri.parse(url);
                    orderNo = uri.getQueryParameter("orderNo").split(":")[0];
                    result = super.shouldOverrideUrlLoading(webView, url);
                } else if (url.startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // If no installed app handles the link, a toast is shown on the UI thread. The
                    // URL is still consumed with true, so the WebView never tries to load the
                    // scheme itself.
                    if (intent.resolveActivity(ActivityStack.getInstance().getActivity()
                            .getPackageManager()) == null) {
                        ActivityStack.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("请先安装微信", ActivityStack.getInstance
                                        ().getActivity());
                            }
                        });
                        return true;
                    }
                    LogUtil.debugM("isWinPay = true;");
                    // The flag is set before leaving for WeChat so that the re-pay page shown on
                    // return is recognised.
                    wechatPayStarted = true;
                    ActivityStack.getInstance().getActivity().startActivity(intent);
                    return true;
                } else if (url.startsWith("alipays://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(ActivityStack.getInstance().getActivity()
                            .getPackageManager()) == null) {
                        ActivityStack.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("请先安装支付宝", ActivityStack.getInstance
                                        ().getActivity());
                            }
                        });
                        return true;
                    }
                    ActivityStack.getInstance().getActivity().startActivity(intent);
                    return true;
                } else if (url.startsWith("android-app://")) {
                    Intent intent = restrictToBrowsable(Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME));
                    ActivityStack.getInstance().getActivity().startActivity(intent);
                    return true;
                } else if (url.startsWith("intent://")) {
                    Intent intent = restrictToBrowsable(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
                    ActivityStack.getInstance().getActivity().startActivity(intent);
                    return true;
                } else if (!url.startsWith("http://") && !url.startsWith("https://")
                        && !url.contains("about:blank")) {
                    // Any other scheme, meaning anything not http, https or about:blank, is opened
                    // as a plain VIEW intent. If no activity handles it, the exception is caught
                    // below and false is returned.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    ActivityStack.getInstance().getActivity().startActivity(intent);
                    return true;
                } else {
                    // Ordinary web pages are checked for success markers before loading continues.
                    handlePayUrl(url);
                    if (url.contains("payError")) {
                        LogUtil.debug(TAG, "url contains payError");
                        // A payError page is only logged; returning false lets the WebView load
                        // it.
                        result = false;
                    } else {
                        result = super.shouldOverrideUrlLoading(webView, url);
                    }
                }
            } catch (Exception e) {
                // Any failure while parsing or launching falls back to false, so the WebView
                // handles the URL.
                result = false;
            }
            return result;
        }
    };

    /**
     * Adds the BROWSABLE category and clears the explicit component and, from API 15, the
     * selector. The intent is then resolved only against activities that accept browsable intents,
     * not against a component named inside the link.
     */
    private static Intent restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            intent.setSelector(null);
        }
        return intent;
    }

    private void handlePayUrl(String url) {
        SdkLogger.getInstance(false).info("paySuccessUrl url =" + url);
        // Matching is by substring. "paySuccess" and "newPaySuccess" are case-sensitive, while
        // "successpay" and "successmycard" are compared after lowercasing, so "SuccessPay" matches
        // but "PAYSUCCESS" does not.
        if (url.contains("paySuccess") || url.contains("newPaySuccess") || url.toLowerCase()
                .contains("successpay") || url.toLowerCase().contains("successmycard")) {
            showPaySuccess();
            // Reports with orderNo as currently known, which may still be empty. The locally
            // stored pre-order is then dropped.
            ThirdPartyReporter.reportPurchase(orderNo, orderRequest, ActivityStack.getInstance()
                    .getActivity());
            PreOrderManager.getInstance().removeLocalPreOrder(ActivityStack.getInstance()
                    .getActivity(), orderRequest);
        }
    }

    /**
     * Tells the host's pay callback that the user cancelled, if one is registered, and records a
     * cancel result for the order.
     */
    private void cancelPay() {
        if (SdkManager.getInstance().getPayCallBack() != null) {
            SdkManager.getInstance().getPayCallBack().onCancel();
        }
        EventReporter.EventReporterHolder.getInstance().trackPayResult("result", orderRequest, "用户取消支付");
    }

    private void showPaySuccess() {
        // May be called from a WebView background thread. The loading dialog is closed at once,
        // and the rest is posted to the current activity's UI thread.
        LogUtil.debugM(TAG, "callBackSuccessByUrl");
        DialogManager.getInstance().closeLoadingDialog();
        ActivityStack.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Handler is created inside the UI-thread runnable, so it binds to the main
                // looper. The pay dialog closes 3000 ms later, and the callbacks below fire
                // immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().closePayDialog();
                    }
                }, 3000L);
                // The H5 callback's onPaySuccess fires before the general pay callback's onSuccess
                // in notifyPaySuccess.
                if (SdkManager.getInstance().getPayH5CallBack() != null) {
                    SdkManager.getInstance().getPayH5CallBack().onPaySuccess();
                }
                notifyPaySuccess();
            }
        });
    }

    private void notifyPaySuccess() {
        if (SdkManager.getInstance().getPayCallBack() != null) {
            SdkManager.getInstance().getPayCallBack().onSuccess();
        }
        EventReporter.EventReporterHolder.getInstance().trackPayResult("result", orderRequest, "用户支付成功");
    }

    private void goBack() {
        // Back-button path: pending orders are rechecked, the dialog is dismissed with
        // onPayFailed, then onCancel and a click_close event follow. Both the failure and the
        // cancel callbacks fire.
        LogUtil.debugM(TAG, "doBack");
        PreOrderManager.getInstance().recheckPendingOrders(ActivityStack.getInstance()
                .getActivity());
        notifyPayFailed();
        cancelPay();
        EventReporter.EventReporterHolder.getInstance().trackPay("click_close", orderRequest);
    }

    private void loadPayPage() {
        // 0 is a fully transparent colour, so the dialog background shows through until the page
        // paints.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Relies on fillOrderRequest having set encodedBody first. If encoding throws, the stack
        // trace is printed and the unencoded body is posted.
        try {
            encodedBody = URLEncoder.encode(encodedBody, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The encrypted order is posted as the form field rBody
        webView.postUrl(payUrl, EncodingUtils.getBytes("rBody=" + encodedBody, "BASE64"));
    }

    /**
     * With no arguments, orderRequest stays null and payUrl stays empty.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        orderRequest = (BuildOrderRequest) arguments.getSerializable("request");
        payUrl = arguments.getString("url");
    }

    private void fillOrderRequest() {
        // Without a logged-in user this returns early. encodedBody then stays empty, no pre-order
        // is stored and no show event is sent.
        if (LoginManager.getCurrentUserInfo() == null) {
            return;
        }
        orderRequest.setUserNo(LoginManager.getCurrentUserInfo().getUserNo());
        orderRequest.setPid(Constants.pid);
        orderRequest.setGameName(Constants.gameName);
        orderRequest.setCompanyGameId(Constants.gameId);
        orderRequest.setIntroduction(Constants.channelCode);
        orderRequest.setLoginName(LoginManager.getCurrentUserInfo().getLoginName());
        orderRequest.setLoginId(LoginManager.getCurrentUserInfo().getLoginName());
        orderRequest.setMac(Constants.mac);
        orderRequest.setIdfa(Constants.idfa);
        orderRequest.setImei(Constants.imei);
        orderRequest.setSystemId(Constants.channelId);
        orderRequest.setSystemId(Constants.channelId);
        orderRequest.setGameId(Constants.gameId);
        orderRequest.setUserCount("1");
        orderRequest.setPlatform("安卓");
        orderRequest.setSystemId(Constants.channelId);
        orderRequest.setIsLightsensing(CheckUtil.notHasLightSensorManager(ActivityStack
                .getInstance().getActivity()));
        orderRequest.setIsCall(CheckUtil.checkAbiByProp());
        orderRequest.setIsSimulator(Constants.isEmulator ? "100" : "101");
        orderRequest.setIsMessage(CheckUtil.checkBandInfo());
        // The order is serialized and encrypted only after every field is set, so later changes to
        // orderRequest never reach the posted body.
        encodedBody = DesCrypto.encrypt(ConvertUtil.objToString(orderRequest));
        // A pre-order is stored only when the order has a company order number. handlePayUrl
        // removes it on success, and goBack asks for pending ones to be rechecked.
        if (orderRequest != null && !TextUtils.isEmpty(orderRequest.getCompanyOrderNo())) {
            PreOrderManager.getInstance().addLocalPreOrder(ActivityStack.getInstance()
                    .getActivity(), orderRequest);
        }
        EventReporter.EventReporterHolder.getInstance().trackPay("show", orderRequest);
    }

    private void initViews() {
        // injectViews fills the @ViewInject fields from rootView, so it must run after the layout
        // is inflated and before any of those fields is used.
        ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).injectViews(rootView, this);
        adjustContentHeight();
        versionView.setText(XJGame.getSDKVersion());
    }

    // Shrinks the content so that a tenth of the screen height stays free
    private void adjustContentHeight() {
        int screenHeight = ScreenUtil.px2dip(ActivityStack.getInstance().getActivity(),
                ScreenUtil.getScreenHeight(ActivityStack.getInstance().getActivity()));
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        int originalHeight = ScreenUtil.px2dip(ActivityStack.getInstance().getActivity(), params
                .height);
        // All values are in dp. For a 700 dp screen and a 650 dp layout, 700 < 650 + 70, so the
        // height becomes 700 - 70 = 630. A 600 dp layout is left unchanged because 700 < 670 is
        // false.
        if (screenHeight < originalHeight + screenHeight * 0.1) {
            params.height = ScreenUtil.dip2px(ActivityStack.getInstance().getActivity(),
                    screenHeight - ((int) (screenHeight * 0.1)));
            contentLayout.setLayoutParams(params);
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        backView.setOnClickListener(this);
        customerView.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        super.unbindListeners();
    }

    /**
     * Also called from goBack. It closes the loading dialog and this dialog and notifies only the
     * H5 callback, not the general pay callback.
     */
    public void notifyPayFailed() {
        LogUtil.debugM(TAG, "callBackFailure");
        DialogManager.getInstance().closeLoadingDialog();
        dismissSelf();
        if (SdkManager.getInstance().getPayH5CallBack() != null) {
            SdkManager.getInstance().getPayH5CallBack().onPayFailed();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // adjustWindow also runs on configuration change, on hidden change and on resume, so the
        // window is re-sized after each of them.
        adjustWindow();
        Log.i(TAG, "onAttach");
    }

    @Override
    public void onClick(View view) {
        // Compares against ids of the injected views, so initViews must have run before clicks can
        // arrive.
        if (view.getId() == backView.getId()) {
            goBack();
        } else if (view.getId() == customerView.getId()) {
            ActivityStack.getInstance().getActivity().startActivity(new Intent(ActivityStack
                    .getInstance().getActivity(), CustomServiceActivity.class));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        adjustWindow();
        Log.i(TAG, "onConfigurationChanged");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("dialog_pay");
        // Order matters: arguments supply orderRequest and payUrl, views must be injected before
        // sizing, and the order must be encrypted before loadPayPage encodes and posts it.
        readArguments();
        initViews();
        fillOrderRequest();
        loadPayPage();
        return rootView;
    }

    @Override
    public void onDestroy() {
        LogUtil.debugM(TAG, "onDestroy");
        if (webView != null) {
            // The WebView is detached from its parent, stopped and stripped of JavaScript before
            // destroy, so no page work continues while it is released.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        webView = null;
        // The close event is sent on every destroy, including after a successful payment.
        EventReporter.EventReporterHolder.getInstance().trackPay("close", orderRequest);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        adjustWindow();
        Log.i(TAG, "onHiddenChanged");
    }

    @Override
    public void onResume() {
        super.onResume();
        adjustWindow();
    }

    /**
     * Stores the request under "request" and the URL under "url", the keys that readArguments
     * reads back; the request is stored as Serializable.
     */
    public static PayWebFragment newInstance(BuildOrderRequest request, String url) {
        Bundle args = new Bundle();
        args.putSerializable("request", request);
        args.putString("url", url);
        PayWebFragment fragment = new PayWebFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
