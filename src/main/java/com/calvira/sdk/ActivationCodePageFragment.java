/*
 * User-centre page that redeems an activation code for the logged-in account. Views are bound by
 * @ViewInject to ids in the layout named by getLayoutName. initView sets the title and
 * initListeners hooks up the confirm button. On confirm, the page checks the input and builds a
 * GameActivationCodeRequest from the current user and Constants.pid. It runs that request as an
 * ActivationCodeTask, then either switches to a success page or toasts the server's message.
 */
package com.calvira.sdk;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.function.base.BaseFragment;
import com.calvira.sdk.function.usercenter.view.XjToolbarView;
import com.calvira.sdk.http.request.GameActivationCodeRequest;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.util.common.ToastUtil;

/**
 * 激活码（用户中心页面 16）：为当前账号使用激活码，与激活码弹窗同一请求（checkType "101"）。
 */
public class ActivationCodePageFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject("tool_bar")
    XjToolbarView toolBar;
    @ViewInject("et_code")
    EditText codeEdit;
    @ViewInject("tv_confirm")
    TextView confirmView;

    @Override
    protected String getLayoutName() {
        return "fragment_xj_activation_code";
    }

    @Override
    protected void initView() {
        toolBar.setTitle("激活码");
    }

    @Override
    protected void initListeners() {
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a code made only of spaces counts as empty and sends no request.
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入激活码", getActivity());
            return;
        }
        GameActivationCodeRequest request = new GameActivationCodeRequest();
        // The page expects a current user; the login name is taken from LoginManager here, not
        // left to any common-parameter filling.
        request.setLoginName(LoginManager.getCurrentUserInfo().getLoginName());
        request.setGamePid(Constants.pid);
        request.setCheckType("101");
        request.setActivationCode(code);
        new ActivationCodeTask(getActivity(), request, "加载中...", new ActionCallBack() {
            @Override
            public void onActionResult(String status, Object model) {
                // Only status "100" counts as success; for any other status the message is shown
                // only when the model is a BaseResponse, otherwise nothing is shown.
                if ("100".equals(status)) {
                    switchFragment(OperateSuccessFragment.newInstance("激活码", "激活成功"));
                } else if (model instanceof BaseResponse) {
                    ToastUtil.showToast(((BaseResponse) model).getMsg(), getActivity());
                }
            }
        }).execute();
    }
}
