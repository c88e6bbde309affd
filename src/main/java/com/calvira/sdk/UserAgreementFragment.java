/*
 * Shows the user service agreement in a dialog fragment whose WebView loads
 * Constants.AGREEMENT_URL. onCreateView inflates the layout by name, reads the type argument,
 * injects the annotated views and then sets up the WebView. The base class's bindListeners and
 * unbindListeners hooks attach and detach the click handlers. The back button closes the dialog
 * and, depending on type, either reopens the previous dialog from DialogManager's stack or opens
 * the help-power dialog; the parent-works text opens the parental care page.
 */
package com.calvira.sdk;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class UserAgreementFragment extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("iv_back")
    private ImageView ivBack;
    @ViewInject("webView")
    private WebView webView;
    @ViewInject("scrollView")
    private ScrollView scrollView;

    // 0：返回时弹出上一层弹窗；其他值：返回时打开帮助权限弹窗
    private int type = 0;

    @ViewInject("user_agreement_parent_works")
    private TextView parentWorksText;

    // 回退回调
    private DialogReturnCallback backCallback;

    /**
     * type travels in the arguments Bundle, which Android keeps across fragment recreation, and
     * loadArguments reads it back.
     */
    public static UserAgreementFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        UserAgreementFragment fragment = new UserAgreementFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * 关闭「用户服务协议」dialog，弹出对话存堆栈的上一层弹窗
     */
    private void closeAgreementAndPop() {
        DialogManager.getInstance().closeUserAgreementDialog();
        DialogManager.getInstance().popDialog(ActivityStack.getInstance().getActivity());
    }

    /**
     * 加载参数设置
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        // Without arguments type stays 0, so back reopens the previous dialog.
        if (bundle == null)
            return;
        type = bundle.getInt("type");
    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        settings.setDefaultFontSize(20); // 设置默认字体大小
        settings.setSupportZoom(true); // 可以缩放

        // The page is never taken from cache, so each opening loads the agreement from the
        // network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content can only be configured from API 21; from there on, http resources
            // inside an https page are allowed to load.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Color 0 is fully transparent, so the dialog background shows through.
        webView.setBackgroundColor(0);

        // 设置WebViewClient并加载url
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a certificate problem is not
                // shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open in the same WebView, and the surrounding ScrollView is reset to the
                // top so the new page starts at its beginning.
                scrollView.scrollTo(0, 0);

                view.loadUrl(url);// 根据传入的参数再去加载新的网页
                return true; // 表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
            }
        });

        webView.loadUrl(Constants.AGREEMENT_URL);
    }

    private void injectViews() {
        ResourceHelper.getInstance(ActivityStack.getInstance().getActivity())
                .injectViews(rootView, this);
    }

    @Override
    public void bindListeners() {
        // The listeners use the injected views, so this must run after injectViews.
        super.bindListeners();
        ivBack.setOnClickListener(this);
        parentWorksText.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        super.unbindListeners();
        ivBack.setOnClickListener(null);
        parentWorksText.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == ivBack.getId()) {
            // A set backCallback takes over the back action entirely; otherwise type 0 reopens the
            // previous dialog and any other type is handed on to the help-power dialog.
            if (backCallback != null) {
                backCallback.onBack();
            } else {
                if (type == 0) {
                    closeAgreementAndPop();
                } else {
                    DialogManager.getInstance().closeUserAgreementDialog();
                    DialogManager.getInstance().showUserHelpPowerDialog(ActivityStack.getInstance().getActivity(), type);
                }
            }
        } else if (vId == parentWorksText.getId()) {
            // Sets the shared page URL and title in Constants before the parental care dialog is
            // opened.
            Constants.webPageUrl = Constants.GUARDIANSHIP_URL;
            Constants.webPageTitle = "家长监护工程";
            DialogManager.getInstance().showParentCareProjectDiaLog(ActivityStack.getInstance().getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity())
                .inflateLayout("dialog_user_agreement");

        // Arguments come first, and views are injected before setupWebView, which uses the
        // injected webView and scrollView fields.
        loadArguments();
        injectViews();
        setupWebView();

        return rootView;
    }
}
