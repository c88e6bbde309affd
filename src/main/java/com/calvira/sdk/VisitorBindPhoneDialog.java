/*
 * Binds a phone number for a visitor through BindPhoneFragment's code flow and refuses to verify
 * until the agreement box is checked. After verification it closes itself and opens the account
 * upgrade dialog with the phone and area code. Back and the back key close it and pop the previous
 * dialog from DialogManager's stack.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;

/**
 * 游客绑定手机窗体：游客填手机号和短信验证码，验证通过后进入账号升级窗体（设置密码，完成绑定和升级）。
 * Back returns to the dialog that pushed itself before opening this one (a tips dialog), or to the
 * visitor login center when none waits.
 */
public class VisitorBindPhoneDialog extends BindPhoneFragment {

    public static VisitorBindPhoneDialog newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        VisitorBindPhoneDialog dialog = new VisitorBindPhoneDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    protected void onNextClick() {
        // Checked before any verification request, so an unchecked box never sends a request.
        if (!agreementCheckBox.isChecked()) {
            showMessage("请勾选《用户协议》！");
            return;
        }
        verifyPhoneCode();
    }

    @Override
    protected void onCodeSent(String result, Object data) {
    }

    @Override
    protected void onCodeVerified(String result, Object data) {
        DialogManager.getInstance().closeVisitorBindPhoneDialog();
        DialogManager.getInstance().showAccountUpgradeDialog(phone, areaCode);
    }

    @Override
    protected void onBackClick() {
        Activity activity = ActivityStack.getInstance().getActivity();
        DialogManager.getInstance().closeVisitorBindPhoneDialog();
        // popDialog returns null when nothing is stacked; only then does the visitor login center
        // open.
        if (DialogManager.getInstance().popDialog(activity) == null) {
            DialogManager.getInstance().showVisitorLoginCenterDialog(activity);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back acts on key-up; both the down and the up event of the back key are consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onBackClick();
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
