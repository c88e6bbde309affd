/*
 * Shows a web page with a title and a close button that asks DialogManager to close the dialog.
 * The title and URL are read from Constants once, in onCreate, so changes made later do not reach
 * a dialog that is already open. dismiss tears the WebView down before the dialog itself goes
 * away.
 */
package com.calvira.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.manager.DialogManager;

/**
 * 家长监护工程页面：显示打开它的页面放入 Constants.webPageUrl / webPageTitle 的网页。
 * Like CustomServiceDialog, the WebView is created in onCreate and destroyed in dismiss.
 */
public class ParentCareProjectDialog extends BaseDialog {
    private WebView webView;

    public ParentCareProjectDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourceHelper resourceHelper = ResourceHelper.getInstance(this.context);
        View rootView = resourceHelper.inflateLayout("dialog_parent_care_project");
        setContentView(rootView);
        TextView titleText = (TextView) resourceHelper.findView(rootView, "tv_title");
        this.webView = (WebView) resourceHelper.findView(rootView, "webview");
        resourceHelper.findView(rootView, "btn_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().closeParentCareProjectDiaLog();
            }
        });
        titleText.setText(Constants.webPageTitle);
        // JavaScript is enabled for the page. Setting a plain WebViewClient makes links load
        // inside this WebView instead of handing them to an external browser.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient());
        this.webView.loadUrl(Constants.webPageUrl);
    }

    @Override
    public void dismiss() {
        if (this.webView != null) {
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
        super.dismiss();
    }
}
