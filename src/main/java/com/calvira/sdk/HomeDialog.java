/*
 * Shows the login start page, hiding entries whose config switches are off and sending each tap to
 * the next step. onCreateView decides visibility once, from the Constants switches as they stand
 * at that moment. Every tap closes this dialog before the next panel or login starts, so the two
 * are never shown together.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;

/**
 * 首页窗体：没有可用的登录记录时的登录起始页。账号登录、手机号注册、游客登录、一键登录、邮箱登录/注册。
 * It cannot be cancelled. Each choice closes it and opens the next panel, whose back button shows
 * this page again when nothing else waits on the dialog stack. Visitor, one-key and email entries
 * show only while their config switch is "100".
 */
public class HomeDialog extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("btn_account_login")
    private Button accountLoginButton;
    @ViewInject("btn_register")
    private Button registerButton;
    @ViewInject("btn_visitor_login")
    private Button visitorLoginButton;
    @ViewInject("btn_one_key_login")
    private Button oneKeyLoginButton;
    @ViewInject("tv_email_register")
    private TextView emailRegisterText;

    /**
     * Not cancelable, so back or a tap outside does not dismiss it, and the user must pick an
     * entry.
     */
    public HomeDialog() {
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(getActivity()).inflateLayout("dialog_home");
        ResourceHelper.getInstance(getActivity()).injectViews(rootView, this);
        showIf(visitorLoginButton, "100".equals(Constants.VISITOR_LOGIN_STATUS));
        showIf(emailRegisterText, "100".equals(Constants.EMAIL_REGISTER_STATUS));
        // The same two switches LoginManager.dispatchDefault starts the one-key logins with.
        showIf(oneKeyLoginButton, "100".equals(Constants.CHINA_MOBILE_LOGIN_STATUS)
                || "100".equals(Constants.YD_LOGIN_STATUS));
        return rootView;
    }

    /**
     * GONE also frees the view's space in the layout.
     */
    private static void showIf(View view, boolean shown) {
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Listeners are attached in the base dialog's bind hook and removed in unbind, so taps reach
     * onClick only between the two.
     */
    @Override
    public void bindListeners() {
        accountLoginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        visitorLoginButton.setOnClickListener(this);
        oneKeyLoginButton.setOnClickListener(this);
        emailRegisterText.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        accountLoginButton.setOnClickListener(null);
        registerButton.setOnClickListener(null);
        visitorLoginButton.setOnClickListener(null);
        oneKeyLoginButton.setOnClickListener(null);
        emailRegisterText.setOnClickListener(null);
    }

    /**
     * The activity is taken before the close so the next panel opens on the activity this dialog
     * was in.
     */
    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        DialogManager dm = DialogManager.getInstance();
        int id = v.getId();
        dm.closeHomeDialog();
        if (id == accountLoginButton.getId()) {
            dm.showNormalUserLoginDialog(activity, "");
        } else if (id == registerButton.getId()) {
            dm.showNormalRegisterDialog(activity, "");
        } else if (id == visitorLoginButton.getId()) {
            // Visitor and one-key taps start logins through LoginManager instead of opening a
            // panel of this manager.
            LoginManager.loginAsNewVisitor(activity);
        } else if (id == oneKeyLoginButton.getId()) {
            LoginManager.dispatchDefault(activity);
        } else if (id == emailRegisterText.getId()) {
            dm.showEmailRegisterInputDialog();
        }
    }
}
