/*
 * Collects a real name and an ID number and passes them to CertificationPresenter when the certify
 * text is tapped. When the presenter reports success through setCertified(true), the page type
 * given to newInstance picks the next step. Types -1 and 0 finish the current activity. Types 11
 * and 17 move to phone verification or phone binding, depending on whether the user has a bound
 * mobile number. Any other type, or a false status, leaves the page in place.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvira.sdk.function.base.BaseMvpFragment;
import com.calvira.sdk.function.usercenter.view.XjToolbarView;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.LoginManager;

public class RealNameFragment extends BaseMvpFragment<CertificationPresenter.CertificationView,
        CertificationPresenter> implements CertificationPresenter.CertificationView, View.OnClickListener {
    @ViewInject("tool_bar")
    XjToolbarView toolBar;
    @ViewInject("et_real_name")
    EditText realNameEdit;
    @ViewInject("et_id_card")
    EditText idCardEdit;
    @ViewInject("tv_certification")
    TextView certifyView;

    /**
     * Read from arguments in initView. A missing key gives getInt's default of 0, which routes to
     * finishing the activity.
     */
    private int toPageType;

    public static RealNameFragment newInstance(int type) {
        RealNameFragment fragment = new RealNameFragment();
        Bundle args = new Bundle();
        args.putInt("to_page_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void routeByPageType() {
        if (toPageType == -1 || toPageType == 0) {
            ActivityStack.getInstance().getActivity().finish();
        } else if (toPageType == 17 || toPageType == 11) {
            // Assumes a logged-in user. The check page is always opened with type 11, even when
            // this page was opened with 17.
            if (LoginManager.getCurrentUserInfo().hasBindMobileNo()) {
                switchFragment(CheckPhoneFragment.newInstance(LoginManager.getCurrentUserInfo()
                        .getBindMobileNo(), 11));
            } else {
                switchFragment(BindPhonePageFragment.newInstance());
            }
        }
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getString("phone");
            toPageType = this.getArguments().getInt("to_page_type");
        }
    }

    @Override
    protected void initListeners() {
        toolBar.setTitle("验证实名认证");
        certifyView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == certifyView.getId()) {
            // The texts are passed exactly as typed; no trimming or format check happens here.
            presenter.submitRealName(ActivityStack.getInstance().getActivity(), realNameEdit
                    .getText().toString(), idCardEdit.getText().toString());
        }
    }

    @Override
    protected CertificationPresenter createPresenter() {
        return new CertificationPresenter();
    }

    @Override
    protected CertificationPresenter.CertificationView createView() {
        return this;
    }

    @Override
    protected String getLayoutName() {
        return "fragment_xj_check_certification";
    }

    /**
     * Called by the presenter with its result; only true leads anywhere.
     */
    @Override
    public void setCertified(boolean status) {
        if (status) {
            routeByPageType();
        }
    }
}
