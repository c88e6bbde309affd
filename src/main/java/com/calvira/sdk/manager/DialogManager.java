/*
 * Coordinates the SDK's dialog windows from one lazily created instance. Each kind of dialog has a
 * field, a show method and a close method. The show method closes any previous instance, then
 * builds, shows and stores a new one. The close method closes the held instance, closes any
 * fragment found under the class's simple name, and clears the field. A static stack of weak
 * references parks dialogs while another flow runs on top: tips dialogs push themselves on
 * confirm, and popDialog(Activity) re-adds the top one later. popAndCloseDialog maps a popped
 * dialog to a close method by tag or class name and calls it through reflection, so those names
 * must match a public close method's suffix. closeAllDialog empties the stack and then runs most
 * close methods, and most fragment work goes through the activity that ActivityStack reports.
 */
package com.calvira.sdk.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.text.Html;
import android.text.TextUtils;

import com.calvira.sdk.ActivationCodeFragment;
import com.calvira.sdk.AccountUpgradeDialog;
import com.calvira.sdk.BaseDialogFragment;
import com.calvira.sdk.BindPhoneDialog;
import com.calvira.sdk.CertificationDialog;
import com.calvira.sdk.ConfigFetchTask;
import com.calvira.sdk.ControlSpeedDialog;
import com.calvira.sdk.CustomDialog;
import com.calvira.sdk.CustomServiceDialog;
import com.calvira.sdk.EmailRegisterFragment;
import com.calvira.sdk.ExitGameDialog;
import com.calvira.sdk.HomeDialog;
import com.calvira.sdk.ImmaturityTipsDialog;
import com.calvira.sdk.LoadingDialog;
import com.calvira.sdk.LoginFragment;
import com.calvira.sdk.LoginLoadingDialog;
import com.calvira.sdk.NormalRegisterDialog;
import com.calvira.sdk.ParentCareProjectDialog;
import com.calvira.sdk.PayWebFragment;
import com.calvira.sdk.PermissionAuthFragment;
import com.calvira.sdk.PermissionDialog;
import com.calvira.sdk.PrivacyPolicyDialog;
import com.calvira.sdk.PrivacyPolicyUserAgreementDialog;
import com.calvira.sdk.ProblemFeedbackDialog;
import com.calvira.sdk.RegisterFragment;
import com.calvira.sdk.RoleSelectDialog;
import com.calvira.sdk.TipsDialog;
import com.calvira.sdk.UpdatePasswordFragment;
import com.calvira.sdk.UserAgreementFragment;
import com.calvira.sdk.UserCustomTapDialog;
import com.calvira.sdk.UserHelpPowerDialog;
import com.calvira.sdk.ValidPhoneDialog;
import com.calvira.sdk.VisitorBindPhoneDialog;
import com.calvira.sdk.VisitorLoginDialog;
import com.calvira.sdk.VpnTipsDialog;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.UserPermissionAuthCallBack;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataListResponse;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.LogConfig;
import com.calvira.sdk.ResourceHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Stack;

import org.apache.log4j.Logger;

/**
 * @description 负责对窗口界面的调度工作
 */
public class DialogManager {
    /**
     * Created by the first getInstance() call and returned by every later call; all dialog fields
     * below belong to this one instance.
     */
    private static DialogManager mDialogManager = null;
    /**
     * Holds dialogs hidden so another dialog could open over them. Entries are weak references, so
     * a pushed dialog stays reachable only while something else, such as its field here, still
     * refers to it. A popped entry can yield null once its referent has been collected.
     */
    private static Stack<WeakReference<BaseDialogFragment>> dialogStack = new Stack<WeakReference<BaseDialogFragment>>();
    private ActivationCodeFragment gameActivationCodeDialog;
    private LoginFragment normalUserLoginDialog;
    private UserAgreementFragment userAgreementDialog;
    private PrivacyPolicyDialog privacyPolicyDialog;
    private ParentCareProjectDialog parentCareProjectDialog;
    private RegisterFragment registerDialog;
    private ValidPhoneDialog validPhoneDialog;
    private EmailRegisterFragment emailRegisterInputDialog;
    private UpdatePasswordFragment updatePasswordDialog;
    /**
     * The tips fields below share the TipsDialog class and differ only by message and tag. Every
     * tips close method looks up the same "TipsDialog" fragment tag, so closing one can also close
     * a tips fragment belonging to another field if one was added under that tag.
     */
    private TipsDialog certificationTipsDialog;
    private TipsDialog visitorCertificationTipsDialog;
    private LoadingDialog mLoadingDialog;
    private HomeDialog homeDialog;
    private AccountUpgradeDialog accountUpgradeDialog;
    private BindPhoneDialog bindPhoneDialog;
    private CertificationDialog certificationDialog;
    private TipsDialog accountTipsDialog;
    private TipsDialog visitorRechargeTipsDialog;
    private TipsDialog thirdBindPhoneTipsDialog;
    /**
     * Same class as bindPhoneDialog, so closeBindPhoneDialog and closeThirdBindPhoneDialog search
     * the same fragment tag.
     */
    private BindPhoneDialog thirdBindPhoneDialog;
    private TipsDialog thirdCertificationTipsDialog;
    private TipsDialog forceCertificationDialog;
    private TipsDialog forceVisitorUpgradeDialog;
    private CustomServiceDialog customServiceDialog;
    private VisitorLoginDialog visitorLoginCenterDialog;
    private VisitorBindPhoneDialog visitorBindPhoneDialog;
    private UserCustomTapDialog mUserCustomTapDialog;
    private CustomDialog mUserCustomDialog;
    private PermissionAuthFragment mUserPermissionsDialog;
    private PermissionDialog mUserPermissionsForCpDialog;
    private UserHelpPowerDialog mUserHelpPowerDialog;
    private ExitGameDialog mExitGameDialog;
    private ProblemFeedbackDialog mProblemFeedbackDialog;
    private NormalRegisterDialog normalRegisterDialog;
    private PrivacyPolicyUserAgreementDialog mPrivacyPolicyUserAgreemtDialog;
    private RoleSelectDialog userCenterGiftBindRoleDialog;
    private ControlSpeedDialog controlSpeedDialog;
    private LoginLoadingDialog mLoginLoadingDialog;
    private PayWebFragment payDialog;
    private ImmaturityTipsDialog immaturityTipsDialog;
    private VpnTipsDialog vpnTipsDialog;

    /**
     * Private so that the only instance comes from getInstance().
     */
    private DialogManager() {
    }

    /**
     * Log lines from this class are written under the logger category of ConfigFetchTask, not
     * DialogManager.
     */
    private static Logger logger = Logger.getLogger(ConfigFetchTask.class);

    public static DialogManager getInstance() {
        // The null check makes creation happen once; later calls return the stored instance.
        if (mDialogManager == null) {
            mDialogManager = new DialogManager();
        }
        return mDialogManager;
    }

    /**
     * 关闭所有窗体：先弹出并关闭栈中的窗体，再逐个关闭各窗体
     */
    public void closeAllDialog() {
        // Runs first so the static stack is empty afterwards; otherwise a later
        // popDialog(Activity) could re-add a dialog this call just closed. A popped dialog whose
        // tag or class name matches a close method has its field cleared there, so the matching
        // call below only repeats the fragment lookup.
        popAndCloseStackDialog();
        // The list leaves out closeControlSpeedDialog, closeCustomServiceDialog,
        // closeNormalRegisterDialog and closeVisitorRechargeTipsDialog. The CP permission dialog
        // and the privacy link and privacy dialogs have no close method here, so all of those stay
        // as they are after this call.
        closeHomeDialog();
        closeLoginLoadingDialog();
        closeExitGameDialog();
        closeThirdBindPhoneTipsDialog();
        closeVisitorCertificationTipsDialog();
        closeThirdCertificationTipsDialog();
        closeCertificationTipsDialog();
        closeVisitorAccountUpgradeTipsDialog();
        closeImmaturityTipsDialog();
        closeVpnTipsDialog();
        closeCertificationDialog();
        closeGameActivationCodeDialog();
        closeUserAgreementDialog();
        closeParentCareProjectDiaLog();
        closeNormalUserLoginDialog();
        closeRegisterDialog();
        closeValidPhoneDialog();
        closeEmailRegisterInputDialog();
        closeUpdatePasswordDialog();
        closeVisitorLoginCenterDialog();
        closeAccountUpgradeDialog();
        closeBindPhoneDialog();
        closeThirdBindPhoneDialog();
        closeForceCertificationDialog();
        closeForceVisitorUpgradeDialog();
        closeVisitorBindPhoneDialog();
        closePrivacyPolicyDialog();
        closeLoadingDialog();
        closePrivacyPolicyUserAgreemtDialog();
        closeProblemFeedbackDialog();
        closeUserPermissionsDialog();
        closeUserCustomDialog();
        closeUserCustomTapDialog();
        closeUserHelpPowerDialog();
        closeUserCenterGiftBindRoleDialog();
        closePayDialog();
    }

