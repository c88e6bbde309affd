/*
 * Dialog fragment for the visitor account center. onCreateView inflates the layout and loads
 * visitorInfo from the account name saved in preferences and the VisitorUserDao record.
 * refreshView then injects the views and fills them, and an orientation receiver is registered
 * that onDestroyView removes. Clicks lead to phone binding, switching account back to the home
 * dialog, customer service, closing (which reports visitorInfo as a login success), or the help
 * dialog. bindListeners and unbindListeners attach and detach the same five views as a pair.
 */
package com.calvira.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.entity.VisitorUserInfo;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.BroadcastHelper;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.manager.SdkManager;
import com.calvira.sdk.manager.SessionManager;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.widget.BannerLayout;

/**
 * 
 * 功能：游客登录对话框
 * 
 */
public class VisitorLoginDialog extends BaseDialogFragment implements View.OnClickListener {
    @ViewInject("banner_layout")
    private BannerLayout bannerLayout;
    @ViewInject("view_content")
    private ImageView contentView;
    @ViewInject("tv_current_account")
    private TextView currentAccountText;
    @ViewInject("tv_bind_phone")
    private TextView bindPhoneText;
    @ViewInject("tv_switch_account")
    private TextView switchAccountText;
    @ViewInject("tv_customer")
    private TextView customerText;
    @ViewInject("iv_close")
    private ImageView closeIcon;

    private VisitorUserInfo visitorInfo;
    private BroadcastHelper broadcastHelper;

    /**
     * An "isOrientation" extra of true hides the banner; false or absent shows it.
     */
    private BroadcastReceiver orientationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //如果横竖屏切换了,banner的显示和隐藏
            if(intent.getBooleanExtra("isOrientation", false)) {
                bannerLayout.setVisibility(View.GONE);
            } else {
                bannerLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    private void showBindPhoneDialog() {
        // This dialog closes before the bind-phone dialog opens on the top activity.
        DialogManager.getInstance().closeVisitorLoginCenterDialog();
        // 显示绑定手机对话框
        DialogManager.getInstance().showVisitorBindPhoneDialog(ActivityStack.getInstance().getActivity());
    }

    private void openCustomerService() {
       // 打开客服
    	ActivityStack.getInstance().getActivity().startActivity(
               new Intent(ActivityStack.getInstance().getActivity(),
                       CustomServiceActivity.class));
    }

    /**
     * The order matters: session and activities are cleared and all dialogs closed before the home
     * dialog is shown on the top activity.
     */
    private void goHome() {
        LoginManager.clearSession();
        ActivityStack.getInstance().finishAll();
        DialogManager.getInstance().closeAllDialog();
        SessionManager.getInstance().clear();
        DialogManager.getInstance().showHomeDialog(ActivityStack.getInstance().getActivity());
    }

    private void loadVisitorInfo() {
        loadAccount(ActivityStack.getInstance().getActivity());
    }

    private void refreshView() {
        // Views must be injected before any field below is used, and visitorInfo must already have
        // been loaded by loadAccount.
        ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).injectViews(rootView, this);
        String account = visitorInfo.getLoginName();
        // An empty login name shows the literal text "null".
        currentAccountText.setText(TextUtils.isEmpty(account) ? "null" : account);
        ViewUtil.switchBannerVisible(ActivityStack.getInstance().getActivity(), bannerLayout);
        // When CheckUtil.checkUserInfo accepts visitorInfo, this dialog is replaced by the home
        // dialog straight away.
        if(CheckUtil.checkUserInfo(visitorInfo)) {
            DialogManager.getInstance().closeVisitorLoginCenterDialog();
            DialogManager.getInstance().showHomeDialog(ActivityStack.getInstance().getActivity());
        }
    }
    // 显示用户帮助表权限对话框
    private void showHelpDialog() {
        // This dialog is dismissed first, then the help dialog opens with argument 3.
        dismiss();
        DialogManager.getInstance().showUserHelpPowerDialog(ActivityStack.getInstance().getActivity(), 3);
    }
    @Override
    public void bindListeners() {
        super.bindListeners();
        bindPhoneText.setOnClickListener(this);
        switchAccountText.setOnClickListener(this);
        customerText.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        contentView.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        super.unbindListeners();
        bindPhoneText.setOnClickListener(null);
        switchAccountText.setOnClickListener(null);
        customerText.setOnClickListener(null);
        closeIcon.setOnClickListener(null);
        contentView.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are compared against the injected views, so injection must precede any click.
        if (id == bindPhoneText.getId()) {
            showBindPhoneDialog();
        } else if (id == switchAccountText.getId()) {
            goHome();
        } else if (id == customerText.getId()) {
            openCustomerService();
        } else if (id == closeIcon.getId()) {
            // Closing counts as a finished visitor login: the SDK callback receives visitorInfo.
            DialogManager.getInstance().closeVisitorLoginCenterDialog();
            if (SdkManager.getInstance().getLoginCallBack() != null) {
                SdkManager.getInstance().getLoginCallBack().onLoginSuccess(visitorInfo);
            }
        } else if (id == contentView.getId()) {
            showHelpDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("dialog_visitor_login_center");
        // Loading comes before refreshView because refreshView reads visitorInfo.
        loadVisitorInfo();
        refreshView();
        broadcastHelper = BroadcastHelper.getInstance(ActivityStack.getInstance().getActivity());
        // Listens for "calvira.orientation_change"; the matching unregister is in onDestroyView.
        broadcastHelper.registerReceiver(orientationReceiver, new IntentFilter("calvira.orientation_change"));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The receiver is removed before the view is torn down, so banner updates stop with the
        // view.
        broadcastHelper.unregisterReceiver(orientationReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载当前帐户
     */
    private void loadAccount(Context context) {
        // The account name comes from the "visitor_account" preference. The DAO built on context
        // looks it up by login name and is closed right after.
        String loginName = PreferenceHelper.getInstance(ActivityStack.getInstance().getActivity())
                .getString("visitor_account");
        VisitorUserDao dao = new VisitorUserDao(context);
        this.visitorInfo = dao.queryByLoginName(loginName);
        dao.close();
    }

}
