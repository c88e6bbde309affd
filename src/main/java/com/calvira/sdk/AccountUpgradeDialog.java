/*
 * Turns the last saved visitor account into a phone-bound account with a password. onCreateView
 * reads the phone and area code from the arguments, loads the last saved visitor, shows that
 * visitor's login name and builds three request tasks. Pressing upgrade checks the two password
 * fields and then runs the tasks as a chain: update visitor, then bind phone, then set password.
 * Each task is started only from the previous one's success callback, and a loading dialog stays
 * open for the whole chain. The last success moves the visitor record into the user store, makes
 * it the current user and reports a login, while back returns to the visitor bind phone dialog.
 */
package com.calvira.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.VisitorUserInfo;
import com.calvira.sdk.http.request.update.BindPhoneRequest;
import com.calvira.sdk.http.request.update.UpdatePwdRequest;
import com.calvira.sdk.http.request.update.UpdateVisitorRequest;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.manager.SdkManager;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.DateUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.ViewUtil;

import java.util.Date;

// 手机号注册账号

public class AccountUpgradeDialog extends BaseDialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    @ViewInject("iv_back")
    private ImageView backButton;

    // 区号
    private String areaCode;
    // 当前账号
    @ViewInject("tv_current_account")
    private TextView currentAccountView;
    // 手机号
    private String phone;
    // 输入的密码
    @ViewInject("et_password")
    private EditText passwordInput;
    // 删除密码按钮
    @ViewInject("iv_del_password")
    private ImageView deletePasswordButton;
    // 显示密码按钮
    @ViewInject("iv_show_password")
    private ImageView showPasswordButton;
    // 输入的重复密码
    @ViewInject("et_re_password")
    private EditText rePasswordInput;
    // 删除重复密码按钮
    @ViewInject("iv_del_re_password")
    private ImageView deleteRePasswordButton;
    // 显示重复密码按钮
    @ViewInject("iv_show_re_password")
    private ImageView showRePasswordButton;
    // 确认升级按钮
    @ViewInject("btn_upgrade")
    private Button upgradeButton;
    // 标识密码的显示还是隐藏(默认隐藏)
    private boolean isShowPassword = false;
    // 标识重复密码的显示还是隐藏(默认隐藏)
    private boolean isShowRePassword = false;
    // 访客用户信息
    private VisitorUserInfo visitorUserInfo;
    // 更新访客接口请求
    private UpdateVisitorRequest updateVisitorRequest;
    // 更新访客接口任务
    private UpdateVisitorTask updateVisitorTask;
    //手机号绑定
    private BindPhoneRequest bindPhoneRequest;
    /**
     * Each request and task pair is created once in initTasks, and the request-building methods
     * set fields on that same request object before every start, so a retry reuses the objects.
     */
    private BindPhoneTask bindPhoneTask;
    // 修改密码
    private UpdatePwdRequest updatePwdRequest;
    // 设置密码接口任务
    private UpdatePasswordTask updatePwdTask;

    // 新密码
    private String newPassword;


    /**
     * 显示绑定手机对话框
     */
    private void showBindPhoneDialog() {
        // 关闭账号升级对话框
        DialogManager dm = DialogManager.getInstance();
        // The upgrade dialog is closed before the bind phone dialog is shown, and the phone read
        // from the arguments is passed on to it.
        dm.closeAccountUpgradeDialog();
        // 显示访客绑定手机对话框
        dm.showVisitorBindPhoneDialog(ActivityStack.getInstance().getActivity(), phone);
    }

    //绑定手机号
    private void requestBindPhone(){
        // Runs only from the update-visitor success callback, and its fields come from the
        // arguments and the visitor loaded in readArguments.
        bindPhoneRequest.setPhone(phone);
        bindPhoneRequest.setUnbind("1");
        bindPhoneRequest.setUserNo(visitorUserInfo.getUserNo());
        bindPhoneRequest.setAreaCode(areaCode);
        bindPhoneTask.start();
    }


    /**
     * Last step of the chain, started from the bind-phone success callback; newPassword was stored
     * by validateAndSubmitPassword before the chain began.
     */
    private void requestUpdatePassword() {
        updatePwdRequest.setUserNo(visitorUserInfo.getUserNo());
        updatePwdRequest.setNewLoginPwd(newPassword);
        updatePwdRequest.setPhone(phone);
        updatePwdTask.start();
    }

    /**
     * 检测并解析设置新密码
     */
    private void validateAndSubmitPassword() {

        // Both fields are trimmed, so surrounding spaces never count toward the password or the
        // match check; for example "abc123 " and "abc123" compare equal.
        String pwd = passwordInput.getText().toString().trim();
        String rePwd = rePasswordInput.getText().toString().trim();

        // checkPasswdVaild returns an error message, and an empty result means the value passed;
        // both results are computed up front, but only the first failure is shown.
        String pwdErrMsg = CheckUtil.checkPasswdVaild(pwd);
        String rePwdErrMsg = CheckUtil.checkPasswdVaild(rePwd);

        // 检查输入密码是否有效
        if (!TextUtils.isEmpty(pwdErrMsg)) {
            ToastUtil.showToast(pwdErrMsg, ActivityStack.getInstance().getActivity());
            return;
        }
        // 检查输入重复密码是否有效
        if (!TextUtils.isEmpty(rePwdErrMsg)) {
            ToastUtil.showToast(rePwdErrMsg, ActivityStack.getInstance().getActivity());
            return;
        }
        // 验证两次输入的密码是否相同
        if (!pwd.equals(rePwd)) {
            ToastUtil.showToast("两次密码输入不一致", ActivityStack.getInstance().getActivity());
            return;
        }
        // Kept in a field because the password task reads it later from its callback, long after
        // this method has returned.
        this.newPassword = pwd;
        // 提交升级
        submitUpgrade();
    }

    private void submitUpgrade() {
        DialogManager dm = DialogManager.getInstance();
        // The loading dialog stays open across all three requests; every failure branch and the
        // final password callback close it.
        dm.showLoadingDialog(ActivityStack.getInstance().getActivity(), "升级中，请稍后...");
        if (visitorUserInfo != null) {
            updateVisitorRequest.setUserNo(visitorUserInfo.getUserNo());
        }
        // Starts the chain; the next request is sent only from this task's success callback in
        // initTasks.
        updateVisitorTask.start();
    }

    /**
     * 解析参数
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (null == arguments) {
            return;
        }
        // The keys match those written by newInstance; when there are no arguments at all, phone,
        // area code and visitor all stay null.
        this.phone = arguments.getString("phone");
        this.areaCode = arguments.getString("areaCode");
        VisitorUserDao visitorUserDao = new VisitorUserDao(ActivityStack.getInstance().getActivity());
        // The most recent visitor record becomes the account being upgraded, and the DAO is closed
        // right after this single read.
        visitorUserInfo = visitorUserDao.getLastUser();
        visitorUserDao.close();
    }

    /**
     * 初始化绑定手机号和注册
     */
    private void initTasks() {
        this.bindPhoneRequest = new BindPhoneRequest();
        this.bindPhoneTask = new BindPhoneTask(ActivityStack.getInstance().getActivity(), bindPhoneRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String code, Object data) {
                // Any code other than "100" ends the chain here: loading is closed, a retry toast
                // is shown and the password request is never sent.
                if ("100".equals(code)) {
                    requestUpdatePassword();
                } else {
                    DialogManager.getInstance().closeLoadingDialog();
                    ToastUtil.showToast("升级失败，请重试", ActivityStack.getInstance().getActivity());
                }
            }
        });
        this.updatePwdRequest = new UpdatePwdRequest();
        this.updatePwdTask = new UpdatePasswordTask(ActivityStack.getInstance().getActivity(), updatePwdRequest, "",
                new ActionCallBack() {

                    @Override
                    public void onActionResult(String code, Object data) {
                        // Loading is closed before the branch, so both outcomes dismiss it.
                        DialogManager.getInstance().closeLoadingDialog();
                        if (code.equals("100")) {
                            // 保存最后登录用户的类型
                            LoginManager.setLastLoginUserType(ActivityStack.getInstance().getActivity(), 1);
                            PreferenceHelper helper = PreferenceHelper.getInstance(ActivityStack.getInstance().getActivity());
                            // The saved visitor login name is read and then blanked in the
                            // preferences, and it is used just below to find the visitor record.
                            String xjId = helper.getString("visitor_account");
                            helper.putString("visitor_account", "");
                            //查询保存的访客用户
                            VisitorUserDao visitorUserDao = new VisitorUserDao(ActivityStack.getInstance().getActivity());
                            // The lookup must come before clearAll, which removes every saved
                            // visitor once this record is in hand.
                            UserInfo lastUser = visitorUserDao.queryByLoginName(xjId);
                            visitorUserDao.clearAll();
                            visitorUserDao.close();
                            UserInfoDao userInfoDao = new UserInfoDao(ActivityStack.getInstance().getActivity());
                            // Built from the visitor record, then overwritten with the new
                            // password, area code, bound phone, a fresh login time and the visitor
                            // value "101"; the nickname becomes the user number.
                            UserInfo userInfo = new UserInfo(lastUser,false);
                            userInfo.setLoginPwd(newPassword);
                            userInfo.setAreaCode(areaCode);
                            userInfo.setUserNo(lastUser.getUserNo());
                            userInfo.setToken(lastUser.getToken());
                            userInfo.setBindMobileNo(phone);
                            userInfo.setIsPhoneLogin("1");
                            userInfo.setLastLoginTime(DateUtil.dateToStrLong(new Date()));
                            userInfo.setVisitor("101");
                            userInfo.setNickname(userInfo.getUserNo());
                            userInfoDao.insert(userInfo);
                            userInfoDao.close();

                            // The upgraded user becomes current and the visitor slot is emptied
                            // before the login callback fires.
                            LoginManager.setCurrentUserInfo(userInfo);
                            LoginManager.setVisitorUserInfo(null);

                            // 更新成功关闭修改对话框
                            DialogManager.getInstance().closeAccountUpgradeDialog();
                            // 回调登录成功方法
                            if (null != SdkManager.getInstance().getLoginCallBack()) {
                                SdkManager.getInstance().getLoginCallBack().onLoginSuccess(userInfo);
                            }
                            // The tips dialog gets true only when the constant
                            // VISITOR_CERTIFICATION_STATUS equals "100".
                            DialogManager.getInstance().showVisitorCertificationTipsDialog(ActivityStack.getInstance().getActivity(),
                                    "100".equals(Constants.VISITOR_CERTIFICATION_STATUS));
                        } else {
                            ToastUtil.showToast("升级失败，请重试", ActivityStack.getInstance()
                                    .getActivity());
                        }
                    }
                }
        );

        this.updateVisitorRequest = new UpdateVisitorRequest();
        // First link of the chain: success goes on to bind the phone, and anything else closes
        // loading and asks for a retry.
        this.updateVisitorTask = new UpdateVisitorTask(ActivityStack.getInstance().getActivity(), updateVisitorRequest, "",
                new ActionCallBack() {
                    @Override
                    public void onActionResult(String code, Object data) {
                        if ("100".equals(code)) {
                            requestBindPhone();
                        } else {
                            DialogManager.getInstance().closeLoadingDialog();
                            ToastUtil.showToast("升级失败，请重试", ActivityStack.getInstance().getActivity());
                        }
                    }
                });
    }

    private void initViews() {
        ResourceHelper rHelper = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity());
        rHelper.injectViews(rootView, this);

        // readArguments must run before this, because it loads the visitor read here.
        String loginName = visitorUserInfo.getLoginName();
        if(!TextUtils.isEmpty(loginName)){
            this.currentAccountView.setText(loginName);
        }

        // 设置输入密码的最大长度
        ViewUtil.setTextFilter(passwordInput, 32);
        ViewUtil.setTextFilter(rePasswordInput, 32);
        // 设置密码和重复密码输入框的焦点
        ViewUtil.setFocusable(passwordInput, rePasswordInput);
        passwordInput.requestFocus();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        backButton.setOnClickListener(this);
        showPasswordButton.setOnClickListener(this);
        deletePasswordButton.setOnClickListener(this);
        showRePasswordButton.setOnClickListener(this);
        deleteRePasswordButton.setOnClickListener(this);
        upgradeButton.setOnClickListener(this);
        // Each input gets its own watcher, which holds that input's delete button.
        passwordInput.addTextChangedListener(new CloseableTextWatcher(deletePasswordButton));
        rePasswordInput.addTextChangedListener(new CloseableTextWatcher(deleteRePasswordButton));
    }

    @Override
    public void unbindListeners() {
        super.unbindListeners();
        backButton.setOnClickListener(null);
        showPasswordButton.setOnClickListener(null);
        deletePasswordButton.setOnClickListener(null);
        showRePasswordButton.setOnClickListener(null);
        deleteRePasswordButton.setOnClickListener(null);
        upgradeButton.setOnClickListener(null);
        passwordInput.addTextChangedListener(null);
        rePasswordInput.addTextChangedListener(null);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id against the injected fields, and the back button does the same
        // as the hardware back key in onKey.
        int id = v.getId();
        if (id == backButton.getId()) {
            // 显示绑定手机对话框
            showBindPhoneDialog();
        } else if (v.getId() == showPasswordButton.getId()) {
            // 显示/隐藏密码
            isShowPassword = !isShowPassword;
            // The flag is flipped first so the call receives the new state, and a second press
            // flips it back.
            ViewUtil.setPasswordVisible(ActivityStack.getInstance().getActivity(), passwordInput, isShowPassword, showPasswordButton);
        } else if (id == deletePasswordButton.getId()) {
            // 删除密码
            ViewUtil.clearInput(passwordInput);
        } else if (v.getId() == showRePasswordButton.getId()) {
            // 显示/隐藏重复密码
            isShowRePassword = !isShowRePassword;
            ViewUtil.setPasswordVisible(ActivityStack.getInstance().getActivity(), rePasswordInput, isShowRePassword, showRePasswordButton);
        } else if (id == deleteRePasswordButton.getId()) {
            // 删除重复密码
            ViewUtil.clearInput(rePasswordInput);
        } else if (id == upgradeButton.getId()) {
            // 检测并解析设置新密码
            validateAndSubmitPassword();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: readArguments loads the visitor that initViews displays.
        this.rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("dialog_account_upgrade");
        // 解析参数
        readArguments();
        initViews();
        initTasks();
        return rootView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key so default handling does not run; other keys return
        // false and are handled normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 显示绑定手机对话框
            showBindPhoneDialog();
            return true;
        }
        return false;
    }

    /**
     * 创建AccountUpgradeDialog并设置参数
     *
     * @return AccountUpgradeDialog
     */
    public static AccountUpgradeDialog newInstance(String  phone, String areaCode) {
        // Stores phone and areaCode under the keys that readArguments reads back.
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("areaCode", areaCode);
        AccountUpgradeDialog dialog = new AccountUpgradeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }
}
