/*
 * Account-and-password login dialog that prefills from saved users, checks input and agreement
 * consent, then hands the login to DialogManager's loading dialog. onCreateView builds state in a
 * fixed order: arguments, views, saved accounts, then the delete hook. A click on the login button
 * runs doLogin. doLogin pushes this fragment onto DialogManager's stack and then either runs an
 * activation-code check, calls startLogin, or, for a fixed account, shows the loading dialog
 * directly. A "100" result closes the dialogs, and any other result pops back to this fragment.
 * Several steps read or write static fields on Constants shared with the rest of the SDK.
 */
package com.calvira.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.adapter.UserAccountAdapter;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.GameActivationCodeRequest;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.SoftHideKeyBoardUtil;
import com.calvira.sdk.util.common.ViewUtil;

import java.util.ArrayList;

/**
 * 登录面板
 */
public class LoginFragment extends BaseDialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * 节点
     */
    @ViewInject("iv_back")
    private ImageView backIcon;

    @ViewInject("ll_account")
    private LinearLayout accountLayout;

    @ViewInject("et_account")
    private EditText accountEditText;

    @ViewInject("iv_del_account")
    private ImageView clearAccountIcon;

    @ViewInject("iv_select")
    private ImageView selectAccountIcon;

    @ViewInject("et_password")
    private EditText passwordEditText;

    @ViewInject("iv_del_password")
    private ImageView clearPasswordIcon;

    @ViewInject("iv_show_password")
    private ImageView showPasswordIcon;

    @ViewInject("btn_login")
    private Button loginButton;

    @ViewInject("btn_login1")
    private Button loginAgreementButton;

    @ViewInject("tv_find_password")
    private TextView findPasswordText;

    @ViewInject("tv_contact_customer")
    private TextView contactServiceText;

    @ViewInject("cb_select_agreement")
    private CheckBox agreementCheckBox;

    @ViewInject("tv_user_agreement")
    private TextView userAgreementText;

    @ViewInject("tv_privacy_policy")
    private TextView privacyPolicyText;

    @ViewInject("tv_version")
    private TextView versionText;


    /**
     * Inflated once in initViews from "pop_options"; it holds accountListView and is the content
     * reused by accountPopup.
     */
    private View popupView;
    /**
     * Stays null until the first showAccountPopup call, which is why dismissAccountPopup checks
     * it.
     */
    private PopupWindow accountPopup;
    private ListView accountListView;

    /**
     * Starts hidden and is flipped by toggleShowPassword, so it tracks the current state of the
     * password field.
     */
    private boolean passwordVisible = false;
    private UserAccountAdapter accountAdapter;
    /**
     * 默认使用最近登录的用户
     */
    private ArrayList<UserInfo> accountList;
    /**
     * Comes from the "entity" argument, the first recent user, or a pick from the list, and is
     * replaced by an empty UserInfo when its account is deleted.
     */
    private UserInfo selectedUser;
    /**
     * Stays true when there are no arguments or on the normal-login path; false locks the account
     * field and sends doLogin down the direct loading-dialog branch.
     */
    private boolean useSavedAccount = true;
    /**
     * Set only on the normal-login path; startLogin copies it into the UserInfo it sends.
     */
    private String areaCode = "";
    private ActivationCodeTask activationTask;
    private GameActivationCodeRequest activationCodeRequest;
    /**
     * Written by the login result callbacks only when the result object is a String;
     * initAccountData compares it with "201".
     */
    private String lastResultCode = "";
    /**
     * Set from arguments by newNormalLogin; together with a global status it decides whether
     * doLogin runs the activation-code check first.
     */
    private boolean isNormalLogin = false;

    /**
     * Keeps exactly one of the two buttons visible: loginAgreementButton while the box is
     * unchecked, whose click only shows a prompt, and loginButton once it is checked.
     */
    private void refreshLoginButtons() {
        if (!agreementCheckBox.isChecked()) {
            loginButton.setVisibility(View.GONE);
            loginAgreementButton.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            loginAgreementButton.setVisibility(View.GONE);
        }
    }

    private void dismissAccountPopup() {
        if (accountPopup != null) {
            accountPopup.dismiss();
        }
    }

    /**
     * Shared by the back icon and the back key. After closing this dialog it reopens the previous
     * one on DialogManager's stack, and falls back to the home dialog when popDialog returns null
     * because nothing was stacked.
     */
    private void handleBack() {
        DialogManager.getInstance().closeNormalUserLoginDialog();
        if (DialogManager.getInstance().popDialog(ActivityStack.getInstance().getActivity()) == null) {
            DialogManager.getInstance().showHomeDialog(ActivityStack.getInstance().getActivity());
        }
    }

    private void openCustomerService() {
        ActivityStack.getInstance().getActivity().startActivity(new Intent(ActivityStack.getInstance().getActivity(), CustomServiceActivity.class));
    }

    /**
     * Pushes this fragment before opening the phone check so it can be returned to. On validation
     * the phone dialog is pushed too, leaving both on the stack beneath the update-password
     * dialog.
     */
    private void showForgetPassword() {
        DialogManager.getInstance().pushDialog(ActivityStack.getInstance().getActivity(),
                this);
        final ValidPhoneDialog dialog = DialogManager.getInstance().
                showValidPhoneDialog(ActivityStack.getInstance().getActivity());
        //弹出下一个短信验证dialog
        dialog.setCallback(new ValidPhoneDialog.ValidPhoneCallback() {
            @Override
            public void onValidated(String phone, String areaCode, String accountType) {
                DialogManager.getInstance().pushDialog(ActivityStack.getInstance().getActivity(), dialog);
                DialogManager.getInstance().showUpdatePasswordDialog(ActivityStack.getInstance().getActivity(),
                        phone, areaCode, accountType);
            }
        });
    }

    /**
     * Each check returns a non-empty message on failure, which is shown before returning; account
     * is checked before password, and the keyboard is closed only once both pass.
     */
    private void doLogin() {
        String account = accountEditText.getText().toString();
        String message = CheckUtil.checkAccountVaild(account);
        if (!TextUtils.isEmpty(message)) {
            showMessage(message);
            return;
        }

        String password = passwordEditText.getText().toString();

        message = CheckUtil.checkPasswdVaild(password);
        if (!TextUtils.isEmpty(message)) {
            showMessage(message);
            return;
        }

        SoftHideKeyBoardUtil.closeKeyboard(ActivityStack.getInstance().getActivity());

        UserInfo info = new UserInfo();
        info.setLoginName(account);
        info.setLoginPwd(password);
        info.setVisitor("101");

        //这个字段，只用来区分，一般登入，游戏登录，手机号登录，邮箱登录
        Constants.loginType = 1;
        // Must come before any loading dialog so that a non-"100" result, which calls popDialog,
        // brings this fragment back.
        DialogManager.getInstance().pushDialog(ActivityStack.getInstance().getActivity(), LoginFragment.this);
        if (useSavedAccount) {
            // The activation check runs only when the global GAME_ACTIVATION_CODE_STATUS is "100"
            // and the fragment came from newNormalLogin; LoginActivationCallback then either
            // continues to startLogin or shows the activation-code dialog.
            if ("100".equals(Constants.GAME_ACTIVATION_CODE_STATUS) && isNormalLogin) {
                activationCodeRequest = new GameActivationCodeRequest();
                activationCodeRequest.setCheckType("100");
                activationCodeRequest.setLoginName(account);
                activationCodeRequest.setGamePid(Constants.pid);
                activationTask = new ActivationCodeTask(ActivityStack.getInstance().getActivity(),
                        activationCodeRequest,
                        "加载中...", new LoginActivationCallback(this, account, info));
                activationTask.execute();
            } else {
                startLogin(account, info);
            }
        } else {
            //判断是哪种登录方式
            info.setTypeId("1");

            if (CheckUtil.checkEmailValid(account)) {
                info.setTypeId("10");
                Constants.loginType = 5;

            }

            SdkLogger.getInstance().info("typeId :" + info.getTypeId());
            DialogManager.getInstance().showLoginLoadingDialog(
                    ActivityStack.getInstance().getActivity(),
                    info, new ActionCallBack() {
                        @Override
                        public void onActionResult(String action, Object obj) {
                            if (obj instanceof String) {
                                lastResultCode = action;
                            }
                            // On "100" the dialogs are closed; the return for a
                            // USER_CERTIFICATION_STATUS of "100" skips the certification prompt,
                            // and that prompt is shown only when certificationStatus is "0".
                            if ("100".equals(action)) {
                                DialogManager.getInstance().popAndCloseDialog();
                                if ("100".equals(Constants.USER_CERTIFICATION_STATUS)) {//审核中，直接返回
                                    return;
                                }
                                //为 0 时弹出实名认证提示
                                if ("0".equals(Constants.certificationStatus)) {
                                    DialogManager.getInstance().
                                            showCertificationTipsDialog(
                                                    ActivityStack.getInstance().getActivity(),
                                                    //是否强制认证
                                                    "100".equals(Constants.forceCertification));
                                }
                            } else {
                                // Any other result code reopens this fragment, pushed onto the
                                // stack just before the loading dialog.
                                DialogManager.getInstance().popDialog(ActivityStack.getInstance().
                                        getActivity());
                            }

                        }
                    });
        }
    }

    private void toggleShowPassword() {
        passwordVisible = !passwordVisible;
        ViewUtil.setPasswordVisible(ActivityStack.getInstance().getActivity(),
                passwordEditText, passwordVisible, showPasswordIcon);
    }

    /**
     * Depends on accountAdapter, so onCreateView must call it after initAccountData. The input is
     * cleared only when the deleted user equals selectedUser and both login names match and are
     * non-null.
     */
    private void setupAccountDelete() {
        accountAdapter.setDeleteListener(new UserAccountAdapter.DeleteListener() {

            @Override
            public void delete(UserInfo userinfo) {
                //删除账号
                //如果删除的账号刚好被选中，则清空账号框
                if (userinfo != null && userinfo.equals(selectedUser)) {
                    String select = selectedUser.getLoginName();
                    String target = userinfo.getLoginName();
                    if (select != null && select.equals(target)) {
                        selectedUser = new UserInfo();
                        accountEditText.setText("");
                        // A count of zero means the last saved account was removed, so the popup
                        // is closed rather than left open and empty.
                        if (accountAdapter.getCount() == 0) {
                            dismissAccountPopup();
                        }
                    }
                }
            }
        });
    }

    /**
     * 读取传入参数
     */
    private void readArguments() {
        // With no arguments the defaults stand: isNormalLogin false, useSavedAccount true and
        // selectedUser null. The normal-login path reads only the area code; the other path reads
        // the user and the editable flag, and a missing "boolean" reads as false.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        isNormalLogin = arguments.getBoolean("isNormalLogin", false);
        if (isNormalLogin) {
            areaCode = arguments.getString("string");
        } else {
            selectedUser = (UserInfo) arguments.getSerializable("entity");
            useSavedAccount = arguments.getBoolean("boolean");
        }
    }

    /**
     * 获取保存的账号信息
     */
    private void initAccountData() {
        // The DAO is closed right after loading the recent users; from here on the list is used
        // only through accountAdapter.
        UserInfoDao dao = new UserInfoDao(ActivityStack.getInstance().getActivity());
        accountList = dao.listRecentUsers();
        dao.close();

        if (useSavedAccount) {
            // An empty list leaves both inputs blank. Otherwise the most recent user fills the
            // form only when checkUserInfo returns false. The account shows the bound mobile if
            // present, else the bound email, else the login name. For example, a user with no
            // mobile but an email gets the email.
            if (accountList.size() != 0) {
                selectedUser = accountList.get(0);
                if (!CheckUtil.checkUserInfo(selectedUser)) {
                    if (!CheckUtil.checkNull(selectedUser.getBindMobileNo())) {
                        accountEditText.setText(selectedUser.getBindMobileNo());
                    } else if (!CheckUtil.checkNull(selectedUser.getBindEmail())) {

                        accountEditText.setText(selectedUser.getBindEmail());
                    } else {
                        accountEditText.setText(selectedUser.getLoginName());
                    }
                    accountEditText.setSelection(accountEditText.getText().length());
                    clearAccountIcon.setVisibility(View.VISIBLE);
                    accountEditText.requestFocus();
                    passwordEditText.setText(selectedUser.getLoginPwd());
                }
            }
        } else {
            // In fixed-account mode the user comes from the "entity" argument, so newInstance must
            // be given a non-null UserInfo; the password is filled only when non-empty.
            String account = selectedUser.getLoginName();
            String password = selectedUser.getLoginPwd();

            accountEditText.setText(account);
            if (!TextUtils.isEmpty(password)) {
                passwordEditText.setText(password);
            }
        }

        // A "201" result code forces the agreement box on and shows the real login button.
        if ("201".equals(lastResultCode)) {
            loginButton.setVisibility(View.VISIBLE);
            loginAgreementButton.setVisibility(View.GONE);
            agreementCheckBox.setChecked(true);
        }
        // These run after the prefill above, so for last-login types 5 and 11 any saved password
        // just written is cleared again.
        if (5 == LoginManager.getLastLoginUserType(ActivityStack.getInstance().getActivity())) {
            passwordEditText.setText("");
        }
        if (11 == LoginManager.getLastLoginUserType(ActivityStack.getInstance().getActivity())) {
            passwordEditText.setText("");
        }


        if ("100".equals(Constants.CUSTOM_SERVICE_STATUS)) {
            contactServiceText.setVisibility(View.VISIBLE);
        } else {
            contactServiceText.setVisibility(View.GONE);
        }
        // Created last in this method; setupAccountDelete, showAccountPopup and onItemClick all
        // use this adapter.
        accountAdapter = new UserAccountAdapter(ActivityStack.getInstance().getActivity(),
                accountList);
        accountListView.setAdapter(accountAdapter);
    }

    /**
     * rootView must already be inflated, and injectViews must run before any injected field is
     * touched. accountListView lives in popupView rather than rootView, so it is looked up there
     * separately.
     */
    private void initViews() {
        //注入视图
        ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).injectViews(rootView, this);

        //气泡显示界面
        popupView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("pop_options");

        //列表显示最新登录用户
        accountListView = (ListView) ResourceHelper.
                getInstance(ActivityStack.getInstance().getActivity()).findView(popupView, "list");


        versionText.setText(XJGame.getSDKVersion());

        CheckUtil.inputFilterSpace(accountEditText);
        CheckUtil.inputFilterSpace(passwordEditText);
        ViewUtil.setFocusable(accountEditText, passwordEditText);
        accountEditText.requestFocus();

        // Only in fixed-account mode: the account field takes no focus or cursor, a tap shows a
        // message, and the account-picker icon is hidden.
        if (!useSavedAccount) {
            accountEditText.setCursorVisible(useSavedAccount);
            accountEditText.setFocusable(useSavedAccount);
            accountEditText.setFocusableInTouchMode(useSavedAccount);
            selectAccountIcon.setVisibility(View.GONE);

            accountEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMessage("不可编辑");
                }
            });
        }
    }

    private void showPrivacyPolicy() {
        DialogManager.getInstance().pushDialog(ActivityStack.getInstance().getActivity(),
                this);

        DialogManager.getInstance().showPrivacyPolicyDialog(ActivityStack.getInstance().
                getActivity());
    }

    private void showUserAgreement() {
        DialogManager.getInstance().pushDialog(ActivityStack.getInstance().
                getActivity(), this);
        DialogManager.getInstance().showUserAgreementDialog(ActivityStack.getInstance().
                getActivity());
    }

    /**
     * Built on first use, taking accountLayout's width at that moment and a fixed height of 123
     * dp, then reused on later calls. The adapter is refreshed each time it is shown, so deletions
     * since the last showing appear.
     */
    private void showAccountPopup() {
        if (accountPopup == null) {
            accountPopup = new PopupWindow(popupView, accountLayout.getWidth(),
                    ScreenUtil.dip2px(ActivityStack.getInstance().getActivity(), 123),
                    true);
            accountPopup.setOutsideTouchable(true);
            accountPopup.setBackgroundDrawable(
                    ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).
                            getDrawable("yl_bg_transparent"));
            accountPopup.setFocusable(true);
        }
        accountPopup.showAsDropDown(accountLayout, 0, 0);
        // 通知数据刷新
        accountAdapter.notifyDataSetChanged();
    }

    /**
     * Every clickable view uses this fragment as its one click handler, and onClick tells them
     * apart by view id; the two text watchers drive the clear icons.
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        clearAccountIcon.setOnClickListener(this);
        selectAccountIcon.setOnClickListener(this);
        accountListView.setOnItemClickListener(this);
        backIcon.setOnClickListener(this);
        clearPasswordIcon.setOnClickListener(this);
        showPasswordIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findPasswordText.setOnClickListener(this);
        contactServiceText.setOnClickListener(this);
        accountEditText.addTextChangedListener(new CloseableTextWatcher(clearAccountIcon));
        passwordEditText.addTextChangedListener(new CloseableTextWatcher(clearPasswordIcon));
        userAgreementText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        agreementCheckBox.setOnClickListener(this);
        loginAgreementButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        super.unbindListeners();
        clearAccountIcon.setOnClickListener(null);
        selectAccountIcon.setOnClickListener(null);
        accountListView.setOnItemClickListener(null);
        backIcon.setOnClickListener(null);
        clearPasswordIcon.setOnClickListener(null);
        showPasswordIcon.setOnClickListener(null);
        loginButton.setOnClickListener(null);
        findPasswordText.setOnClickListener(null);
        contactServiceText.setOnClickListener(null);
        accountEditText.addTextChangedListener(null);
        passwordEditText.addTextChangedListener(null);
        userAgreementText.setOnClickListener(null);
        privacyPolicyText.setOnClickListener(null);
        agreementCheckBox.setOnClickListener(null);
        loginAgreementButton.setOnClickListener(null);
    }

    /**
     * Dispatches on view id. The login button re-checks the agreement box before doLogin, so no
     * login starts without consent.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == backIcon.getId()) {
            handleBack();
        } else if (id == clearAccountIcon.getId()) {
            //清空账号输入框
            ViewUtil.clearInput(accountEditText);
        } else if (id == selectAccountIcon.getId()) {
            //列表显示最新登录用户
            showAccountPopup();
        } else if (id == clearPasswordIcon.getId()) {
            //清空密码输入框
            ViewUtil.clearInput(passwordEditText);
        } else if (id == showPasswordIcon.getId()) {
            //控制密码是否显示
            toggleShowPassword();
        } else if (id == loginButton.getId()) {
            //登录

            if (!agreementCheckBox.isChecked()) {
                showMessage("请勾选《用户协议和隐私协议》即可进入游戏");
                return;
            }
            doLogin();
        } else if (id == findPasswordText.getId()) {
            //忘记密码
            showForgetPassword();
        } else if (id == contactServiceText.getId()) {
            //联系客服
            openCustomerService();
        } else if (id == agreementCheckBox.getId()) {
            //同意注册协议
            refreshLoginButtons();

        } else if (v.getId() == userAgreementText.getId()) {
            showUserAgreement();
        } else if (v.getId() == privacyPolicyText.getId()) {
            showPrivacyPolicy();
        } else if (id == loginAgreementButton.getId()) {
            if (!agreementCheckBox.isChecked()) {
                showMessage("请勾选《用户协议和隐私协议》即可进入游戏");
                return;
            }
        }
    }

    /**
     * The order matters: arguments come first because initViews reads useSavedAccount,
     * initAccountData needs the injected views and accountListView, and setupAccountDelete needs
     * the adapter created by initAccountData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //获取fragment xml，layout文件resource，第一个读取
        rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("dialog_login_normal");
        //读取传入参数；第二个读取
        readArguments();
        //初始化所有视图样式；
        initViews();
        //读取账号数据；
        initAccountData();
        //账号清除
        setupAccountDelete();
        return rootView;
    }

    /**
     * Uses the same mobile, then email, then login-name preference as initAccountData, but without
     * the checkUserInfo test, and always copies the saved password before closing the popup.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        // 选择账号其他信息适配
        selectedUser = (UserInfo) accountAdapter.getItem(position);

        if (!CheckUtil.checkNull(selectedUser.getBindMobileNo())) {
            accountEditText.setText(selectedUser.getBindMobileNo());
        } else if (!CheckUtil.checkNull(selectedUser.getBindEmail())) {
            accountEditText.setText(selectedUser.getBindEmail());
        } else {
            accountEditText.setText(selectedUser.getLoginName());
        }
        passwordEditText.setText(selectedUser.getLoginPwd());

        dismissAccountPopup();
    }

    /**
     * Only the back key is handled and consumed; every other key returns false so normal handling
     * continues.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }

        return false;
    }

    /**
     * This only switches to the real login button when the box is checked; an unchecked box leaves
     * the current visibility unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (agreementCheckBox.isChecked()) {
            loginButton.setVisibility(View.VISIBLE);
            loginAgreementButton.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the fragment as a normal login and passes the area code under "string";
     * useSavedAccount keeps its default true, so the account is taken from the recent-user list.
     */
    public static LoginFragment newNormalLogin(String areaCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNormalLogin", true);
        bundle.putSerializable("string", areaCode);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * canEdit becomes useSavedAccount through the "boolean" key. Passing false locks the account
     * field to userInfo's login name.
     */
    public static LoginFragment newInstance(UserInfo userInfo, boolean canEdit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("boolean", canEdit);
        bundle.putSerializable("entity", userInfo);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called by doLogin and by both activation callbacks, and it relies on doLogin having already
     * pushed this fragment. It sets typeId "2", or "10" with loginType 5 for an email-shaped
     * account, attaches areaCode, then opens the loading dialog.
     */
    void startLogin(String account, UserInfo info) {
        info.setTypeId("2");

        if (CheckUtil.checkEmailValid(account)) {
            info.setTypeId("10");
            Constants.loginType = 5;
        }

        SdkLogger.getInstance().info("typeId :" + info.getTypeId());
        info.setAreaCode(areaCode);
        DialogManager.getInstance().showLoginLoadingDialog(
                //登录ProgressBar
                ActivityStack.getInstance().getActivity(), info,
                new ActionCallBack() {
                    @Override
                    public void onActionResult(String action, Object obj) {
                        // Handles the result like the fixed-account branch of doLogin: "100"
                        // closes the dialogs and may prompt for certification, and any other code
                        // pops back to this fragment.
                        if (obj instanceof String) {
                            lastResultCode = action;
                        }
                        if ("100".equals(action)) {
                            DialogManager.getInstance().popAndCloseDialog();
                            if ("100".equals(Constants.USER_CERTIFICATION_STATUS)) {//审核中，直接返回
                                return;
                            }
                            //为 0 时弹出实名认证提示
                            if ("0".equals(Constants.certificationStatus)) {
                                DialogManager.getInstance().showCertificationTipsDialog(
                                        ActivityStack.getInstance().getActivity(),
                                        //是否强制认证
                                        "100".equals(Constants.forceCertification));
                            }
                        } else {
                            DialogManager.getInstance().popDialog(ActivityStack.
                                    getInstance().getActivity());
                        }
                    }
                });
    }


}
