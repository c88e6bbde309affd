/*
 * Verifies a phone number with an SMS code through BindPhoneFragment's flow. The next button
 * triggers verifyPhoneCode, and onCodeVerified hands phone, areaCode and account type "1" to the
 * ValidPhoneCallback. The type argument only decides whether back also pops the previous dialog.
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
 * 手机发送验证码窗体（找回密码）：手机号加短信验证码，验证通过后把手机号、区号和账号类型 "1"（手机）交给回调，
 * which opens the password update dialog. Type 0 comes from the login panel, which pushed itself
 * first, so back returns to it; type 1 comes from the game (user center) and back only closes.
 */
public class ValidPhoneDialog extends BindPhoneFragment {

    private ValidPhoneCallback callback;

    public static ValidPhoneDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ValidPhoneDialog dialog = new ValidPhoneDialog();
        // Set directly on the field rather than stored in the arguments.
        dialog.typeId = 1; // 验证已绑定的手机号
        dialog.setArguments(args);
        return dialog;
    }

    public void setCallback(ValidPhoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public View getLayoutView() {
        // Inflated with the Activity at the top of ActivityStack rather than this fragment's
        // getActivity.
        return ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("dialog_valid_phone");
    }

    @Override
    protected void onNextClick() {
        verifyPhoneCode();
    }

    @Override
    protected void onCodeSent(String result, Object data) {
    }

    @Override
    protected void onCodeVerified(String result, Object data) {
        if (callback != null) {
            // Without a callback, a verified code has no effect.
            callback.onValidated(phone, areaCode, "1");
        }
    }

    @Override
    protected void onBackClick() {
        Activity activity = ActivityStack.getInstance().getActivity();
        DialogManager.getInstance().closeValidPhoneDialog();
        // Closes first, then for type 0 pops the dialog that was pushed before this one opened.
        if (getArguments().getInt("type") == 0) {
            DialogManager.getInstance().popDialog(activity);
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

    public interface ValidPhoneCallback {
        void onValidated(String phone, String areaCode, String accountType);
    }
}
