/*
 * Shows a verification-code screen for a phone number: the user taps send to request an SMS code,
 * types the code, and taps bind to submit it, while the presenter makes the requests and calls
 * back onCodeSent and onBindResult. initView reads the arguments written by newInstance and
 * decides from oldPhone whether the flow verifies the existing safe phone or a new one. That
 * choice (hasOldPhone) then selects the title, the tip, the number and the type code sent to the
 * presenter, and toPageType picks the next step after a successful check.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvira.sdk.function.base.BaseMvpFragment;
import com.calvira.sdk.function.base.CalviRaActivity;
import com.calvira.sdk.function.usercenter.view.XjToolbarView;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.widget.TimeTextView;

public class CheckPhoneFragment extends
        BaseMvpFragment<BindPhonePresenter.BindPhoneView, BindPhonePresenter> implements
        View.OnClickListener, BindPhonePresenter.BindPhoneView {

    private String oldPhone;
    private String newPhone;
    @ViewInject("tool_bar")
    private XjToolbarView toolbar;
    @ViewInject("et_code")
    private EditText codeEditText;
    @ViewInject("tv_send_code")
    private TimeTextView sendCodeView;
    @ViewInject("tv_bind_phone")
    private TextView bindPhoneView;

    @ViewInject("tv_tip")
    private TextView tipView;

    /**
     * True once initView finds a non-empty oldPhone; it then selects oldPhone and type 1 for code
     * requests, otherwise newPhone and type 2.
     */
    private boolean hasOldPhone = false;
    /**
     * Read from the "to_page_type" argument; onBindResult acts only on -1, 0 and 11, and any other
     * value leaves the screen open after success.
     */
    private int toPageType;

    /**
     * Stores the phone under "oldPhone" and the next-page code under "to_page_type", the keys
     * initView reads back.
     */
    public static CheckPhoneFragment newInstance(String oldPhone, int toPageType) {
        CheckPhoneFragment fragment = new CheckPhoneFragment();
        Bundle args = new Bundle();
        args.putString("oldPhone", oldPhone);
        args.putInt("to_page_type", toPageType);
        fragment.setArguments(args);
        return fragment;
    }


    private void updateTipText() {
        if (hasOldPhone) {
            tipView.setText("点击获取验证码，短信将发送至安全手机"
                    + TelephoneUtil.getShowPhoneNum(oldPhone));

        } else {
            tipView.setText("点击获取验证码，短信将发送至安全手机"
                    + TelephoneUtil.getShowPhoneNum(newPhone));
        }
    }

    @Override
    public void onBindResult(boolean success) {
    	if(!success){
    		return;
    	}
        // The current top activity decides what happens next; when it is not a CalviRaActivity
        // nothing happens after success.
        Activity activity = ActivityStack.getInstance().getActivity();
        if ((activity instanceof CalviRaActivity)) {
            switch (toPageType) {
                // -1 and 0 close the hosting activity; 11 replaces this page with the bind-phone
                // page.
                case -1:
                case 0:
                    activity.finish();
                    break;
                case 11:
                    switchFragment(BindPhonePageFragment.newInstance());
                    break;
            }
        }
    }

    @Override
    public void onCodeSent(boolean success) {
        if (success) {
            sendCodeView.startCountdown();
        }
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // Without arguments hasOldPhone stays false, the title and tip are left unset, and code
        // requests go to the empty newPhone.
        if (bundle == null) {
            oldPhone = null;
            newPhone = "";
        } else {
            newPhone = bundle.getString("newPhone");
            oldPhone = bundle.getString("oldPhone");
            toPageType = bundle.getInt("to_page_type");
            if (TextUtils.isEmpty(oldPhone)) {
                hasOldPhone = false;
                toolbar.setTitle("更换新手机号");
            } else {
                hasOldPhone = true;
                toolbar.setTitle("安全验证");
            }
            updateTipText();
        }

    }

    @Override
    protected void initListeners() {
        sendCodeView.setOnClickListener(this);
        bindPhoneView.setOnClickListener(this);
        sendCodeView.setBackgroundDrawable(null);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == sendCodeView.getId()) {
            // The third argument is the type passed to the presenter: 1 for the existing phone, 2
            // for a new one.
            presenter.requestVerifyCode(ActivityStack.getInstance()
                            .getActivity(), hasOldPhone ? oldPhone : newPhone,
                    hasOldPhone ? 1 : 2);
        } else if (v.getId() == bindPhoneView.getId()) {
            // The boolean is true only when no old phone is known, so the typed code is checked
            // against newPhone in that case and against oldPhone otherwise; the text is sent as
            // typed, even when empty.
            presenter.verifyPhoneCode(ActivityStack.getInstance()
                    .getActivity(), hasOldPhone ? false : true, hasOldPhone ? oldPhone
                    : newPhone, codeEditText.getText().toString());
        }
    }

    @Override
    protected String getLayoutName() {
        return "fragment_xj_check_phone_code";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    protected BindPhonePresenter.BindPhoneView createView() {
        return this;
    }
}