    /**
     * 关闭首页窗体
     */
    public void closeHomeDialog() {
        // Pattern shared by most close methods: close the held instance, close any fragment
        // registered under the class's simple name (which also reaches an instance re-added by
        // popDialog(Activity)), then clear the field so the next show call builds a fresh one.
        // With the field already null, only the fragment lookup runs.
        if (null != homeDialog) {
            homeDialog.close();
        }
        closeFragmentOfType(HomeDialog.class);
        homeDialog = null;
    }

    /**
     * 关闭账号升级窗体
     */
    public void closeAccountUpgradeDialog() {
        if (null != accountUpgradeDialog) {
            accountUpgradeDialog.close();
        }
        closeFragmentOfType(AccountUpgradeDialog.class);
        accountUpgradeDialog = null;
    }

    /**
     * 关闭绑定手机窗体
     */
    public void closeBindPhoneDialog() {
        if (null != bindPhoneDialog) {
            bindPhoneDialog.close();
        }
        closeFragmentOfType(BindPhoneDialog.class);
        bindPhoneDialog = null;
    }

    /**
     * 关闭实名认证窗体
     */
    public void closeCertificationDialog() {
        // This and a few other close methods call dismiss() rather than close() on the held
        // instance; the fragment lookup below still calls close().
        if (null != certificationDialog) {
            certificationDialog.dismiss();
        }
        closeFragmentOfType(CertificationDialog.class);
        certificationDialog = null;
    }

    /**
     * 关闭实名认证提示框
     */
    public void closeCertificationTipsDialog() {
        if (null != certificationTipsDialog) {
            certificationTipsDialog.dismiss();
        }
        // Searches the shared "TipsDialog" tag, not "CertificationTipsDialog". The specific tag
        // set with setDialogTag is only used by popAndCloseDialog to choose this method.
        closeFragmentOfType(TipsDialog.class);
        certificationTipsDialog = null;
    }

    /**
     * 关闭防沉迷控速窗体
     */
    public void closeControlSpeedDialog() {
        if (null != controlSpeedDialog) {
            controlSpeedDialog.close();
        }
        closeFragmentOfType(ControlSpeedDialog.class);
        controlSpeedDialog = null;
    }

    /**
     * 关闭客服窗体
     */
    public void closeCustomServiceDialog() {
        // The customer-service dialog is built from a Context and shown with show(), not through a
        // FragmentManager, so there is no fragment tag to search; only the field is dismissed and
        // cleared.
        if (null != customServiceDialog) {
            customServiceDialog.dismiss();
        }
        customServiceDialog = null;
    }

    /**
     * 动态关闭一个窗体
     */
    public void closeDialog(final String dialogName) {
        try {
            // Prefixes the name with "close", so "CertificationTipsDialog" becomes
            // closeCertificationTipsDialog and "HomeDialog" becomes closeHomeDialog. getMethod
            // only finds public methods, so the target must be one of the public no-argument close
            // methods here.
            Method method = DialogManager.class.getMethod("close" + dialogName);
            // Invoked on this instance. A name with no matching method raises
            // NoSuchMethodException; "LoginFragment" is one such name, because its close method is
            // called closeNormalUserLoginDialog.
            method.invoke(DialogManager.this);
        } catch (Exception e) {
            // Every failure is only printed, including a missing method or an exception thrown
            // inside the close method. The caller gets no signal, and the dialog may stay open.
            e.printStackTrace();
        }
    }

    /**
     * 关闭邮箱注册输入框窗体
     */
    public void closeEmailRegisterInputDialog() {
        if (null != emailRegisterInputDialog) {
            emailRegisterInputDialog.close();
        }
        closeFragmentOfType(EmailRegisterFragment.class);
        emailRegisterInputDialog = null;
    }

    /**
     * 关闭退出游戏窗体
     */
    public void closeExitGameDialog() {
        if (null != mExitGameDialog) {
            mExitGameDialog.dismiss();
        }
        closeFragmentOfType(ExitGameDialog.class);
        mExitGameDialog = null;
    }

    /**
     * 关闭强制实名认证窗体
     */
    @Deprecated
    public void closeForceCertificationDialog() {
        if (null != forceCertificationDialog) {
            forceCertificationDialog.close();
        }
        closeFragmentOfType(TipsDialog.class);
        forceCertificationDialog = null;
    }

    /**
     * 关闭强制游客升级窗体
     */
    public void closeForceVisitorUpgradeDialog() {
        if (null != forceVisitorUpgradeDialog) {
            forceVisitorUpgradeDialog.close();
        }
        closeFragmentOfType(TipsDialog.class);
        forceVisitorUpgradeDialog = null;
    }

    /**
     * 关闭游戏激活码窗体
     */
    public void closeGameActivationCodeDialog() {
        if (null != gameActivationCodeDialog) {
            gameActivationCodeDialog.dismiss();
        }
        closeFragmentOfType(ActivationCodeFragment.class);
        gameActivationCodeDialog = null;
    }

    /**
     * 关闭未成年提示窗体
     */
    public void closeImmaturityTipsDialog() {
        if (null != immaturityTipsDialog) {
            immaturityTipsDialog.close();
        }
        closeFragmentOfType(ImmaturityTipsDialog.class);
        immaturityTipsDialog = null;
    }

    /**
     * 关闭加载框
     */
    public void closeLoadingDialog() {
        // Together with the null check, isShowing() lets this run again from the dismiss listener
        // installed by showLoadingDialog without a second dismiss. The field always ends null, so
        // the next show call builds a new dialog with that caller's context.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a hidden instance is dropped rather
        // than reused.
        mLoadingDialog = null;
    }

    /**
     * 关闭登陆加载窗体
     */
    public void closeLoginLoadingDialog() {
        // Dismisses only while the dialog is showing, through isLoginLoadingDialogShow(); a hidden
        // instance is just dropped when the field is cleared.
        if (null != mLoginLoadingDialog && isLoginLoadingDialogShow()) {
            mLoginLoadingDialog.dismiss();
        }
        mLoginLoadingDialog = null;
    }


    /**
     * Same close pattern. showNormalRegisterDialog calls it before every show and relies on the
     * null check here.
     */
    public void closeNormalRegisterDialog() {
        if (null != normalRegisterDialog) {
            normalRegisterDialog.close();
        }
        closeFragmentOfType(NormalRegisterDialog.class);
        normalRegisterDialog = null;
    }

    /**
     * 关闭普通的账号登录窗体
     */
    public void closeNormalUserLoginDialog() {
        if (null != normalUserLoginDialog) {
            normalUserLoginDialog.close();
        }
        closeFragmentOfType(LoginFragment.class);
        normalUserLoginDialog = null;
    }

    /**
     * 关闭防沉迷窗体
     */
    public void closeParentCareProjectDiaLog() {
        // Like the customer-service dialog, this one is a Context-built instance shown with
        // show(), so no fragment lookup runs. The dismiss listener set in
        // showParentCareProjectDiaLog calls back into this method, so a dialog dismissed by the
        // user also ends with the field cleared.
        if (null != parentCareProjectDialog) {
            parentCareProjectDialog.dismiss();
        }
        parentCareProjectDialog = null;
    }

    /**
     * 关闭充值窗体
     */
    public void closePayDialog() {
        if (null != payDialog) {
            payDialog.close();
        }
        closeFragmentOfType(PayWebFragment.class);
        payDialog = null;
    }

