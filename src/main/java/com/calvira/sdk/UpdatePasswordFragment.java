/*
 * Dialog fragment that sets a new password for an account passed in as arguments, identified by
 * phone or email. onCreateView inflates the layout, reads the arguments, injects and configures
 * the views, and builds one UpdatePwdRequest with the task that sends it. submitUpdate validates
 * both fields, fills that same request object and starts the task. A result code of "100" clears
 * the session, closes all dialogs and opens the login dialog prefilled with the account; any other
 * result shows the returned message as a toast. The task is cancelled when the fragment is
 * destroyed.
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
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.update.UpdatePwdRequest;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.manager.SdkManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.ViewUtil;

/**
 * 重置密码
 *
 */
public class UpdatePasswordFragment extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("iv_back")
    private ImageView ivBack;

    @ViewInject("et_password")
    private EditText etPassword;

    @ViewInject("iv_del_password")
    private ImageView ivDelPassword;

    @ViewInject("iv_show_password")
    private ImageView ivShowPassword;

    @ViewInject("et_re_password")
    private EditText etRePassword;

    @ViewInject("iv_del_re_password")
    private ImageView ivDelRePassword;

    @ViewInject("iv_show_re_password")
    private ImageView ivShowRePassword;

    @ViewInject("btn_update_password")
    private Button btnUpdatePassword;

    @ViewInject("tv_version")
    private TextView tvVersion;

    /**
     * Holds the current visibility of the first password field; onClick toggles it and passes it
     * to ViewUtil, which switches both the input and the icon.
     */
    private boolean showPassword = false;

    private boolean showRePassword = false;

    private String account;

    private String areaCode;

    /**
     * Account kind: "1" means phone and "2" means email. Any other value leaves phone and email
     * unset, both on the request and in the login prefill. readArguments overwrites this default
     * whenever an arguments bundle exists, and sets it to null if the key is missing.
     */
    private String accountType = "1";

    /**
     * Created once in initUpdateTask and reused; each submit overwrites its fields before starting
     * the task.
     */
    private UpdatePwdRequest updatePwdRequest;

    private UpdatePasswordTask requestTask;

    /**
     * Shared by the back icon and the hardware back key. Closes this dialog through DialogManager,
     * then pops the dialog stack against the current activity.
     */
    private void dismissDialog() {
        DialogManager.getInstance().closeUpdatePasswordDialog();
        DialogManager.getInstance().popDialog(ActivityStack.getInstance().getActivity());
    }

    /*
     * 提交修改密码
     */
    private void submitUpdate() {
        // Both inputs are trimmed and validated separately. The first field's error is shown
        // first, so a bad confirmation only appears once the first field passes.
        String password = etPassword.getText().toString().trim();
        String rePassword = etRePassword.getText().toString().trim();

        String passwordErrorMessage = CheckUtil.checkPasswdVaild(password);
        String rePasswordErrorMessage = CheckUtil.checkPasswdVaild(rePassword);

        if (!TextUtils.isEmpty(passwordErrorMessage)) {
            ToastUtil.showToast(passwordErrorMessage, ActivityStack.getInstance().getActivity());

            return;
        }

        if (!TextUtils.isEmpty(rePasswordErrorMessage)) {
            ToastUtil.showToast(rePasswordErrorMessage, ActivityStack.getInstance().getActivity());

            return;
        }

        // 两次密码不一致
        if (!password.equals(rePassword)) {
            ToastUtil.showToast("两次密码输入不一致", ActivityStack.getInstance().getActivity());

            return;
        }

        // If no user is logged in, the user number on the request keeps its earlier value, which
        // on the first submit is the request's default.
        UserInfo userInfo = LoginManager.getCurrentUserInfo();

        if (userInfo != null) {
            updatePwdRequest.setUserNo(userInfo.getUserNo());
        }

        if ("1".equals(accountType)) {
            updatePwdRequest.setPhone(account);
        } else if ("2".equals(accountType)) {
            updatePwdRequest.setBindEmail(account);
        }

        updatePwdRequest.setLoginPwd(password);
        updatePwdRequest.setNewLoginPwd(password);
        // 发送请求
        requestTask.start();
    }

    /**
     * Arguments come from newInstance. Without a bundle, account and areaCode stay null and
     * accountType stays "1".
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        account = arguments.getString("account");
        areaCode = arguments.getString("areaCode");
        accountType = arguments.getString("accountType");
    }

    private void initUpdateTask() {
        updatePwdRequest = new UpdatePwdRequest();
        // The task is bound to the activity that is current when onCreateView runs. In the
        // callback only "100" counts as success. On failure obj is turned into text with
        // String.valueOf, so a null obj shows as "null".
        requestTask = new UpdatePasswordTask(ActivityStack.getInstance().getActivity(), updatePwdRequest,
                "密码重置中...", new ActionCallBack() {

            @Override
            public void onActionResult(String result, Object obj) {
                if (!"100".equals(result)) {
                    ToastUtil.showToast(String.valueOf(obj), ActivityStack.getInstance().getActivity());
                    return;
                }
                // The session is cleared before the dialogs close and the login dialog opens, so
                // the login screen starts with no current user.
                LoginManager.setCurrentUserInfo(null);
                // 关闭所有的页面
                DialogManager.getInstance().closeAllDialog();
                UserInfo userInfo = new UserInfo();
                userInfo.setLoginName(account);
                if ("1".equals(accountType)) {
                    userInfo.setBindMobileNo(account);
                } else if ("2".equals(accountType)) {
                    userInfo.setBindEmail(account);
                }
                // A missing area code falls back to "+86" for the login prefill.
                userInfo.setAreaCode(areaCode == null ? "+86" : areaCode);
                // 弹出登录框
                DialogManager.getInstance().showNormalUserLoginDialog(
                        ActivityStack.getInstance().getActivity(), userInfo, true);

                // The host's logout callback, if one is registered, is notified after the login
                // dialog has been requested.
                if (SdkManager.getInstance().getLogoutAccountCallBack() != null) {
                    SdkManager.getInstance().getLogoutAccountCallBack().onSwitch();
                }
            }
        });
    }

    private void initView() {

        // Fills the @ViewInject fields from rootView. This must run after inflation and before any
        // of those fields is used.
        ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).injectViews(rootView, this);

        tvVersion.setText(XJGame.getSDKVersion());
        // 禁止输入空格
        CheckUtil.inputFilterSpace(etPassword, etRePassword);
        ViewUtil.setFocusable(etPassword, etRePassword);
        etPassword.requestFocus();

        // Each watcher is given the matching clear icon, which ties that icon to text changes in
        // its field.
        etPassword.addTextChangedListener(new CloseableTextWatcher(ivDelPassword));

        etRePassword.addTextChangedListener(new CloseableTextWatcher(ivDelRePassword));
    }

    @Override
    public void bindListeners() {
        ivBack.setOnClickListener(this);
        ivDelPassword.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
        ivDelRePassword.setOnClickListener(this);
        ivShowRePassword.setOnClickListener(this);
        btnUpdatePassword.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        ivBack.setOnClickListener(null);
        ivDelPassword.setOnClickListener(null);
        ivShowPassword.setOnClickListener(null);
        ivDelRePassword.setOnClickListener(null);
        ivShowRePassword.setOnClickListener(null);
        btnUpdatePassword.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by comparing ids against the injected fields, so every clickable view
        // needs a distinct id in the layout.
        int id = v.getId();
        if (id == ivBack.getId()) {
            dismissDialog();
        } else if (id == ivDelPassword.getId()) {
            ViewUtil.clearInput(etPassword);
        } else if (id == ivShowPassword.getId()) {
            // The flag is flipped first and then applied, so each tap switches between shown and
            // hidden.
            showPassword = !showPassword;
            ViewUtil.setPasswordVisible(ActivityStack.getInstance().getActivity(), etPassword,
                    showPassword, ivShowPassword);
        } else if (id == ivDelRePassword.getId()) {
            ViewUtil.clearInput(etRePassword);
        } else if (id == ivShowRePassword.getId()) {
            showRePassword = !showRePassword;
            ViewUtil.setPasswordVisible(ActivityStack.getInstance().getActivity(), etRePassword,
                    showRePassword, ivShowRePassword);
        } else if (id == btnUpdatePassword.getId()) {
            submitUpdate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Order matters here. Arguments are read before the task callback can use account and
        // accountType, and initView injects the views before anything touches them.
        rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity())
                .inflateLayout("dialog_update_password");
        // 得到参数
        readArguments();
        initView();
        initUpdateTask();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // requestTask is only assigned in onCreateView; here the task is asked to cancel.
        requestTask.cancelTask();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key is consumed, and it takes the same close path as the back icon. Every
        // other key returns false so normal handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissDialog();
            return true;
        }
        return false;
    }

    /**
     * accountType should be "1" for phone or "2" for email, matching the checks in submitUpdate
     * and in the success callback.
     */
    public static UpdatePasswordFragment newInstance(String account, String areaCode,
            String accountType) {
        Bundle args = new Bundle();
        args.putString("account", account);
        args.putString("areaCode", areaCode);
        args.putString("accountType", accountType);
        UpdatePasswordFragment updatePasswordFragment = new UpdatePasswordFragment();
        updatePasswordFragment.setArguments(args);
        return updatePasswordFragment;
    }
}
