/*
 * Shows the real-name form, hands the name and ID number to CertificationPresenter, and acts on
 * what the presenter reports through setCertified, showToast and onLoggedInElsewhere. The
 * presenter is attached in onCreateView and detached in onDestroy, so its calls reach this dialog
 * only between the two. Going back, by button or key, closes this dialog and pops the previous one
 * from the dialog stack.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.manager.SessionManager;

/**
 * 实名认证窗体：真实姓名和身份证号，经 CertificationPresenter 提交。
 * Opened over a certification tips dialog that pushed itself: back returns to it, and success
 * closes both.
 */
public class CertificationDialog extends BaseDialogFragment implements CertificationPresenter.CertificationView,
        View.OnClickListener {

    @ViewInject("iv_back")
    private ImageView backButton;
    @ViewInject("tv_account")
    private TextView accountText;
    @ViewInject("et_real_name")
    private EditText realNameInput;
    @ViewInject("et_id_card")
    private EditText idCardInput;
    @ViewInject("btn_submit")
    private Button submitButton;

    private CertificationPresenter presenter;

    /**
     * userInfo may be null; it only names the account on the form.
     */
    public static CertificationDialog newInstance(Context context, UserInfo userInfo) {
        Bundle args = new Bundle();
        args.putSerializable("user", userInfo);
        CertificationDialog dialog = new CertificationDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(getActivity()).inflateLayout("dialog_certification");
        // Must run before any field is touched below, since the fields are filled from rootView.
        ResourceHelper.getInstance(getActivity()).injectViews(rootView, this);
        UserInfo userInfo = (UserInfo) getArguments().getSerializable("user");
        if (userInfo != null) {
            accountText.setText(userInfo.getLoginName());
        } else {
            accountText.setVisibility(View.GONE);
        }
        presenter = new CertificationPresenter();
        presenter.attachView(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        backButton.setOnClickListener(null);
        submitButton.setOnClickListener(null);
    }

    /**
     * The activity is taken before the close so popDialog gets the one this dialog was shown in.
     */
    private void goBack() {
        Activity activity = getActivity();
        DialogManager.getInstance().closeCertificationDialog();
        DialogManager.getInstance().popDialog(activity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) {
            goBack();
        } else if (v.getId() == submitButton.getId()) {
            presenter.submitRealName(getActivity(), realNameInput.getText().toString().trim(),
                    idCardInput.getText().toString().trim());
        }
    }

    /**
     * Acts only on the back key's release, so one press goes back once. It returns true for both
     * down and up so the default back handling does not also run; other keys return false.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            goBack();
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * A false result leaves the form open. On success this dialog closes, and the tips dialog
     * beneath is popped and closed only if it tops a non-empty stack, so no other dialog is
     * removed.
     */
    @Override
    public void setCertified(boolean certified) {
        if (!certified) {
            return;
        }
        DialogManager dm = DialogManager.getInstance();
        dm.closeCertificationDialog();
        // The tips dialog that opened this one waits on the stack.
        if (!dm.dialogStackIsEmpty() && dm.peekDialog() instanceof TipsDialog) {
            dm.popAndCloseDialog();
        }
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    /**
     * Server code 2000 (logged in elsewhere): drop the session and log in again, as VerifyCodeTask
     * does.
     */
    @Override
    public void onLoggedInElsewhere() {
        // The stored user, every activity, all dialogs and the session are dropped before
        // loginWithStoredUser runs against whatever activity ActivityStack then reports.
        LoginManager.setCurrentUserInfo(null);
        ActivityStack.getInstance().finishAll();
        DialogManager.getInstance().closeAllDialog();
        SessionManager.getInstance().clear();
        LoginManager.loginWithStoredUser(ActivityStack.getInstance().getActivity());
    }
}
