/*
 * Shows a policy page from a URL in a WebView inside a dialog fragment and records the user's
 * choice. newInstance stores the URL under the key "string". onCreateView inflates the layout,
 * reads the URL back, gets preferences and wires up the views; bindListeners attaches the click
 * handlers. Agree stores isFirst false and the agreement day, then either starts SDK init or opens
 * RequestPermissionsActivity, depending on Constants.permissionConfig. Disagree stores isFirst
 * true and exits the app. initViews always hides ll_button and shows tv_sure.
 */
package com.calvira.sdk.function.agreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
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
import com.calvira.sdk.util.common.ScreenUtil;

public class PrivacyPolicyDialog extends BaseDialogFragment implements View.OnClickListener {
    private WebView webView;
    private String url;
    private TextView disagreeTextView, agreeTextView;
    private PreferenceHelper preferences;
    private View sureButton, buttonLayout;
    protected ImageView backButton;
    private ScrollView scrollView;
    /**
     * Marked cancelable here, but initViews turns that off, so back presses and outside taps do
     * not close the dialog.
     */
    public PrivacyPolicyDialog() {
        setCancelable(true);
    }

    /**
     * A fragment must be recreatable through its no-argument constructor, so the URL goes into the
     * arguments bundle, which survives recreation.
     */
    public static PrivacyPolicyDialog newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("string", url);
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
        dialog.setArguments(bundle);
        return dialog;
    }
    private void readArguments() {
        Bundle args = this.getArguments();
        if (args == null) {
            return;
        }
        this.url = args.getString("string");
    }

    private void showSureButton() {
        buttonLayout.setVisibility(View.GONE);
        sureButton.setVisibility(View.VISIBLE);
    }
    private void initViews() {
        // Every lookup uses the activity on top of ActivityStack, so this must run while the stack
        // holds one.
        this.webView = (WebView) ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(rootView, "webView");
        this.disagreeTextView = (TextView) ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(rootView, "first_agreement_no");
        this.agreeTextView = (TextView) ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(rootView, "first_agreement_yes");
        this.backButton = (ImageView) ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(rootView, "iv_back");
        this.buttonLayout = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(rootView, "ll_button");
        this.sureButton = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(rootView, "tv_sure");
        this.scrollView = (ScrollView) ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(rootView, "scrollView");

       this.setCancelable(false);

        setupWebView();
        showSureButton();
        webView.loadUrl(url);
    }

    private void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Color 0 is fully transparent, so the dialog's own background shows through the page.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            /**
             * 出现SSL证书错误时终止加载
             **/
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //加载新页面时滚动回顶部
                scrollView.scrollTo(0, 0);
                // Links open inside the same WebView; returning true tells WebView the navigation
                // has been handled here.
                view.loadUrl(url);
                return true;
            }
        });
    }
    @Override
    public void bindListeners() {
        disagreeTextView.setOnClickListener(this);
        agreeTextView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == disagreeTextView.getId()) {//拒绝
            // Stores isFirst as true, then closes the app.
            preferences.putValue("isFirst", true);
            AppExitHelper.exitApp(getActivity());
        }else if (id == agreeTextView.getId()) {
            preferences.putValue("isFirst", false);
            preferences.putValue("licensingAgreementStatusDay", Constants.LICENSING_AGREEMENT_DAY);

            // A permissionConfig of "100" skips the permission screen and starts init at once; any
            // other value, including null, shows the permission list.
            if ("100".equals(Constants.permissionConfig)) {
                SdkInitManager.getInstance().startInit();
            } else {
                //展示多个权限列表
                startActivity(RequestPermissionsActivity.createIntent(getActivity()));
            }
            // Dismisses in both branches, after init has started or the activity has been
            // launched.
            dismiss();
        }else if (id == sureButton.getId()) {
            dismiss();
        }
        // Checked on its own rather than as another else-if; back moves the WebView to its
        // previous page and leaves the dialog open.
        if (view.getId() == backButton.getId()) {
            if (this.webView != null) {
                this.webView.goBack();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActivityStack.getInstance().getActivity() == null) {
            return;
        }
        //跟随屏幕
        if (ScreenUtil.isLandscape(ActivityStack.getInstance().getActivity())) {
            // Landscape uses a translucent full-screen theme; portrait keeps the default style.
            this.setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: rootView must exist before initViews looks up views, and readArguments
        // must run before initViews loads url.
        rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("dialog_xj_privacy");
        readArguments();
        preferences = PreferenceHelper.getInstance(ActivityStack.getInstance().getActivity());
        initViews();
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