    /**
     * 关闭隐私政策窗体
     */
    public void closePrivacyPolicyDialog() {
        if (null != privacyPolicyDialog) {
            privacyPolicyDialog.close();
        }
        closeFragmentOfType(PrivacyPolicyDialog.class);
        privacyPolicyDialog = null;
    }

    /**
     * 关闭隐私政策协议窗体
     */
    public void closePrivacyPolicyUserAgreemtDialog() {
        if (null != mPrivacyPolicyUserAgreemtDialog) {
            mPrivacyPolicyUserAgreemtDialog.close();
        }
        closeFragmentOfType(PrivacyPolicyUserAgreementDialog.class);
        mPrivacyPolicyUserAgreemtDialog = null;
    }

    /**
     * 关闭问题反馈窗体
     */
    public void closeProblemFeedbackDialog() {
        if (null != mProblemFeedbackDialog) {
            mProblemFeedbackDialog.dismiss();
        }
        closeFragmentOfType(ProblemFeedbackDialog.class);
        mProblemFeedbackDialog = null;
    }

    /**
     * 关闭注册窗体
     */
    public void closeRegisterDialog() {
        if (null != registerDialog) {
            registerDialog.close();
        }
        closeFragmentOfType(RegisterFragment.class);
        registerDialog = null;
    }

    /**
     * 关闭账号 注册完，登录时弹出的绑定手机窗体
     */
    public void closeThirdBindPhoneDialog() {
        if (null != thirdBindPhoneDialog) {
            thirdBindPhoneDialog.close();
        }
        closeFragmentOfType(BindPhoneDialog.class);
        thirdBindPhoneDialog = null;
    }

    /**
     * 关闭第三方绑定手机提示框
     */
    public void closeThirdBindPhoneTipsDialog() {
        if (null != thirdBindPhoneTipsDialog) {
            thirdBindPhoneTipsDialog.close();
        }
        closeFragmentOfType(TipsDialog.class);
        thirdBindPhoneTipsDialog = null;
    }

    /**
     * 关闭第三方实名认证提示框
     */
    public void closeThirdCertificationTipsDialog() {
        if (null != thirdCertificationTipsDialog) {
            thirdCertificationTipsDialog.close();
        }
        closeFragmentOfType(TipsDialog.class);
        thirdCertificationTipsDialog = null;
    }

    /**
     * 用于关闭修改密码窗体
     */
    public void closeUpdatePasswordDialog() {
        if (null != updatePasswordDialog) {
            updatePasswordDialog.close();
        }
        closeFragmentOfType(UpdatePasswordFragment.class);
        updatePasswordDialog = null;
    }

    /**
     * 关闭用户协议窗体
     */
    public void closeUserAgreementDialog() {
        if (null != userAgreementDialog) {
            userAgreementDialog.dismiss();
        }
        closeFragmentOfType(UserAgreementFragment.class);
        userAgreementDialog = null;
    }

    /**
     * 关闭中心礼包绑定角色窗体
     */
    public void closeUserCenterGiftBindRoleDialog() {
        if (null != userCenterGiftBindRoleDialog) {
            userCenterGiftBindRoleDialog.close();
        }
        closeFragmentOfType(RoleSelectDialog.class);
        userCenterGiftBindRoleDialog = null;
    }

    /**
     * 关闭自定义问题提示框窗体
     */
    public void closeUserCustomDialog() {
        if (null != mUserCustomDialog) {
            mUserCustomDialog.close();
        }
        closeFragmentOfType(CustomDialog.class);
        mUserCustomDialog = null;
    }

    /**
     * 关闭自定义问题反馈  启动游戏添加申请权限窗体
     */
    public void closeUserCustomTapDialog() {
        if (null != mUserCustomTapDialog) {
            mUserCustomTapDialog.close();
        }
        closeFragmentOfType(UserCustomTapDialog.class);
        mUserCustomTapDialog = null;
    }

    public void closeUserHelpPowerDialog() {
        if (null != mUserHelpPowerDialog) {
            mUserHelpPowerDialog.close();
        }
        closeFragmentOfType(UserHelpPowerDialog.class);
        mUserHelpPowerDialog = null;
    }

    /**
     * 关闭申请权限窗体
     */
    public void closeUserPermissionsDialog() {
        if (null != mUserPermissionsDialog) {
            mUserPermissionsDialog.close();
        }
        closeFragmentOfType(PermissionAuthFragment.class);
        mUserPermissionsDialog = null;
    }

    /**
     * 关闭手机发送验证码窗体
     */
    public void closeValidPhoneDialog() {
        if (null != validPhoneDialog) {
            validPhoneDialog.close();
        }
        closeFragmentOfType(ValidPhoneDialog.class);
        validPhoneDialog = null;
    }

    /**
     * 关闭账号升级提示框
     */
    public void closeVisitorAccountUpgradeTipsDialog() {
        if (null != accountTipsDialog) {
            accountTipsDialog.close();
        }
        closeFragmentOfType(TipsDialog.class);
        accountTipsDialog = null;
    }

    /**
     * 关闭游客绑定手机窗体  登录完，游戏内绑定手机窗体
     */
    public void closeVisitorBindPhoneDialog() {
        if (null != visitorBindPhoneDialog) {
            visitorBindPhoneDialog.close();
        }
        closeFragmentOfType(VisitorBindPhoneDialog.class);
        visitorBindPhoneDialog = null;
    }

    /**
     * 关闭游客实名认证提示框
     */
    public void closeVisitorCertificationTipsDialog() {
        if (null != visitorCertificationTipsDialog) {
            visitorCertificationTipsDialog.close();
        }
        closeFragmentOfType(TipsDialog.class);
        visitorCertificationTipsDialog = null;
    }

    /**
     * 关闭游客 游戏内的登录窗体
     */
    public void closeVisitorLoginCenterDialog() {
        if (null != visitorLoginCenterDialog) {
            visitorLoginCenterDialog.close();
        }
        closeFragmentOfType(VisitorLoginDialog.class);
        visitorLoginCenterDialog = null;
    }

    /**
     * 关闭游客充值提示框
     */
    public void closeVisitorRechargeTipsDialog() {
        if (null != visitorRechargeTipsDialog) {
            visitorRechargeTipsDialog.close();
        }
        closeFragmentOfType(TipsDialog.class);
        visitorRechargeTipsDialog = null;
    }

    /**
     * Unlike closeLoginLoadingDialog, dismisses the login loading dialog whether or not it is
     * showing, then clears the same shared field.
     */
    public void closeVpnLoginLoadingDialog() {
        if (null != mLoginLoadingDialog) {
            mLoginLoadingDialog.dismiss();
        }
        mLoginLoadingDialog = null;
    }

    /**
     * 关闭vpn提示框
     */
    public void closeVpnTipsDialog() {
        if (null != vpnTipsDialog) {
            vpnTipsDialog.close();
        }
        closeFragmentOfType(VpnTipsDialog.class);
        vpnTipsDialog = null;
    }

    /**
     * True only when every pushed entry has been popped; entries whose referents were collected
     * still count as present.
     */
    public boolean dialogStackIsEmpty() {
        return dialogStack.isEmpty();
    }

    /**
     * False when no login loading dialog has been created since the last close; otherwise returns
     * the instance's own showing state.
     */
    public boolean isLoginLoadingDialogShow() {
        if (null == mLoginLoadingDialog) {
            return false;
        }
        return mLoginLoadingDialog.isShowing();
    }

    public BaseDialogFragment peekDialog() {
        // Stack.peek throws EmptyStackException on an empty stack, so check dialogStackIsEmpty()
        // first. A non-empty stack can still return null here if the top dialog was collected.
        return dialogStack.peek().get();
    }

