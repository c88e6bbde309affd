/*
 * Dialog fragment where a user types an email to register or log in. On Next the email is checked
 * locally, copied into the shared LoginRequest and sent through CheckAccountTask. The task's
 * callback picks the next dialog from the returned code: 100 looks up a saved user with that bound
 * email and logs in automatically or manually, 101 opens registration with the email, 102 shows
 * the server reply, and anything else shows a network toast. onCreateView must run initUserInfo
 * and initLogin before any click, because onClick uses userInfo, loginRequest and
 * checkAccountTask.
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
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ToastUtil;

import java.util.ArrayList;

public class EmailRegisterFragment extends BaseDialogFragment implements View.OnClickListener
{

    @ViewInject("iv_back")
    private ImageView backButton;

    @ViewInject("et_email")
    private EditText emailInput;

    @ViewInject("btn_next")
    private Button nextButton;

    @ViewInject("tv_version")
    private TextView versionText;

    /**
     * Trimmed address from the latest Next click; the async callback reads it later, so it always
     * reflects that click.
     */
    private String email;

    /**
     * Starts as an empty UserInfo from initUserInfo; on code 100 it is replaced by a saved user
     * whose bound email matches, otherwise the empty one keeps the login name set in onClick.
     */
    private UserInfo userInfo;

    private CheckAccountTask checkAccountTask;

    private LoginRequest loginRequest;

    /**
     * Country code sent with the check request and stored on the user; nothing in this class
     * changes it.
     */
    private String areaCode = "86";


    /**
     * Closes this dialog, then shows the home dialog only when popDialog on the current activity
     * returns null.
     */
    private void backToHome()
    {
        DialogManager.getInstance().closeEmailRegisterInputDialog();
        if(DialogManager.getInstance().popDialog(ActivityStack.getInstance().getActivity()) == null){
        DialogManager.getInstance().showHomeDialog(ActivityStack.getInstance().getActivity());
        }
    }

    public static EmailRegisterFragment newInstance()
    {
        return new EmailRegisterFragment();
    }

    private void initLogin()
    {
        ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).injectViews(rootView,
                EmailRegisterFragment.this);

        loginRequest = new LoginRequest();
        // One task instance is reused for every Next click; each click updates loginRequest before
        // start, so the task sends the login id set last.
        checkAccountTask = new CheckAccountTask(ActivityStack.getInstance().getActivity(), loginRequest,
                "加载中", new ActionCallBack()
                {

                    @Override
                    public void onActionResult(String code, Object reply)
                    {
                        if ("100".equals(code))
                        {
                            UserInfoDao userInfoDao =
                                    new UserInfoDao(ActivityStack.getInstance().getActivity());

                            // Searches the recently saved users for one whose bound email equals
                            // the entered email; the first match wins and the loop stops.
                            ArrayList<UserInfo> userInfoArrayList = userInfoDao.listRecentUsers();
                            if (userInfoArrayList != null && userInfoArrayList.size() > 0)
                            {
                                for (int i = 0; i < userInfoArrayList.size(); i++)
                                {
                                    if (userInfoArrayList.get(i) != null && !TextUtils.isEmpty(email)
                                            && email.equals(userInfoArrayList.get(i).getBindEmail()))
                                    {
                                        userInfo = userInfoArrayList.get(i);
                                        break;
                                    }
                                }
                            }

                            // These setters apply to whichever user is current: the matched saved
                            // user, or the fresh one from initUserInfo when nothing matched.
                            userInfo.setTypeId("10");
                            userInfo.setVisitor("101");
                            userInfo.setAreaCode(areaCode);

                            Constants.loginType = 5;

                            DialogManager.getInstance().closeEmailRegisterInputDialog();
                            DialogManager.getInstance().closeHomeDialog();

                            LoginManager.clearSession();
                            // Automatic login is tried only when the user has both a saved login
                            // name and a saved password; otherwise the manual login dialog opens
                            // with userInfo.
                            if (null != userInfo
                                    && !TextUtils.isEmpty(userInfo.getLoginName())
                                    && !TextUtils.isEmpty(userInfo.getLoginPwd()))
                            {
                                DialogManager
                                        .getInstance()
                                        .showLoginLoadingDialog(
                                                ActivityStack.getInstance().getActivity(),
                                                userInfo, new ActionCallBack()
                                                {

                                                    @Override
                                                    public void onActionResult(String result,
                                                            Object data)
                                                    {
                                                        if ("100".equals(result))
                                                        {
                                                            // After a successful automatic login, the
                                                            // certification tips dialog appears only when the
                                                            // status is "0"; its flag is true when the mode is
                                                            // "100".
                                                            if ("0".equals(Constants.certificationStatus))
                                                            {
                                                                DialogManager
                                                                        .getInstance()
                                                                        .showCertificationTipsDialog(
                                                                                ActivityStack
                                                                                        .getInstance()
                                                                                        .getActivity(),
                                                                                "100"
                                                                                        .equals(Constants.certificationMode));
                                                            }
                                                        }
                                                        else
                                                        {
                                                            // A failed automatic login falls back to the manual
                                                            // login dialog with the same user.
                                                            DialogManager
                                                                    .getInstance()
                                                                    .showNormalUserLoginDialog(
                                                                            ActivityStack
                                                                                    .getInstance()
                                                                                    .getActivity(),
                                                                            userInfo, false);
                                                        }
                                                    }
                                                });
                            }
                            else
                            {
                                DialogManager.getInstance().showNormalUserLoginDialog(
                                        ActivityStack.getInstance().getActivity(), userInfo, false);
                            }

                        }
                        else if ("101".equals(code))
                        {
                            // Code 101 closes this dialog and opens registration with the entered
                            // email, an empty second argument and type "2".
                            DialogManager.getInstance().closeEmailRegisterInputDialog();
                            // 没有注册过
                            DialogManager.getInstance().showRegisterDialog(
                                    ActivityStack.getInstance().getActivity(), email, "",
                                    "2");
                        }
                        else if ("102".equals(code))
                        {
                            // Code 102 shows the reply as text; concatenating it with an empty
                            // string turns a null reply into "null".
                            ToastUtil.showToast("" + reply, ActivityStack.getInstance()
                                    .getActivity());
                        }
                        else
                        {
                            // Any other code, including one not listed here, is reported as a
                            // network problem.
                            ToastUtil.showToast("网络似乎有问题", ActivityStack.getInstance()
                                    .getActivity());
                        }
                    }
                });
    }

    private void initUserInfo()
    {

        userInfo = new UserInfo();

    }

    /**
     * Binds the injected views itself because it runs before initLogin in onCreateView and needs
     * versionText already set.
     */
    private void showVersion(){
        ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).injectViews(rootView,
                EmailRegisterFragment.this);
    	versionText.setText(XJGame.getSDKVersion());
    }

    @Override
    public void bindListeners()
    {
        super.bindListeners();
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners()
    {
        super.unbindListeners();
        // Clearing both listeners drops the views' references back to this fragment.
        backButton.setOnClickListener(null);
        nextButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == backButton.getId())
        {
            backToHome();
        }
        else if (id == nextButton.getId())
        {

            // Surrounding spaces are trimmed before the empty and format checks, so input made
            // only of spaces is reported as empty.
            email = emailInput.getText().toString().trim();

            if (TextUtils.isEmpty(email))
            {
                ToastUtil.showToast("请输入邮箱", ActivityStack.getInstance().getActivity());
                return;
            }

            if (!CheckUtil.checkEmailValid(email))
            {
                ToastUtil.showToast("邮箱有误", ActivityStack.getInstance().getActivity());
                return;
            }
            
            // The login name and request are filled only after both checks pass; a failed check
            // returns without touching them or starting the task.
            userInfo.setLoginName(email);
            loginRequest.setLoginId(email);
            loginRequest.setAreaCode(areaCode);
            checkAccountTask.start();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated by name; the calls after it must keep their order, since
        // showVersion binds the views and initLogin creates the task that onClick needs.
        rootView =
                ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout(
                        "dialog_email_register_input");

        showVersion();
        initUserInfo();
        initLogin();

        return rootView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // The back key is consumed and acts like the back button; returning true keeps the dialog
        // from handling the key itself.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            backToHome();
            return true;
        }
        return false;
    }

}
