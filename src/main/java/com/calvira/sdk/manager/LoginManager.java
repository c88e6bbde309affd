/*
 * Chooses and runs an automatic login when the SDK starts. autoLogin reads the last login type
 * saved in preferences and maps it to one of the login methods. Most of those methods load a
 * stored user from a local DAO, tag it with a typeId, a visitor flag and Constants.loginType, and
 * pass it to DialogManager.showLoginLoadingDialog, whose callback picks the follow-up dialog. When
 * the stored data is not enough, control falls back to a provider token and then to
 * dispatchDefault, which starts a quick-login helper or shows the home dialog. The class also
 * keeps static session state that clearSession resets.
 */
package com.calvira.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvira.sdk.ChinaMobileOneKeyLogin;
import com.calvira.sdk.PreferenceHelper;
import com.calvira.sdk.YiDunQuickLogin;
import com.calvira.sdk.UserInfoDao;
import com.calvira.sdk.UserInfoStore;
import com.calvira.sdk.VisitorUserDao;
import com.calvira.sdk.SdkLogger;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.VisitorUserInfo;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.StringUtils;

public class LoginManager {

    /**
     * Set by startVisitorSession through setVisitorUserInfo and set back to null by clearSession.
     */
    private static VisitorUserInfo visitorUserInfo;

    /**
     * Changed only through setCurrentUserInfo and clearSession.
     */
    private static UserInfo currentUserInfo;

    private static YiDunQuickLogin yiDunQuickLogin;

