/*
 * Drives the bind or change-phone page in two modes chosen by the "input_phone" argument. Without
 * that argument and with a bound phone, the page shows the masked old number, and its button leads
 * to CheckPhoneFragment for page 11. With the argument, or with no bound phone, the page takes a
 * new mainland number and hands it to CheckPhoneFragment under "newPhone". oldPhone, set only in
 * the first mode, is what onClick switches on.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.base.BaseFragment;
import com.calvira.sdk.function.usercenter.view.XjToolbarView;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;

/**
 * 绑定/换绑手机（用户中心页面 11）。
 * With a bound phone the page first shows it and leads to the old phone's check
 * (CheckPhoneFragment, which comes back through newInstance()); then the new number is entered
 * and CheckPhoneFragment sends it a code and binds it.
 */
public class BindPhonePageFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject("tool_bar")
    XjToolbarView toolBar;
    @ViewInject("tv_current_phone")
    TextView currentPhoneText;
    @ViewInject("et_phone")
    EditText phoneEdit;
    @ViewInject("tv_next")
    TextView nextView;

    private String oldPhone;

    /**
     * The page for entering the new number (old phone already checked, or none bound).
     */
    public static BindPhonePageFragment newInstance() {
        BindPhonePageFragment fragment = new BindPhonePageFragment();
        Bundle args = new Bundle();
        args.putBoolean("input_phone", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLayoutName() {
        return "fragment_xj_bind_phone";
    }

    /**
     * A missing argument bundle counts as the first mode. In input mode the title is "更换新手机号" only
     * when a phone is already bound, so returning from the old-phone check reads as a change
     * rather than a first bind.
     */
    @Override
    protected void initView() {
        UserInfo userInfo = LoginManager.getCurrentUserInfo();
        boolean inputPhone = getArguments() != null && getArguments().getBoolean("input_phone");
        if (!inputPhone && userInfo != null && userInfo.hasBindMobileNo()) {
            oldPhone = userInfo.getBindMobileNo();
            toolBar.setTitle("换绑手机号");
            currentPhoneText.setText("当前绑定手机号：" + TelephoneUtil.getShowPhoneNum(oldPhone));
            phoneEdit.setVisibility(View.GONE);
            nextView.setText("更换手机号");
        } else {
            toolBar.setTitle(inputPhone && userInfo != null && userInfo.hasBindMobileNo() ? "更换新手机号" : "绑定手机号");
            currentPhoneText.setText("请输入要绑定的手机号");
        }
    }

    @Override
    protected void initListeners() {
        nextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (oldPhone != null) {
            switchFragment(CheckPhoneFragment.newInstance(oldPhone, 11));
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        // Only an 11-digit number starting with 1 passes: "13812345678" goes on, while
        // "+8613812345678" or "1381234567" gets the toast.
        if (!phone.startsWith("1") || phone.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号", getActivity());
            return;
        }
        // CheckPhoneFragment reads the new number from "newPhone" and finishes the page once bound.
        CheckPhoneFragment checkPhone = CheckPhoneFragment.newInstance(null, 0);
        // Set before switchFragment so the new fragment finds it among its arguments.
        checkPhone.getArguments().putString("newPhone", phone);
        switchFragment(checkPhone);
    }
}