    /**
     * 弹出栈顶的dialog并关闭
     */
    public void popAndCloseDialog() {
        if (!dialogStack.isEmpty()) {
            // The top entry is removed even if its referent was collected; in that case nothing is
            // closed and the entry is simply dropped.
            BaseDialogFragment currentDialog = dialogStack.pop().get();
            if (currentDialog != null) {
                String dialogName = null;
                // All tips dialogs share one class, so the class name cannot tell which close
                // method applies, and the tag is used instead. For example, a dialog tagged
                // "VisitorCertificationTipsDialog" leads to closeVisitorCertificationTipsDialog,
                // which also clears visitorCertificationTipsDialog.
                if (currentDialog instanceof TipsDialog || currentDialog instanceof ImmaturityTipsDialog) {
                    //TipsDialog 弹窗内容根据Fragment tag属性名字区分
                    dialogName = currentDialog.getDialogTag();
                    // The popped instance is closed directly because the named close method acts
                    // on the field, which may already be null or may hold a newer instance from a
                    // later show call.
                    currentDialog.close();
                } else {
                    // Other dialogs map by class name; a popped HomeDialog, for example, leads to
                    // closeHomeDialog.
                    dialogName = currentDialog.getClass().getSimpleName();
                }
                if (dialogName != null) {
                    closeDialog(dialogName);
                } else {
                    // Reached only for a tips dialog whose tag is null; that instance was already
                    // closed above and is closed once more here.
                    currentDialog.close();
                }
                // Closes a copy re-added under the popped dialog's simple class name; for tips
                // dialogs this is the shared "TipsDialog" tag.
                closeFragmentOfType(currentDialog.getClass());
            }
        }
    }

    //弹出所有栈dialog 并关闭
    public void popAndCloseStackDialog() {
        // Each call removes exactly one entry, collected or not, so the loop ends once the stack
        // is empty.
        while (!dialogStack.isEmpty()) {
            popAndCloseDialog();
        }
    }

    /**
     * 从栈中弹出一个dialog
     */
    @Deprecated
    public BaseDialogFragment popDialog() {
        // Older variant: it pops and calls onPopped() but neither re-adds nor closes the fragment.
        // Returns null on an empty stack, and also when the top referent was collected, in which
        // case the entry is still removed.
        if (!dialogStack.isEmpty()) {
            BaseDialogFragment dialog = dialogStack.pop().get();
            if (dialog != null) {
                dialog.onPopped();
            }
            return dialog;
        } else {
            return null;
        }
    }

    /**
     * 创建账号升级窗体
     */
    public AccountUpgradeDialog showAccountUpgradeDialog(String account, String areaCode) {
        // Standard show pattern: close any current instance first so only one is held, build a new
        // one from the arguments, and show it on the FragmentManager of ActivityStack's current
        // activity. The instance is then stored and returned so callers can attach listeners to
        // it.
        if (accountUpgradeDialog != null) {
            closeAccountUpgradeDialog();
        }
        accountUpgradeDialog = AccountUpgradeDialog.newInstance(account, areaCode);
        accountUpgradeDialog.show(getFragmentManager());
        return accountUpgradeDialog;
    }

    /**
     * 创建绑定手机窗体
     */
    public BindPhoneDialog showBindPhoneDialog() {
        if (bindPhoneDialog != null) {
            closeBindPhoneDialog();
        }
        bindPhoneDialog = new BindPhoneDialog();
        bindPhoneDialog.show(getFragmentManager());
        return bindPhoneDialog;
    }

    /**
     * 创建实名认证窗体
     */
    public CertificationDialog showCertificationDialog(Context context, UserInfo userInfo) {
        if (certificationDialog != null) {
            closeCertificationDialog();
        }
        certificationDialog = CertificationDialog.newInstance(context, userInfo);
        certificationDialog.show(getFragmentManager());
        return certificationDialog;
    }

    /**
     * 实名认证提示框
     */
    public TipsDialog showCertificationTipsDialog(final Context context, boolean forced) {
        if (certificationTipsDialog != null) {
            closeCertificationTipsDialog();
        }
        // The message and confirm label come from string resources looked up by name; the left
        // label is a fixed literal.
        ResourceHelper resResourceHelper = ResourceHelper.getInstance(context);
        String message = resResourceHelper.getString("force_certification_message");
        String leftStr = "下次再说";
        String rightStr = resResourceHelper.getString("force_certification_btn_text");
        certificationTipsDialog = TipsDialog.newInstance(message, leftStr, rightStr, forced);
        // The tag must equal the suffix of closeCertificationTipsDialog so that popAndCloseDialog
        // finds that method after this dialog has been pushed.
        certificationTipsDialog.setDialogTag("CertificationTipsDialog");
        //关闭注册窗体
        getInstance().closeRegisterDialog();

        // The current user is read when the dialog is built, not when the user confirms, so the
        // certification dialog gets the user captured here.
        final UserInfo userInfo = LoginManager.getCurrentUserInfo();
        certificationTipsDialog.setListener(new TipsDialog.TipsDialogListener() {
            @Override
            public void onConfirm() {
                if (context instanceof Activity) {
                    // With an Activity, pushing removes this tips fragment from that activity and
                    // keeps it on the stack so popDialog(Activity) can re-add it later. With any
                    // other Context, the older push only stacks it and calls onPushed().
                    pushDialog((Activity) context, certificationTipsDialog);
                } else {
                    pushDialog(certificationTipsDialog);
                }
                // Shown after the push, so in the Activity case the certification dialog opens
                // while the tips fragment is removed; certificationTipsDialog still refers to that
                // removed instance.
                showCertificationDialog(context, userInfo);
            }

            @Override
            public void cancel() {
                // Cancelling goes through the named close method, so the field is cleared as well.
                closeCertificationTipsDialog();
            }
        });
        certificationTipsDialog.show(getFragmentManager());
        return certificationTipsDialog;
    }

    /**
     * 防沉迷控速窗体
     */
    public ControlSpeedDialog showControlSpeedDialog(Context context) {
        // Rebuilt on every call. closeAllDialog does not close it, so callers use
        // closeControlSpeedDialog or closeDialog("ControlSpeedDialog").
        if (controlSpeedDialog != null) {
            closeControlSpeedDialog();
        }
        controlSpeedDialog = new ControlSpeedDialog();
        controlSpeedDialog.show(getFragmentManager());
        return controlSpeedDialog;
    }

    /**
     * 创建客服窗体
     */
    public CustomServiceDialog showCustomServiceDialog(Context context) {
        if (customServiceDialog != null) {
            closeCustomServiceDialog();
        }
        // Built from the given Context and shown directly, unlike the fragment-based dialogs,
        // which is why its close method does no fragment lookup.
        customServiceDialog = new CustomServiceDialog(context);
        customServiceDialog.show();
        return customServiceDialog;
    }

    /**
     * 邮箱注册输入框窗体
     */
    public EmailRegisterFragment showEmailRegisterInputDialog() {
        if (emailRegisterInputDialog != null) {
            closeEmailRegisterInputDialog();
        }
        emailRegisterInputDialog = EmailRegisterFragment.newInstance();
        emailRegisterInputDialog.show(getFragmentManager());
        return emailRegisterInputDialog;
    }

    /**
     * 创建退出游戏窗体
     */
    public ExitGameDialog showExitGameDialog(Context context) {
        if (mExitGameDialog != null) {
            closeExitGameDialog();
        }
        // Always a new instance; the previous one was closed above, including by fragment lookup.
        mExitGameDialog = new ExitGameDialog();
        mExitGameDialog.show(getFragmentManager());
        return mExitGameDialog;
    }

    /**
     * 強制游客去升級 提示框
     */
    public TipsDialog showForceVisitorUpgradeDialog(final Context context) {
        if (forceVisitorUpgradeDialog != null) {
            closeForceVisitorUpgradeDialog();
        }
        ResourceHelper resResourceHelper = ResourceHelper.getInstance(context);
        String message = resResourceHelper.getString("visitor_account_times_message");
        String leftStr = "";
        String rightStr = resResourceHelper.getString("visitor_account_times_btn_text");
        // Forced is always true here, and the cancel handler below is empty, so this dialog stays
        // until the user confirms or something closes it explicitly.
        forceVisitorUpgradeDialog = TipsDialog.newInstance(message, leftStr, rightStr, true);
        // Matches closeForceVisitorUpgradeDialog so popAndCloseDialog can close it after a push.
        forceVisitorUpgradeDialog.setDialogTag("ForceVisitorUpgradeDialog");
        forceVisitorUpgradeDialog.setListener(new TipsDialog.TipsDialogListener() {
            @Override
            public void onConfirm() {
                if (context instanceof Activity) {
                    pushDialog((Activity) context, forceVisitorUpgradeDialog);
                } else {
                    pushDialog(forceVisitorUpgradeDialog);
                }
                // On confirm, the push happens before the visitor bind phone dialog is shown,
                // using the overload that passes an empty account.
                showVisitorBindPhoneDialog(context);
            }

            @Override
            public void cancel() {
            }
        });
        forceVisitorUpgradeDialog.show(getFragmentManager());

        return forceVisitorUpgradeDialog;
    }

