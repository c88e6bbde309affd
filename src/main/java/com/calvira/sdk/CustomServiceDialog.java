/*
 * Shows a dialog whose WebView loads Constants.CUSTOM_SERVICE_QQ_URL. onCreate inflates the layout
 * by resource name, sends the close button to DialogManager, then configures and loads the
 * WebView. The WebViewClient built in the constructor cancels loads that hit SSL errors. It hands
 * mqqwpa chat links to an external app through ACTION_VIEW. dismiss tears the WebView down before
 * the base dismiss runs, and leaves webView null so that a later releaseWebView call does nothing.
 */
package com.calvira.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.ToastUtil;

public class CustomServiceDialog extends BaseDialog {
    private View rootView;
    private ImageButton closeButton;
    private WebView webView;
    /**
     * Built in the constructor, before onCreate runs, so setupWebView can attach it as soon as the
     * view is found.
     */
    private WebViewClient webViewClient;

    public CustomServiceDialog(Context context) {
        super(context);
        this.webViewClient = new WebViewClient() {
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error instead of proceeding to the
                // page.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // QQ chat links are handed to the QQ app
                if (url.startsWith("mqqwpa://im/chat")) {
                    // The same URL goes out as a VIEW intent, so the system picks whichever app
                    // handles the mqqwpa scheme.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        CustomServiceDialog.this.context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // The toast asks the user to install QQ and replaces the crash that an
                        // unhandled ActivityNotFoundException would cause.
                        ToastUtil.showToast("请先安装QQ", CustomServiceDialog.this.context);
                    }
                    // Returning true keeps the WebView from loading the link itself, whether or
                    // not an app was found.
                    return true;
                }
                // The default WebViewClient returns false here, so every other URL loads inside
                // the WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
    }


    private void setupWebView() {
        // A transparent background lets the dialog's own background show until the page paints.
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.webView.setWebViewClient(this.webViewClient);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        // The page is always fetched from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Zoom support is switched off after the built-in controls were enabled, and the next line
        // hides the on-screen controls.
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        // A wide viewport together with overview mode scales the page to fit the WebView's width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Loading comes last, after the client and settings are in place, so the first navigation
        // already goes through the client.
        this.webView.loadUrl(Constants.CUSTOM_SERVICE_QQ_URL);
    }


    @Override
    public void dismiss() {
        // The WebView is released while the dialog's views still exist; the base dismiss runs only
        // afterwards.
        this.releaseWebView();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourceHelper resourceHelper = ResourceHelper.getInstance(this.context);
        this.rootView = resourceHelper.inflateLayout("activity_custom_service");
        this.setContentView(this.rootView);
        this.closeButton = (ImageButton) resourceHelper.findView(this.rootView, "btn_close");
        this.webView = (WebView) resourceHelper.findView(this.rootView, "webview");
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button closes the dialog through DialogManager instead of calling
                // dismiss directly.
                DialogManager.getInstance().closeCustomServiceDialog();
            }
        });
        // Must follow the findView call above, since setupWebView dereferences webView straight
        // away.
        this.setupWebView();
    }

    public void releaseWebView() {
        if (this.webView != null) {
            // An empty HTML document replaces the current page before the view is detached and
            // destroyed.
            this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            this.webView.clearHistory();
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            // destroy is called only after the view has been removed from its parent.
            this.webView.destroy();
            // Nulling the field makes the guard above skip any later call, for example a dismiss
            // after an explicit release.
            this.webView = null;
        }
    }
}
