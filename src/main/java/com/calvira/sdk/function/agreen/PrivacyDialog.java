/*
 * Shows the licensing agreement in a WebView inside a dialog and records the user's choice in
 * preferences. onCreateView inflates the layout, fetches the preference helper and calls
 * initViews, which looks up the views, configures the WebView and loads the agreement URL.
 * bindListeners attaches this dialog as the click listener of four views, and onClick acts on the
 * choice. Declining stores isFirst as true and exits the app. Accepting stores isFirst as false
 * with the agreement day constant, then starts SDK init or opens the permission-request activity,
 * and dismisses the dialog.
 */
package com.calvira.sdk.function.agreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvira.sdk.AppExitHelper;
import com.calvira.sdk.BaseDialogFragment;
import com.calvira.sdk.PreferenceHelper;
import com.calvira.sdk.ResourceHelper;
import com.calvira.sdk.SdkInitManager;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.ScreenUtil;

public class PrivacyDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Set once in the constructor; shouldOverrideUrlLoading compares every navigation against it
     * by exact string equality.
     */
    private String agreementUrl;
    private WebView webView;
    private ScrollView scrollView;
    private PreferenceHelper preferences;
    private TextView noButton;
    private TextView yesButton;
    protected ImageView backView;
    private View buttonLayout, sureView;

    /**
     * 第一次协议弹窗
     */
    public PrivacyDialog() {
        // initViews later calls setCancelable(false), so the dialog becomes non-cancelable once
        // its view is built.
        setCancelable(true);
        agreementUrl = Constants.AGREEMENT_URL;
    }

    /**
     * Shows the accept/decline row and hides the single confirm view; initViews calls it last, so
     * the row is what the user sees first.
     */
    private void showButtons(){
        buttonLayout.setVisibility(View.VISIBLE);
        sureView.setVisibility(View.GONE);
    }

    private void initViews() {
        // Every view is resolved by resource name against rootView, which onCreateView must assign
        // before this runs.
        webView = (WebView) ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(rootView, "webView");
        noButton = (TextView) ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(rootView, "first_agreement_no");
        yesButton = (TextView) ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(rootView, "first_agreement_yes");
        backView = (ImageView) ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(rootView, "iv_back");
        buttonLayout = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(rootView, "ll_button");
        sureView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(rootView, "tv_sure");
        scrollView = (ScrollView) ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(rootView, "scrollView");
        setCancelable(false);
        initWebView();
        showButtons();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        //设置默认字体大小
        webSettings.setDefaultFontSize(20);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//缓存方式

        // 0 is a fully transparent color, so the dialog background shows behind the page.
        webView.setBackgroundColor(0);
        // 协议页内跳转在当前页加载，其他链接交给隐私弹窗
        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            // 证书出错时不继续加载
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the agreement URL itself navigates in place, after the outer ScrollView is
                // reset to the top. Any other URL returns true, so this WebView stays on its page
                // while the dialog manager opens that URL.
                if (url.equals(agreementUrl)){
                    scrollView.scrollTo(0,0);
                    view.loadUrl(url);
                }else {
                    DialogManager.getInstance().showPrivacyLinkDialog(url);
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(agreementUrl);
    }

    @Override
    public void bindListeners() {
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This branch does not dismiss the dialog; the app exit call ends the flow instead.
        if (v.getId() == noButton.getId()) {
            preferences.putValue("isFirst", true);
            AppExitHelper.exitApp(getActivity());
        }else if (v.getId() == yesButton.getId()) {
            preferences.putValue("isFirst", false);
            preferences.putValue("licensingAgreementStatusDay", Constants.LICENSING_AGREEMENT_DAY);
            // The preferences are written first, and the dialog is dismissed only after init or
            // the permission page has been started.
            if ("100".equals(Constants.SKIP_PERMISSION_REQUEST)) {
                SdkInitManager.getInstance().startInit();
            }else {
                startActivity(RequestPermissionsActivity.createIntent(getActivity()));
            }
            dismiss();
        } else if (v.getId() == sureView.getId()){
            // Steps back in the WebView history, then reloads the page that becomes current.
            webView.goBack();
            webView.reload();
        }
        // Checked outside the else-if chain; the back icon steps the WebView one page back in its
        // history.
        if (v.getId() == backView.getId() && webView != null) {
            webView.goBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a current activity the landscape check cannot run, so onCreate stops after the
        // super call.
        if (ActivityStack.getInstance().getActivity() == null) {
            return;
        }
        // In landscape the dialog takes a full-screen translucent theme with no title bar;
        // portrait keeps the default style.
        if (ScreenUtil.isLandscape(ActivityStack.getInstance().getActivity())) {
            setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("dialog_xj_privacy");
        // Assigned here, before any click can reach onClick, which writes through it.
        preferences = PreferenceHelper.getInstance(ActivityStack.getInstance().getActivity());
        initViews();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