    /**
     * 创建游戏激活码窗体
     */
    public ActivationCodeFragment showGameActivationCodeDialog(Context context, String account, String activationType, ActivationCodeFragment.ActivationListener listener) {
        if (gameActivationCodeDialog != null) {
            closeGameActivationCodeDialog();
        }
        // The listener goes straight into the fragment factory; this class keeps no other
        // reference to it.
        gameActivationCodeDialog = ActivationCodeFragment.newInstance(account,
                activationType, listener);
        gameActivationCodeDialog.show(getFragmentManager());

        return gameActivationCodeDialog;
    }

    //显示首页窗体
    public synchronized HomeDialog showHomeDialog(Activity activity) {
        // This is the only synchronized show method, and the lock is this instance. It also shows
        // on the given activity's FragmentManager rather than ActivityStack's.
        logger.info(LogConfig.tag7002 + "  初始页面窗体...");
        if (homeDialog != null) {
            closeHomeDialog();
        }
        homeDialog = new HomeDialog();
        homeDialog.show(activity.getFragmentManager());
        return homeDialog;
    }

    public ImmaturityTipsDialog showImmaturityTipsDialog(final Context context, String message, String tag) {
        logger.info(LogConfig.tag7007 + " 未成年提示...");
        if (immaturityTipsDialog != null) {
            closeImmaturityTipsDialog();
        }
        immaturityTipsDialog = ImmaturityTipsDialog.newInstance(message, tag);
        immaturityTipsDialog.setListener(new ImmaturityTipsDialog.ImmaturityExitListener() {
            @Override
            public void onExit() {
                // Exit sequence, in order: stop online-time tracking, close every dialog, clear
                // the session, notify the exit callback if one is set, clear the current user,
                // release the SDK, finish the activities, and end the process.
                XJGame.stopImmaturityOnlineTime();
                // Runs while the activities are still up, since its fragment lookups go through
                // ActivityStack's current activity.
                DialogManager.getInstance().closeAllDialog();
                SessionManager.getInstance().clear();
                // The callback is fetched twice; the null check skips the call when none is
                // registered.
                if (SdkManager.getInstance().getExitCallBack() != null) {
                    SdkManager.getInstance().getExitCallBack().onExit();
                }
                // Cleared after the exit callback, so the callback still sees the current user.
                LoginManager.setCurrentUserInfo(null);
                SdkManager.getInstance().release();

                /**
                 * 点击确定退出游戏时直接结束当前游戏进程
                 */

                ActivityStack.getInstance().finishAll(); // 移除在栈中的所有activity
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Asks the system to kill background processes of this same package; on Android,
                // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission.
                activityManager.killBackgroundProcesses(context.getPackageName());
                // Kills the calling process; System.exit below runs only if killProcess returns.
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });
        immaturityTipsDialog.show(getFragmentManager());
        return immaturityTipsDialog;
    }

    //显示加载框
    public LoadingDialog showLoadingDialog(Context context, CharSequence message) {
        // One loading dialog is reused across calls. The Context is used only when none exists
        // yet, so a later call shows the existing instance even if it passes a different context.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(context);
        }
        // Reinstalled on every call, so the field is cleared whenever the dialog is dismissed,
        // including when the user cancels it.
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeLoadingDialog();
            }
        });
        mLoadingDialog.show();
        // The message is set after show() and only when non-empty; a null or empty message leaves
        // whatever text the reused dialog already had.
        if (!TextUtils.isEmpty(message)) {
            mLoadingDialog.setMessage(message);
        }
        return mLoadingDialog;
    }

    public LoadingDialog showLoadingDialogCancelableFalse(Context context, CharSequence message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(context);
        }
        mLoadingDialog.show();
        // Applies to the shared instance, and nothing in this class resets it, so a later
        // showLoadingDialog that reuses this instance is also non-cancelable. This path installs
        // no dismiss listener of its own.
        mLoadingDialog.setCancelable(false);
        if (!TextUtils.isEmpty(message)) {
            mLoadingDialog.setMessage(message);
        }
        return mLoadingDialog;
    }

    /**
     * 显示登陆加载窗体
     */
    @Deprecated
    public LoginLoadingDialog showLoginLoadingDialog(Context context, String account, String token, String hint) {
        // The previous instance is dismissed first only if it is showing; a hidden one is replaced
        // without any call. The four overloads differ only in the constructor arguments.
        if (mLoginLoadingDialog != null && isLoginLoadingDialogShow()) {
            closeLoginLoadingDialog();
        }
        mLoginLoadingDialog = new LoginLoadingDialog(context, account, token, hint);
        // Shown directly with show() rather than through a FragmentManager, which is why the close
        // methods for this field do no fragment lookup.
        mLoginLoadingDialog.show();

        return mLoginLoadingDialog;
    }

    /**
     * 显示登陆加载窗体
     */
    public LoginLoadingDialog showLoginLoadingDialog(Context context, UserInfo userInfo) {
        if (mLoginLoadingDialog != null && isLoginLoadingDialogShow()) {
            closeLoginLoadingDialog();
        }
        mLoginLoadingDialog = new LoginLoadingDialog(context, userInfo);
        mLoginLoadingDialog.show();

        return mLoginLoadingDialog;
    }

    public LoginLoadingDialog showLoginLoadingDialog(Context context, UserInfo userInfo, ActionCallBack callBack) {
        if (mLoginLoadingDialog != null && isLoginLoadingDialogShow()) {
            closeLoginLoadingDialog();
        }
        mLoginLoadingDialog = new LoginLoadingDialog(context, userInfo, callBack);
        mLoginLoadingDialog.show();
        return mLoginLoadingDialog;
    }

    /**
     * 显示登陆加载窗体
     */
    public LoginLoadingDialog showLoginLoadingDialog(Context context, String hint, String appid) {
        if (mLoginLoadingDialog != null && isLoginLoadingDialogShow()) {
            closeLoginLoadingDialog();
        }
        mLoginLoadingDialog = new LoginLoadingDialog(context, hint, appid);
        mLoginLoadingDialog.show();

        return mLoginLoadingDialog;
    }


    public NormalRegisterDialog showNormalRegisterDialog(Context context, String account) {
        // Called unconditionally; the close method's null check covers the case where no dialog is
        // open, and its fragment lookup still runs.
        closeNormalRegisterDialog();
        // The second factory argument is always false on this path.
        normalRegisterDialog = NormalRegisterDialog.newInstance(account, false);
        normalRegisterDialog.show(DialogManager.getInstance().getFragmentManager());
        return normalRegisterDialog;
    }

    /**
     * 创建根据传递的账号名显示普通登陆
     */
    public LoginFragment showNormalUserLoginDialog(Context context, String account) {
        if (normalUserLoginDialog != null) {
            closeNormalUserLoginDialog();
        }
        normalUserLoginDialog = LoginFragment.newNormalLogin(account);
        // getInstance() returns this same instance, so this is the same lookup
        // getFragmentManager() performs.
        normalUserLoginDialog.show(DialogManager.getInstance().getFragmentManager());

        return normalUserLoginDialog;
    }

    /**
     * 创建防沉迷窗体
     */
    public ParentCareProjectDialog showParentCareProjectDiaLog(Context context) {
        if (parentCareProjectDialog != null) {
            closeParentCareProjectDiaLog();
        }
        parentCareProjectDialog = new ParentCareProjectDialog(context);
        // Clears the field however the dialog goes away, so a later showParentCareProjectDiaLog
        // starts from null.
        parentCareProjectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeParentCareProjectDiaLog();
            }
        });
        parentCareProjectDialog.show();

        return parentCareProjectDialog;
    }


    public PayWebFragment showPayDialog(BuildOrderRequest request, String url) {
        logger.info(LogConfig.tag7003 + LogConfig.endSeparator);
        // The log line is written before the previous pay dialog is closed and the new one is
        // built.
        if (payDialog != null) {
            closePayDialog();
        }
        payDialog = PayWebFragment.newInstance(request, url);
        payDialog.show(DialogManager.getInstance().getFragmentManager());

        return payDialog;
    }

    /**
     * Uses the PrivacyPolicyDialog from the agreen package, not the one imported above. The
     * instance is not stored, so no close method here reaches it and the caller must close it.
     */
    public com.calvira.sdk.function.agreen.PrivacyPolicyDialog showPrivacyLinkDialog(String url) {
        com.calvira.sdk.function.agreen.PrivacyPolicyDialog dialog = com.calvira.sdk.function.agreen.PrivacyPolicyDialog.newInstance(url);
        dialog.show(DialogManager.getInstance().getFragmentManager());
        return dialog;
    }

    /**
     * 创建默认隐私政策确认窗体
     */
    public com.calvira.sdk.function.agreen.PrivacyDialog showPrivacyDialog() {
        // Likewise not held in a field, so closeAllDialog leaves it open.
        com.calvira.sdk.function.agreen.PrivacyDialog dialog = new com.calvira.sdk.function.agreen.PrivacyDialog();
        dialog.show(DialogManager.getInstance().getFragmentManager());
        return dialog;
    }

    /**
     * 创建隐私政策窗体
     */
    public PrivacyPolicyDialog showPrivacyPolicyDialog(Context context, int type) {
        if (privacyPolicyDialog != null) {
            closePrivacyPolicyDialog();
        }
        // The type is passed straight to the factory; the one-argument overload further down uses
        // 0.
        privacyPolicyDialog = PrivacyPolicyDialog.newInstance(type);
        privacyPolicyDialog.show(DialogManager.getInstance().getFragmentManager());

        return privacyPolicyDialog;
    }

    /**
     * 创建隐私政策用户协议窗体
     */
    public PrivacyPolicyUserAgreementDialog showPrivacyPolicyUserAgreemtDialog(Context context, String title, String content, int type) {
        if (mPrivacyPolicyUserAgreemtDialog != null) {
            closePrivacyPolicyUserAgreemtDialog();
        }
        mPrivacyPolicyUserAgreemtDialog = PrivacyPolicyUserAgreementDialog.newInstance(title, content, type);
        mPrivacyPolicyUserAgreemtDialog.show(DialogManager.getInstance().getFragmentManager());

        return mPrivacyPolicyUserAgreemtDialog;
    }

    /**
     * 创建问题反馈窗体
     */
    public ProblemFeedbackDialog showProblemFeedbackDialog(Context context, String title, String message, String confirmStr, int type) {
        if (mProblemFeedbackDialog != null) {
            closeProblemFeedbackDialog();
        }
        mProblemFeedbackDialog = ProblemFeedbackDialog.newInstance(title, message, confirmStr, type);
        mProblemFeedbackDialog.show(DialogManager.getInstance().getFragmentManager());

        return mProblemFeedbackDialog;
    }

    /**
     * 创建注册窗体
     */
    public RegisterFragment showRegisterDialog(Context context, String account, String areaCode, String type) {
        if (registerDialog != null) {
            closeRegisterDialog();
        }
        registerDialog = RegisterFragment.newInstance(account, areaCode, type);
        registerDialog.show(DialogManager.getInstance().getFragmentManager());

        return registerDialog;
    }

    /**
     * 账号 注册完，登录时弹出的绑定手机窗体
     */
    public BindPhoneDialog showThirdBindPhoneDialog(Context context) {
        if (thirdBindPhoneDialog != null) {
            closeThirdBindPhoneDialog();
        }
        thirdBindPhoneDialog = new BindPhoneDialog();
        thirdBindPhoneDialog.show(getFragmentManager());
        return thirdBindPhoneDialog;
    }

    /**
     * 第三方绑定手机号提示框
     */
    public TipsDialog showThirdBindPhoneTipsDialog(final Context context, boolean forced) {
        if (thirdBindPhoneTipsDialog != null) {
            closeThirdBindPhoneTipsDialog();
        }
        ResourceHelper resResourceHelper = ResourceHelper.getInstance(context);
        String message = resResourceHelper.getString("third_bind_phone_message");
        String leftStr = resResourceHelper.getString("third_bind_phone_left_btn_text");
        String rightStr = resResourceHelper.getString("third_bind_phone_right_btn_text");
        thirdBindPhoneTipsDialog = TipsDialog.newInstance(message, leftStr, rightStr, forced);
        thirdBindPhoneTipsDialog.setDialogTag("ThirdBindPhoneTipsDialog");
        thirdBindPhoneTipsDialog.setListener(new TipsDialog.TipsDialogListener() {
            @Override
            public void onConfirm() {
                if (context instanceof Activity) {
                    pushDialog((Activity) context, thirdBindPhoneTipsDialog);
                } else {
                    pushDialog(thirdBindPhoneTipsDialog);
                }
                // Opens a fresh BindPhoneDialog held in thirdBindPhoneDialog, separate from
                // bindPhoneDialog, though both share one fragment tag.
                showThirdBindPhoneDialog(context);
            }

            @Override
            public void cancel() {
                closeThirdBindPhoneTipsDialog();
                // The literals sit on the left of equals, so a null constant just fails the test.
                // For example, certificationStatus "0" with FORCE_CERTIFICATION_TYPE_A "100" opens
                // the certification tips with forced true; any other status shows nothing more.
                if ("0".equals(Constants.certificationStatus)) {
                    showThirdCertificationTipsDialog(context, "100".equals(Constants.FORCE_CERTIFICATION_TYPE_A) || "100".equals(Constants.FORCE_CERTIFICATION_TYPE_B));
                }
            }
        });
        thirdBindPhoneTipsDialog.show(getFragmentManager());
        return thirdBindPhoneTipsDialog;
    }

    /**
     * 实名认证提示框
     */
    public TipsDialog showThirdCertificationTipsDialog(final Context context, boolean forced) {
        if (thirdCertificationTipsDialog != null) {
            closeThirdCertificationTipsDialog();
        }
        ResourceHelper resResourceHelper = ResourceHelper.getInstance(context);
        String message = resResourceHelper.getString("force_certification_message");
        String leftStr = "下次再说";
        String rightStr = resResourceHelper.getString("force_certification_btn_text");
        thirdCertificationTipsDialog = TipsDialog.newInstance(message, leftStr, rightStr, forced);
        thirdCertificationTipsDialog.setDialogTag("ThirdCertificationTipsDialog");
        final UserInfo userInfo = LoginManager.getCurrentUserInfo();
        thirdCertificationTipsDialog.setListener(new TipsDialog.TipsDialogListener() {
            @Override
            public void onConfirm() {
                // Unlike the other tips confirm handlers, this one closes itself instead of
                // pushing, so nothing is left on the stack to return to after certification.
                closeThirdCertificationTipsDialog();
                showCertificationDialog(context, userInfo);
            }

            @Override
            public void cancel() {
                closeThirdCertificationTipsDialog();
            }
        });
        thirdCertificationTipsDialog.show(getFragmentManager());
        return thirdCertificationTipsDialog;
    }

    /**
     * 创建修改密码窗体
     */
    public UpdatePasswordFragment showUpdatePasswordDialog(Context context, String account, String areaCode, String accountType) {
        if (updatePasswordDialog != null) {
            closeUpdatePasswordDialog();
        }
        updatePasswordDialog = UpdatePasswordFragment.newInstance(account, areaCode, accountType);
        updatePasswordDialog.show(getFragmentManager());

        return updatePasswordDialog;
    }

    /**
     * 创建用户协议窗体
     */
    public UserAgreementFragment showUserAgreementDialog(Context context, int type) {
        if (userAgreementDialog != null) {
            closeUserAgreementDialog();
        }
        userAgreementDialog = UserAgreementFragment.newInstance(type);
        userAgreementDialog.show(getFragmentManager());

        return userAgreementDialog;
    }

    /**
     * 展示中心礼包角色绑定窗体
     */
    public RoleSelectDialog showUserCenterGiftBindRoleDialog(Activity activity, List<GetServerGameRoleInfoDataListResponse> roleInfoList, RoleSelectDialog.RoleSelectListener listener) {
        // Called unconditionally, relying on the close method's null check.
        closeUserCenterGiftBindRoleDialog();
        userCenterGiftBindRoleDialog = RoleSelectDialog.newInstance(roleInfoList, listener);
        userCenterGiftBindRoleDialog.show(getFragmentManager());
        return userCenterGiftBindRoleDialog;
    }

    /**
     * 创建自定义问题窗体
     */
    public CustomDialog showUserCustomDialog(Context context) {
        logger.info(LogConfig.tag7002 + "该版本不一致情况下，弹diaog");
        // An earlier custom dialog is not closed first and the field is overwritten.
        // closeUserCustomDialog's direct close() therefore reaches only the newest instance, while
        // its fragment lookup may still find an older one by tag.
        mUserCustomDialog = CustomDialog.newInstance();
        mUserCustomDialog.show(getFragmentManager());

        return mUserCustomDialog;
    }

    /**
     * 创建权限窗体
     */
    public UserCustomTapDialog showUserCustomTapDialog(Context context) {
        logger.info(LogConfig.tag7002 + "该版本不一致情况下，弹diaog");
        // Same as showUserCustomDialog: no prior close, and the field points only at the newest
        // instance.
        mUserCustomTapDialog = UserCustomTapDialog.newInstance();
        mUserCustomTapDialog.show(getFragmentManager());

        return mUserCustomTapDialog;
    }

    /**
     * 创建帮助窗体
     */
    public UserHelpPowerDialog showUserHelpPowerDialog(final Context context, int type) {
        if (mUserHelpPowerDialog != null) {
            closeUserHelpPowerDialog();
        }
        mUserHelpPowerDialog = UserHelpPowerDialog.newInstance(type);
        mUserHelpPowerDialog.show(DialogManager.getInstance().getFragmentManager());
        return mUserHelpPowerDialog;
    }

    /**
     * 创建权限申请窗体
     */
    public PermissionAuthFragment showUserPermissionsDialog(Context context, UserPermissionAuthCallBack callBack) {
        logger.info(LogConfig.tag7001 + "授权没过，弹diaog");
        if (mUserPermissionsDialog != null) {
            closeUserPermissionsDialog();
        }
        mUserPermissionsDialog = PermissionAuthFragment.newInstance(callBack);
        mUserPermissionsDialog.show(DialogManager.getInstance().getFragmentManager());
        return mUserPermissionsDialog;
    }

    /**
     * 创建权限申请窗体  给CP用
     */
    public PermissionDialog showUserPermissionsForCpDialog(Context context, UserPermissionAuthCallBack callBack) {
        logger.info(LogConfig.tag7001 + "授权没过，弹diaog");
        if (mUserPermissionsForCpDialog != null) {
            // Closes the previous CP permission dialog directly. This field has no dedicated close
            // method or fragment lookup, and closeAllDialog does not touch it.
            mUserPermissionsForCpDialog.close();
        }
        mUserPermissionsForCpDialog = PermissionDialog.newInstance(callBack);
        mUserPermissionsForCpDialog.show(DialogManager.getInstance().getFragmentManager());
        return mUserPermissionsForCpDialog;
    }

    /**
     * 创建手机发送验证码窗体
     */
    public ValidPhoneDialog showValidPhoneDialog(Context context, int type) {
        if (validPhoneDialog != null) {
            closeValidPhoneDialog();
        }
        validPhoneDialog = ValidPhoneDialog.newInstance(type);
        validPhoneDialog.show(getFragmentManager());

        return validPhoneDialog;
    }

    /**
     * 账号升级提示框
     */
    public TipsDialog showVisitorAccountUpgradeTipsDialog(final Context context, boolean forced) {
        if (accountTipsDialog != null) {
            closeVisitorAccountUpgradeTipsDialog();
        }
        ResourceHelper resResourceHelper = ResourceHelper.getInstance(context);
        String message = resResourceHelper.getString("visitor_account_upgrade_message");
        String leftStr = resResourceHelper.getString("visitor_account_upgrade_btn_left_text");
        String rightStr = resResourceHelper.getString("visitor_account_upgrade_btn_right_text");
        // Html.fromHtml parses the resource string as HTML, and toString() keeps only the text, so
        // tags and entities become plain characters before they reach TipsDialog.
        accountTipsDialog = TipsDialog.newInstance(Html.fromHtml(message).toString(), leftStr, rightStr, forced);
        accountTipsDialog.setDialogTag("VisitorAccountUpgradeTipsDialog");
        accountTipsDialog.setListener(new TipsDialog.TipsDialogListener() {
            @Override
            public void onConfirm() {
                if (context instanceof Activity) {
                    pushDialog((Activity) context, accountTipsDialog);
                } else {
                    pushDialog(accountTipsDialog);
                }
                // Confirm pushes this tips dialog, then opens the visitor bind phone dialog with
                // an empty account.
                showVisitorBindPhoneDialog(context);
            }

            @Override
            public void cancel() {
                closeVisitorAccountUpgradeTipsDialog();
            }
        });
        accountTipsDialog.show(getFragmentManager());
        return accountTipsDialog;
    }

    /**
     * 创建游客绑定手机窗体
     */
    public VisitorBindPhoneDialog showVisitorBindPhoneDialog(Context context) {
        if (visitorBindPhoneDialog != null) {
            closeVisitorBindPhoneDialog();
        }
        // The account-less overload passes an empty account string rather than null.
        visitorBindPhoneDialog = VisitorBindPhoneDialog.newInstance("");
        visitorBindPhoneDialog.show(getFragmentManager());
        return visitorBindPhoneDialog;
    }

    /**
     * 创建游客账号绑定手机窗体
     */
    public VisitorBindPhoneDialog showVisitorBindPhoneDialog(Context context, String account) {
        if (visitorBindPhoneDialog != null) {
            closeVisitorBindPhoneDialog();
        }
        visitorBindPhoneDialog = VisitorBindPhoneDialog.newInstance(account);
        visitorBindPhoneDialog.show(getFragmentManager());
        return visitorBindPhoneDialog;
    }

    /**
     * 游客实名认证提示框
     */
    public TipsDialog showVisitorCertificationTipsDialog(final Context context, boolean forced) {
        if (visitorCertificationTipsDialog != null) {
            closeVisitorCertificationTipsDialog();
        }
        ResourceHelper resResourceHelper = ResourceHelper.getInstance(context);
        String message = resResourceHelper.getString("force_certification_message");
        String leftStr = "下次再说";
        String rightStr = resResourceHelper.getString("force_certification_btn_text");
        visitorCertificationTipsDialog = TipsDialog.newInstance(message, leftStr, rightStr, forced);
        visitorCertificationTipsDialog.setDialogTag("VisitorCertificationTipsDialog");
        LoginManager.getVisitorUserInfo();
        visitorCertificationTipsDialog.setListener(new TipsDialog.TipsDialogListener() {
            @Override
            public void onConfirm() {
                if (context instanceof Activity) {
                    pushDialog((Activity) context, visitorCertificationTipsDialog);
                } else {
                    pushDialog(visitorCertificationTipsDialog);
                }
                // Uses the overload that passes null user info, unlike
                // showCertificationTipsDialog, which passes the user captured at build time.
                showCertificationDialog(context);
            }

            @Override
            public void cancel() {
                closeVisitorCertificationTipsDialog();
            }
        });
        visitorCertificationTipsDialog.show(getFragmentManager());
        return visitorCertificationTipsDialog;
    }

    /**
     * 创建游戏内登陆中心窗体
     */
    public VisitorLoginDialog showVisitorLoginCenterDialog(Context context) {
        logger.info(LogConfig.tag7002 + "  游客登录中心");
        if (visitorLoginCenterDialog != null) {
            closeVisitorLoginCenterDialog();
        }
        visitorLoginCenterDialog = new VisitorLoginDialog();
        visitorLoginCenterDialog.show(getFragmentManager());

        return visitorLoginCenterDialog;
    }

    /**
     * 游客充值提示框
     */
    public TipsDialog showVisitorRechargeTipsDialog(final Context context) {
        logger.info(LogConfig.tag7003 + "  游客充值提示 ...");
        if (visitorRechargeTipsDialog != null) {
            closeVisitorRechargeTipsDialog();
        }
        ResourceHelper resResourceHelper = ResourceHelper.getInstance(context);
        String message = resResourceHelper.getString("visitor_recharge_message");
        String leftStr = resResourceHelper.getString("visitor_recharge_btn_left_text");
        String rightStr = resResourceHelper.getString("visitor_recharge_btn_right_text");
        // Always non-forced, whatever the caller's situation.
        visitorRechargeTipsDialog = TipsDialog.newInstance(message, leftStr, rightStr, false);
        visitorRechargeTipsDialog.setDialogTag("VisitorRechargeTipsDialog");
        visitorRechargeTipsDialog.setListener(new TipsDialog.TipsDialogListener() {
            @Override
            public void onConfirm() {
                if (context instanceof Activity) {
                    pushDialog((Activity) context, visitorRechargeTipsDialog);
                } else {
                    pushDialog(visitorRechargeTipsDialog);
                }
                // Same push-then-show flow as the upgrade tips: after binding, popDialog(Activity)
                // can re-add this tips dialog.
                showVisitorBindPhoneDialog(context);
            }

            @Override
            public void cancel() {
                closeVisitorRechargeTipsDialog();
            }
        });
        visitorRechargeTipsDialog.show(getFragmentManager());
        return visitorRechargeTipsDialog;
    }

    /**
     * 展示vpn提示框
     */
    public VpnTipsDialog showVpnTipsDialog(final Context ctx, String title, String content) {
        LogUtil.debugM(" 检测" + title);
        logger.info(LogConfig.tag7010 + " 检测" + title);
        if (vpnTipsDialog != null) {
            closeVpnTipsDialog();
        }
        vpnTipsDialog = VpnTipsDialog.newInstance(title, content);
        vpnTipsDialog.setListener(new VpnTipsDialog.VpnExitListener() {
            @Override
            public void onExit() {
                // Same exit sequence as the immaturity dialog's handler, except that online-time
                // tracking is not stopped first.
                DialogManager.getInstance().closeAllDialog();
                SessionManager.getInstance().clear();
                if (SdkManager.getInstance().getExitCallBack() != null) {
                    SdkManager.getInstance().getExitCallBack().onExit();
                }
                LoginManager.setCurrentUserInfo(null);
                SdkManager.getInstance().release();

                /**
                 * 点击确定退出游戏时直接结束当前游戏进程
                 */

                ActivityStack.getInstance().finishAll(); // 移除在栈中的所有activity
                // Uses the Context captured when the dialog was shown, not one obtained at exit
                // time.
                ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.killBackgroundProcesses(ctx.getPackageName());
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });
        vpnTipsDialog.show(getFragmentManager());
        return vpnTipsDialog;
    }

    private FragmentManager getFragmentManager() {
        // Looked up again on every call, so a dialog opens on whichever activity ActivityStack
        // reports at that moment.
        return ActivityStack.getInstance().getActivity().getFragmentManager();
    }

    /**
     * 按类名查找并关闭对应的窗体
     *
     * @param dialogClass
     */
    private void closeFragmentOfType(Class<? extends BaseDialogFragment> dialogClass) {
        // A null class returns before any FragmentManager lookup.
        if (dialogClass == null) {
            return;
        }
        FragmentManager fragmentManager = ActivityStack.getInstance().getActivity().getFragmentManager();
        // The tag searched is the class's simple name, such as "HomeDialog"; a fragment added
        // under any other tag is not found.
        Fragment fragment = fragmentManager.findFragmentByTag(dialogClass.getSimpleName());
        // instanceof is false for null, so a missing fragment is skipped without a separate check.
        if (fragment instanceof BaseDialogFragment) {
            ((BaseDialogFragment) fragment).close();
        }
    }

    /**
     * 从栈顶弹出一个dialog并重新显示
     */
    public BaseDialogFragment popDialog(Activity activity) {
        if (!dialogStack.isEmpty()) {
            // The referent may have been collected; then nothing is re-added and null is returned,
            // although the entry is gone.
            BaseDialogFragment dialog = dialogStack.pop().get();
            if (dialog != null) {
                FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
                // Re-added under the simple class name, the same tag closeFragmentOfType searches,
                // so the matching close method can find it afterwards.
                ft.add(dialog, dialog.getClass().getSimpleName());
                // commitAllowingStateLoss lets this run even after the activity has saved its
                // state, but the re-add may then be lost if the activity is restored.
                ft.commitAllowingStateLoss();
            }
            return dialog;
        } else {
            return null;
        }
    }

    // 栈中保存的是弱引用，需比较引用的对象
    private static boolean isInStack(BaseDialogFragment dialog) {
        // Matches by identity of the referent; a null argument matches any entry whose referent
        // was collected.
        for (WeakReference<BaseDialogFragment> reference : dialogStack) {
            if (reference.get() == dialog) {
                return true;
            }
        }
        return false;
    }

    /**
     * 压入新的Dialog到队栈
     */
    @Deprecated
    public void pushDialog(BaseDialogFragment dialog) {
        // A dialog already on the stack is not pushed again, so each dialog appears at most once.
        if (isInStack(dialog)) {
            return;
        }
        dialogStack.push(new WeakReference<BaseDialogFragment>(dialog));
        // Only this older variant calls onPushed(); the Activity variant does not.
        dialog.onPushed();
    }

    /**
     * 压入新的Dialog到队栈
     */
    public void pushDialog(Activity activity, BaseDialogFragment dialog) {
        if (isInStack(dialog)) {
            return;
        }
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        // Removes the fragment from the activity while the field and the stack entry still refer
        // to the same object, so it can be re-added later.
        ft.remove(dialog);
        // commit() throws IllegalStateException if called after the activity has saved its state,
        // so this must run while the activity is active.
        ft.commit();
        // commit() schedules the removal rather than running it at once; the entry is pushed right
        // after.
        dialogStack.push(new WeakReference<BaseDialogFragment>(dialog));
    }

    public CertificationDialog showCertificationDialog(Context context) {
        if (certificationDialog != null) {
            closeCertificationDialog();
        }
        // Passes null user info to the factory, which is the form the visitor certification tips
        // use on confirm.
        certificationDialog = CertificationDialog.newInstance(context, null);
        certificationDialog.show(getFragmentManager());
        return certificationDialog;
    }

    public LoginFragment showNormalUserLoginDialog(Context context, UserInfo userInfo, boolean showPassword) {
        if (normalUserLoginDialog != null) {
            closeNormalUserLoginDialog();
        }
        // Builds from the given user info and the showPassword flag instead of an account string.
        normalUserLoginDialog = LoginFragment.newInstance(userInfo, showPassword);
        normalUserLoginDialog.show(getFragmentManager());

        return normalUserLoginDialog;
    }

    /**
     * 创建用户协议窗体
     */
    public UserAgreementFragment showUserAgreementDialog(Context context) {
        if (userAgreementDialog != null) {
            closeUserAgreementDialog();
        }
        // Fixed type 0; otherwise identical to the two-argument overload.
        userAgreementDialog = UserAgreementFragment.newInstance(0);
        userAgreementDialog.show(getFragmentManager());

        return userAgreementDialog;
    }

    public ValidPhoneDialog showValidPhoneDialog(Context context) {
        // Delegates with type 0, so closing and replacing follow the two-argument version.
        return showValidPhoneDialog(context, 0);
    }

    public PrivacyPolicyDialog showPrivacyPolicyDialog(Context context) {
        if (privacyPolicyDialog != null) {
            closePrivacyPolicyDialog();
        }
        // Fixed type 0; this overload repeats the close-then-show steps rather than delegating.
        privacyPolicyDialog = PrivacyPolicyDialog.newInstance(0);
        privacyPolicyDialog.show(getFragmentManager());

        return privacyPolicyDialog;
    }

    public UserHelpPowerDialog showUserHelpPowerDialog(final Context context) {
        // Delegates with type 0.
        return showUserHelpPowerDialog(context, 0);
    }
}
