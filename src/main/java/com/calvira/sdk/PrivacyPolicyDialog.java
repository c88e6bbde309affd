/*
 * Shows the privacy policy page in a WebView inside a dialog, with a back button and a link to the
 * parent care project page. onCreateView inflates the layout, reads the type argument, injects the
 * views and then configures and loads the WebView. Injection must come before setupWebView, since
 * it fills the webView field. Back is routed by priority: a set back callback first, else type 0
 * returns to the previous dialog, else the user help dialog opens with that same type. Links
 * clicked in the page open in the same WebView.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvira.sdk.callback.DialogReturnCallback;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;

/**
 * 隐私政策界面
 */
public class PrivacyPolicyDialog extends BaseDialogFragment implements View.OnClickListener {
    // 返回按钮
    @ViewInject("iv_back")
    private ImageView backButton;
    // WebView窗口
    @ViewInject("webView")
    private WebView webView;
    /**
     * Outer scroll container, reset to the top whenever the page navigates.
     */
    @ViewInject("scrollView")
    private ScrollView scrollView;
    // 家长监护工程入口
    @ViewInject("user_agreement_parent_works")
    private TextView parentWorksText;
    /**
     * A value of 0 means return to the previous dialog; any other value is passed on to the user
     * help dialog.
     */
    private int type = 0;

    // 返回按钮回调
    private DialogReturnCallback backCallback;


    @Override
    public void bindListeners() {
        super.bindListeners();
        backButton.setOnClickListener(this);
        parentWorksText.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        super.unbindListeners();
        backButton.setOnClickListener(null);
        parentWorksText.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == backButton.getId()) {
            // A set callback takes the place of both built-in back paths, and this dialog is then
            // not closed here.
            if (this.backCallback != null) {
                this.backCallback.onBack();
            } else {
                // 关闭隐私政策窗口并返回上一个对话框
                if (this.type == 0) {
                    closePolicyAndPop();
                } else {
                    // 关闭隐私政策窗口,并弹出用户使用说明界面
                    DialogManager dm = DialogManager.getInstance();
                    dm.closePrivacyPolicyDialog();
                    dm.showUserHelpPowerDialog(ActivityStack.getInstance().getActivity(), this.type);
                }
            }
        } else if (id == parentWorksText.getId()) {
            // The shared page URL and title are assigned before the parent care dialog is shown.
            Constants.webPageUrl = Constants.GUARDIANSHIP_URL;
            Constants.webPageTitle = "家长监护工程";
            DialogManager.getInstance().showParentCareProjectDiaLog(ActivityStack.getInstance().getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("dialog_privacy_policy");
        readArguments();
        injectViews();
        setupWebView();
        return rootView;
    }

    // 关闭隐私政策窗口并返回上一个对话框
    private void closePolicyAndPop() {
        DialogManager dm = DialogManager.getInstance();
        dm.closePrivacyPolicyDialog();
        // The policy dialog is closed first, and then popDialog is asked for the previous one.
        dm.popDialog(ActivityStack.getInstance().getActivity());
    }


    private void readArguments() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            // getInt yields 0 when the key is absent, which matches the field default.
            this.type = arguments.getInt("type");
        }
    }

    private void setupWebView() {
        // 加载隐私政策页面
        webView.loadUrl(Constants.PRIVACY_POLICY_URL);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置webview推荐使用的窗口。使用html的viewport标签或者使用wideViewPort属性，让webview支持html的viewport
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultFontSize(20);
        webSettings.setSupportZoom(true);
        // 不使用Cache
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Colour 0 is fully transparent, so the layout behind the page shows through.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new WebViewClient() {

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.proceed();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps every link inside this WebView, and the outer scroll view
                // is reset so the new page starts at the top.
                scrollView.scrollTo(0, 0);
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void injectViews() {
        ResourceHelper rHelper = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity());
        rHelper.injectViews(rootView, this);
    }

    /**
     * 创建PrivacyPolicyDialog并设置参数
     *
     * @return PrivacyPolicyDialog
     */
    public static PrivacyPolicyDialog newInstance(int type) {
        // The type is stored under the key that readArguments reads.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
        dialog.setArguments(bundle);
        return dialog;
    }
}