    /**
     * Steps run in order: consume the downgrade flag, try the saved login type, try the provider
     * token, then fall back to dispatchDefault. The saved-type step ends the method with return
     * whenever it handles a known type.
     */
    public static void autoLogin(final Activity activity) {

        try {

            // The quickFail flag is read only when QUICK_LOGIN_DOWNGRADE_STATUS is "100", and it
            // is reset as soon as it is read. It therefore skips the saved-type login for this one
            // call, and the next call uses the saved type again.
            boolean isQuickFail = false;
            if ("100".equals(Constants.QUICK_LOGIN_DOWNGRADE_STATUS)) {
                isQuickFail = PreferenceHelper.getInstance(activity).getBoolean("quickFail", false);
                if (isQuickFail) {
                    PreferenceHelper.getInstance(activity).putBoolean("quickFail", false);
                }
            }

            // The contains check means getLastLoginUserType's default of 1 is never used here;
            // without a saved type the code goes straight to the provider login.
            if (hasLastLoginUserType(activity) && !isQuickFail) {
                int type = getLastLoginUserType(activity);
                SdkLogger.getInstance().debug("userType = " + type);
                // unknown types fall through to the provider login below
                switch (type) {
                    case 1:
                        loginByMobile(activity);
                        return;

                    case 2:
                        loginByStoredAccount(activity);
                        return;

                    // Saved types 3 and 4 are passed across: type 3 calls loginWithUserType with
                    // 4, and type 4 calls it with 3.
                    case 3:
                        loginWithUserType(activity, 4);
                        return;

                    case 4:
                        loginWithUserType(activity, 3);
                        return;

                    case 5:
                        loginAsVisitor(activity);
                        return;

                    case 7:
                        loginOrShowHome(activity);
                        return;

                    case 10:
                        loginByEmail(activity);
                        return;

                    case 11:
                        loginAsUnverified(activity);
                        return;

                    case 12:
                        loginWithToken(activity);
                        return;

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Exceptions from the preference reads or any login method are printed and swallowed,
            // and execution continues to the provider login below.
            e.printStackTrace();
        }

        // 是否需要自动的登录
        if (autoLoginFromProvider(activity)) {
            return;
        }
        // Reached only when the provider login did not start a dialog.
        dispatchDefault(activity);
    }

    /**
     * 使用SDK SDK返回的token自动登录
     *
     * @param activity
     */
    private static void loginWithToken(final Activity activity) {
        // Without the auto-login flag equal to "100", this path goes straight to dispatchDefault,
        // the same switch that gates autoLoginFromProvider.
        if (!"100".equals(Constants.BT_BOX_AUTO_LOGIN_STATUS)) {
            dispatchDefault(activity);
            return;
        }
        UserInfoDao dao = new UserInfoDao(activity);
        final UserInfo userInfo = dao.getLatestUser();

        String name;
        if (CheckUtil.checkNull(userInfo.getBindMobileNo())) {
            name = userInfo.getLoginName();
        } else {
            name = userInfo.getBindMobileNo();
        }
        String pass = userInfo.getLoginPwd();
        dao.close();
        // Only the stored token decides whether this login is attempted; the name and password
        // read above do not affect the branch.
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            // typeId 12 with loginType 12 matches the values set for the provider-token user in
            // autoLoginFromProvider.
            userInfo.setTypeId(String.valueOf(12));
            userInfo.setVisitor("101");
            Constants.loginType = 12;
            DialogManager.getInstance().showLoginLoadingDialog(activity, userInfo, new ActionCallBack() {

                @Override
                public void onActionResult(String actionCode, Object data) {

                    // On success no dialog follows if USER_CERTIFICATION_STATUS is "100". Otherwise
                    // the certification tips appear only when certificationStatus is "0", and they
                    // are forced when forceCertificationFlag is "100". Any other result reopens
                    // the normal login dialog with the stored user.
                    if ("100".equals(actionCode)) {
                        if ("100".equals(Constants.USER_CERTIFICATION_STATUS)) {
                            // 普通登录成功就不弹出实名认证了
                            return;
                        }
                        boolean isShowRenzhengDlg = false;
                        if ("0".equals(Constants.certificationStatus)) {
                            isShowRenzhengDlg = true;
                        }
                        if (isShowRenzhengDlg) {
                            DialogManager.getInstance().showCertificationTipsDialog(activity,
                                    "100".equals(Constants.forceCertificationFlag));
                        }

                    } else {
                        DialogManager.getInstance().showNormalUserLoginDialog(activity, userInfo, true);
                    }

                }
            });
        } else {
            dispatchDefault(activity);
        }
    }

    /**
     * 使用未实名认证的uin自动登录
     *
     * @param activity
     */
    public static void loginAsUnverified(final Activity activity) {
        UserInfoDao dao = new UserInfoDao(activity);
        final UserInfo userInfo = dao.getLatestUser();
        dao.close();
        // Proceeds only when CheckUtil.checkUserInfo returns false for the stored user; true sends
        // the flow to dispatchDefault.
        if (!CheckUtil.checkUserInfo(userInfo)) {
            userInfo.setVisitor("101");
            userInfo.setTypeId("11");
            // typeId is "11" while loginType is 1.
            Constants.loginType = 1;
            DialogManager.getInstance().showLoginLoadingDialog(activity, userInfo, new ActionCallBack() {
                @Override
                public void onActionResult(String actionCode, Object data) {
                    if ("100".equals(actionCode)) {
                        if ("100".equals(Constants.USER_CERTIFICATION_STATUS)) {
                            // 普通登录成功就不弹出实名认证了
                            return;
                        }
                        boolean isShowRenzhengDlg = false;
                        if ("0".equals(Constants.certificationStatus)) {
                            isShowRenzhengDlg = true;
                        }
                        if (isShowRenzhengDlg) {
                            DialogManager.getInstance().showCertificationTipsDialog(activity,
                                    "100".equals(Constants.forceCertificationFlag));
                        }
                    } else {
                        DialogManager.getInstance().showNormalUserLoginDialog(activity, userInfo, true);
                    }
                }
            });
        } else {
            dispatchDefault(activity);
        }
    }

    /**
     * 使用邮箱登录
     *
     * @param activity
     */
    public static void loginByEmail(final Activity activity) {
        UserInfoDao dao = new UserInfoDao(activity);
        final UserInfo userInfo = dao.getLatestUser();

        String name;
        // A bound email is preferred over the login name; with an empty bindEmail the login name
        // is used instead. Both the chosen name and the password must be non-empty to try the
        // login.
        if (CheckUtil.checkNull(userInfo.getBindEmail())) {
            name = userInfo.getLoginName();
        } else {
            name = userInfo.getBindEmail();
        }
        String pass = userInfo.getLoginPwd();
        dao.close();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pass)) {
            userInfo.setVisitor("101");
            userInfo.setTypeId("10");
            // typeId "10" pairs with loginType 5, the same pairing that loginWithStoredUser uses
            // for email users.
            Constants.loginType = 5;
            DialogManager.getInstance().showLoginLoadingDialog(activity, userInfo, new ActionCallBack() {
                @Override
                public void onActionResult(String actionCode, Object data) {
                    if ("100".equals(actionCode)) {
                        if ("100".equals(Constants.USER_CERTIFICATION_STATUS)) {
                            // 普通登录成功就不弹出实名认证了
                            return;
                        }
                        boolean isShowRenzhengDlg = false;
                        if ("0".equals(Constants.certificationStatus)) {
                            isShowRenzhengDlg = true;
                        }
                        if (isShowRenzhengDlg) {
                            DialogManager.getInstance().showCertificationTipsDialog(activity,
                                    "100".equals(Constants.forceCertificationFlag));
                        }
                    } else {
                        DialogManager.getInstance().showNormalUserLoginDialog(activity, userInfo, true);
                    }
                }
            });
        } else {
            dispatchDefault(activity);
        }
    }

    /**
     * Must run before getYiDunQuickLogin returns anything but null; dispatchDefault fetches its
     * own instance and does not depend on this field.
     */
    public static void initYiDunQuickLogin(Context context) {
        yiDunQuickLogin = YiDunQuickLogin.getInstance(context);
    }

    /**
     * Returns true only when a login dialog was started from a provider token. It returns false
     * when the flag is off, the cursor is null, the extras are missing, the token is empty or any
     * exception is thrown.
     */
    private static boolean autoLoginFromProvider(final Activity activity) {
        SdkLogger.getInstance().debug("providerAutoLogin");
        if (!"100".equals(Constants.BT_BOX_AUTO_LOGIN_STATUS)) {
            return false;
        }
        try {
            // The URI is built per game id. The data is read from the cursor's extras Bundle, not
            // from its rows, and the Bundle is taken before the cursor is closed.
            Uri uri = Uri.parse("content://btbox_develop/userinfo_" + Constants.gameId);
            Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                Bundle data = cursor.getExtras();
                cursor.close();
                if (data != null) {
                    String token = data.getString("token");
                    String loginName = data.getString("loginName");
                    String bindMobileNo = data.getString("bindMobileNo");
                    // The token is logged only as "***" when present, while the login name and
                    // mobile number are logged as they are.
                    SdkLogger.getInstance(false).debug("token = " + (StringUtils.isNull(token) ? "" : "***") + ",loginName =" + loginName + ",bindMobileNo =" + bindMobileNo);
                    if (!StringUtils.isNull(token)) {
                        // Built fresh from the provider data rather than from a DAO, and unlike
                        // the stored-user paths no visitor flag is set.
                        final UserInfo userInfo = new UserInfo();
                        userInfo.setToken(token);
                        userInfo.setLoginName(loginName);
                        userInfo.setBindMobileNo(bindMobileNo);
                        userInfo.setTypeId("12");
                        Constants.loginType = 12;
                        DialogManager.getInstance().showLoginLoadingDialog(activity, userInfo, new ActionCallBack() {
                            @Override
                            public void onActionResult(String actionCode, Object data) {
                                if ("100".equals(actionCode)) {
                                    if ("100".equals(Constants.USER_CERTIFICATION_STATUS)) {
                                        // 普通登录成功就不弹出实名认证了
                                        return;
                                    }
                                    boolean isShowRenzhengDlg = false;
                                    if ("0".equals(Constants.certificationStatus)) {
                                        isShowRenzhengDlg = true;
                                    }
                                    if (isShowRenzhengDlg) {
                                        DialogManager.getInstance().showCertificationTipsDialog(activity, "100".equals(Constants.forceCertificationFlag));
                                    }

                                } else {
                                    DialogManager.getInstance().showNormalUserLoginDialog(activity, userInfo, true);
                                }

                            }
                        });
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public static void loginByMobile(final Activity activity) {
        UserInfoDao dao = new UserInfoDao(activity);
        final UserInfo userInfo = dao.getLatestUser();

        String name;
        // A bound mobile number is preferred over the login name. Name and password must both be
        // non-empty, otherwise dispatchDefault runs.
        if (CheckUtil.checkNull(userInfo.getBindMobileNo())) {
            name = userInfo.getLoginName();
        } else {
            name = userInfo.getBindMobileNo();
        }
        String pass = userInfo.getLoginPwd();
        dao.close();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pass)) {
            userInfo.setVisitor("101");
            userInfo.setTypeId("1");
            Constants.loginType = 1;
            DialogManager.getInstance().showLoginLoadingDialog(activity, userInfo, new ActionCallBack() {
                @Override
                public void onActionResult(String actionCode, Object data) {
                    if ("100".equals(actionCode)) {
                        if ("100".equals(Constants.USER_CERTIFICATION_STATUS)) {
                            // 普通登录成功就不弹出实名认证了
                            return;
                        }
                        boolean isShowRenzhengDlg = false;
                        if ("0".equals(Constants.certificationStatus)) {
                            isShowRenzhengDlg = true;
                        }
                        if (isShowRenzhengDlg) {
                            DialogManager.getInstance().showCertificationTipsDialog(activity,
                                    "100".equals(Constants.forceCertificationFlag));
                        }

                    } else {
                        DialogManager.getInstance().showNormalUserLoginDialog(activity, userInfo, true);
                    }
                }
            });
        } else {
            dispatchDefault(activity);

        }
    }

    public static void loginByStoredAccount(final Activity activity) {
        VisitorUserDao dao = new VisitorUserDao(activity);
        // Reads the visitor DAO, not UserInfoDao.
        UserInfo userInfo = dao.getLastUser();
        dao.close();
        String name = userInfo.getLoginName();
        String pass = userInfo.getLoginPwd();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pass)) {
            // typeId "1" is used with visitor "100" and loginType 2.
            userInfo.setTypeId("1");
            userInfo.setVisitor("100");
            Constants.loginType = 2;

            DialogManager.getInstance().showLoginLoadingDialog(activity, userInfo, new ActionCallBack() {
                @Override
                public void onActionResult(String actionCode, Object data) {
                    // Only result code "201" leads to the home dialog; any other code gets no
                    // follow-up here.
                    if ("201".equals(actionCode)) {

                        DialogManager.getInstance().showHomeDialog(ActivityStack.getInstance().getActivity());
                    }
                }
            });

        } else {
            // Missing visitor credentials fall back to the mobile login, which may in turn end in
            // dispatchDefault.
            loginByMobile(activity);
        }
    }

    /**
     * 首页的游客登录：有保存的游客账号时用它登录，否则一键登录（typeId 5），由服务器给本设备生成或找回游客账号。
     */
    public static void loginAsNewVisitor(final Activity activity) {
        VisitorUserDao dao = new VisitorUserDao(activity);
        VisitorUserInfo stored = dao.getLastUser();
        dao.close();
        // A stored visitor with both name and password goes through loginByStoredAccount.
        // Otherwise a new user carrying only typeId "5" and the visitor flag is sent, and
        // Constants.loginType is not changed.
        if (!TextUtils.isEmpty(stored.getLoginName()) && !TextUtils.isEmpty(stored.getLoginPwd())) {
            loginByStoredAccount(activity);
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setTypeId("5");
        userInfo.setVisitor("100");
        DialogManager.getInstance().showLoginLoadingDialog(activity, userInfo, new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object data) {
                // Any result other than "100" returns the player to the home dialog.
                if (!"100".equals(actionCode)) {
                    DialogManager.getInstance().showHomeDialog(ActivityStack.getInstance().getActivity());
                }
            }
        });
    }

    /**
     * 游客账号登录成功（登录任务在服务器应答为游客时调用）：保存游客账号，记为游客会话并开始游客在线时长上报。
     */
    public static void startVisitorSession(Context context, UserInfo userInfo) {
        // Saves the visitor to the DAO first, then stores its login name under "visitor_account",
        // keeps it in memory, and only then starts online-time reporting.
        VisitorUserInfo visitor = new VisitorUserInfo(userInfo, true);
        VisitorUserDao visitorDao = new VisitorUserDao(context);
        visitorDao.saveUser(visitor);
        visitorDao.close();
        PreferenceHelper.getInstance(context).putString("visitor_account", visitor.getLoginName());
        setVisitorUserInfo(visitor);
        XJGame.startVisitorOnlineTime(context);
    }

    private static void loginAsVisitor(final Activity activity) {
        UserInfoDao dao = new UserInfoDao(activity);
        final UserInfo userInfo = dao.getLatestUser();
        dao.close();
        // Same gate as loginAsUnverified: continues only when checkUserInfo returns false, and
        // sends the stored user with typeId "5" as a non-visitor.
        if (!CheckUtil.checkUserInfo(userInfo)) {
            userInfo.setVisitor("101");
            userInfo.setTypeId("5");
            Constants.loginType = 1;
            DialogManager.getInstance().showLoginLoadingDialog(activity, userInfo, new ActionCallBack() {
                @Override
                public void onActionResult(String actionCode, Object data) {
                    if ("100".equals(actionCode)) {
                        if ("100".equals(Constants.USER_CERTIFICATION_STATUS)) {
                            // 普通登录成功就不弹出实名认证了
                            return;
                        }
                        boolean isShowRenzhengDlg = false;
                        if ("0".equals(Constants.certificationStatus)) {
                            isShowRenzhengDlg = true;
                        }
                        if (isShowRenzhengDlg) {
                            DialogManager.getInstance().showCertificationTipsDialog(activity,
                                    "100".equals(Constants.forceCertificationFlag));
                        }
                    } else {
                        DialogManager.getInstance().showNormalUserLoginDialog(activity, userInfo, true);
                    }
                }
            });
        } else {
            dispatchDefault(activity);
        }
    }

    /**
     * Unlike the other stored-user paths, no callback is passed. When the check fails, the home
     * dialog is shown directly instead of calling dispatchDefault.
     */
    public static void loginOrShowHome(final Activity activity) {
        UserInfoDao dao = new UserInfoDao(activity);
        final UserInfo userInfo = dao.getLatestUser();
        dao.close();
        if (!CheckUtil.checkUserInfo(userInfo)) {
            Constants.loginType = 1;
            // typeId "2" is paired with loginType 1.
            userInfo.setTypeId("2");
            userInfo.setVisitor("101");
            DialogManager.getInstance().showLoginLoadingDialog(activity, userInfo);
        } else {
            DialogManager.getInstance().showHomeDialog(ActivityStack.getInstance().getActivity());
        }

    }

    /**
     * The first helper whose status equals "100" wins; if both are "100", only the first is
     * started. The home dialog uses ActivityStack.getActivity, not the given context, and that
     * activity may be null.
     */
    public static void dispatchDefault(Context context) {
        if ("100".equals(Constants.CHINA_MOBILE_LOGIN_STATUS)) {
            ChinaMobileOneKeyLogin.getInstance(context).start();
        } else if ("100".equals(Constants.YD_LOGIN_STATUS)) {
            YiDunQuickLogin.getInstance(context).start();
        } else {
            DialogManager.getInstance().showHomeDialog(ActivityStack.getInstance().getActivity());
        }
    }

    /**
     * Null until initYiDunQuickLogin has been called.
     */
    public static YiDunQuickLogin getYiDunQuickLogin() {
        return yiDunQuickLogin;
    }

    /**
     * Logs in with the latest stored user and no callback. typeId "1" with loginType 1 is the
     * default; isEmailLogin "1" switches these to "10" and 5.
     */
    public static void loginWithStoredUser(final Context context) {

        UserInfoDao dbManager = new UserInfoDao(context);
        UserInfo userInfo = dbManager.getLatestUser();
        dbManager.close();

        String name = null;
        String pass = null;
        if (userInfo != null) {
            pass = userInfo.getLoginPwd();
            name = userInfo.getLoginName();
        }

        userInfo.setVisitor("101");
        userInfo.setTypeId("1");
        Constants.loginType = 1;

        if ("1".equals(userInfo.getIsEmailLogin())) {
            userInfo.setTypeId("10");
            Constants.loginType = 5;
        }
        DialogManager.getInstance().showLoginLoadingDialog(context, userInfo);

    }

    public static int getLastLoginUserType(Context context) {
        // Returns 1 when the key was never written; use hasLastLoginUserType to tell that case
        // apart from a stored 1.
        return PreferenceHelper.getInstance(context).getInt("last_login_user_type", 1);
    }

    public static VisitorUserInfo getVisitorUserInfo() {
        return visitorUserInfo;
    }

    /**
     * Stops the three online-time timers before dropping the users. The Constants session strings
     * are set to empty strings, not null.
     */
    public static void clearSession() {
        XJGame.stopVisitorOnlineTime();
        XJGame.stopImmaturityOnlineTime();
        XJGame.stopOnlineTimeHeart();
        currentUserInfo = null;
        visitorUserInfo = null;
        Constants.sessionId = "";
        Constants.loginName = "";
        Constants.userNo = "";
        Constants.token = "";
        Constants.userNickName = "";
    }

    /**
     * Requires a non-null userNo. typeId is the numeric userType as a string, so 4 becomes "4",
     * and loginType takes the same number.
     */
    @Deprecated
    public static void loginWithUserType(final Activity activity, final int userType) {
        UserInfoStore dao = new UserInfoStore(activity);

        UserInfo userInfo = dao.getLastUser();
        dao.close();

        if (userInfo.getUserNo() != null) {
            userInfo.setTypeId(userType + "");
            Constants.loginType = userType;
            DialogManager.getInstance().showLoginLoadingDialog(activity, userInfo);
        } else {
            dispatchDefault(activity);
        }
    }

    /**
     * An empty value on either side counts as the same account. For example, "" against "abc"
     * gives true, "abc" against a current login name of "abc" gives true, and "abc" against "abd"
     * gives false.
     */
    public static boolean isSameAccount(String accountName) {
        if (TextUtils.isEmpty(accountName))
            return true;

        if (TextUtils.isEmpty(Constants.loginName))
            return true;
        if (accountName.equals(Constants.loginName)) {
            return true;
        } else {
            return false;
        }
    }

    public static void setLastLoginUserType(Context context, int userType) {
        // Writing this key also makes hasLastLoginUserType true, which enables the saved-type step
        // in autoLogin.
        PreferenceHelper.getInstance(context).putInt("last_login_user_type", userType);
    }

    public static boolean hasLastLoginUserType(Context context) {
        return PreferenceHelper.getInstance(context).contains("last_login_user_type");
    }

    public static UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public static void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public static void setVisitorUserInfo(VisitorUserInfo userInfo) {
        visitorUserInfo = userInfo;
    }

}
