/*
 * Shows the customer-service page in a transparent WebView. initView wires the close button, the
 * WebViewClient and the settings, then initData loads Constants.CUSTOM_SERVICE_QQ_URL. onDestroy
 * tears the WebView down before the base class finishes.
 */
package com.calvira.sdk.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.calvira.sdk.ViewInject;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.function.base.BaseActivity;
import com.calvira.sdk.util.common.ToastUtil;

/**
 * 客服页面：与 CustomServiceDialog 相同的客服网页，作为独立的 Activity 打开。
 */
public class CustomServiceActivity extends BaseActivity {

    @ViewInject("btn_close")
    private ImageButton closeButton;
    @ViewInject("webview")
    private WebView webView;

    @Override
    protected String getLayoutName() {
        return "activity_custom_service";
    }

    @Override
    protected void initView() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of going on.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // QQ chat links are handed to the QQ app
                if (url.startsWith("mqqwpa://im/chat")) {
                    // Without an app that handles the mqqwpa scheme, startActivity throws
                    // ActivityNotFoundException and the user gets a toast instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.showToast("请先安装QQ", CustomServiceActivity.this);
                    }
                    // Returning true keeps the WebView from trying to load the mqqwpa URL itself.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Always fetches from the network, so page changes show on every open.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Lets http sub-resources load inside an https page.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    @Override
    protected void initData() {
        // The URL must be set in Constants before the activity starts; it is read here only once.
        webView.loadUrl(Constants.CUSTOM_SERVICE_QQ_URL);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loads an empty page first, then detaches the view before destroy; the parent cast
            // assumes the view is still attached to a ViewGroup.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
