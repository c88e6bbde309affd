/*
 * Lets the user enter a phone number, optionally prefilled and made read-only by the newInstance
 * arguments. Next validates the number with CheckUtil.isPhoneNumberValid, closes this dialog and
 * asks DialogManager for the register dialog with that number and area code "86". The back button
 * and the back key both close this dialog and call popDialog, showing the home dialog when
 * popDialog returns null. bindListeners and unbindListeners attach and detach the click listeners
 * as a pair.
 */
package com.calvira.sdk;

import android.app.Activity;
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

import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.CheckUtil;

/**
 * 普通注册：输入手机号，下一步进入注册窗体（类型 "1" 手机号，验证码和密码在那里填写），
 * as EmailRegisterFragment does for an email. A locked account cannot be edited.
 */
public class NormalRegisterDialog extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("iv_back")
    private ImageView backButton;
    @ViewInject("et_phone")
    private EditText phoneInput;
    @ViewInject("btn_next")
    private Button nextButton;

    /**
     * The values are kept in the fragment's arguments Bundle, so they survive recreation;
     * onCreateView reads them back.
     */
    public static NormalRegisterDialog newInstance(String account, boolean locked) {
        Bundle args = new Bundle();
        args.putString("account", account);
        args.putBoolean("locked", locked);
        NormalRegisterDialog dialog = new NormalRegisterDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(getActivity()).inflateLayout("dialog_normal_register");
        ResourceHelper.getInstance(getActivity()).injectViews(rootView, this);
        String account = getArguments().getString("account");
        // A null or empty account leaves the field empty.
        if (!TextUtils.isEmpty(account)) {
            phoneInput.setText(account);
        }
        // Locking only stops editing; the prefilled number can still be submitted with Next.
        phoneInput.setEnabled(!getArguments().getBoolean("locked"));
        return rootView;
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        backButton.setOnClickListener(null);
        nextButton.setOnClickListener(null);
    }

    private void backToHome() {
        // The Activity is captured before closing, because the dialogs shown next still need it
        // after this fragment is gone.
        Activity activity = getActivity();
        DialogManager.getInstance().closeNormalRegisterDialog();
        if (DialogManager.getInstance().popDialog(activity) == null) {
            DialogManager.getInstance().showHomeDialog(activity);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) {
            backToHome();
        } else if (v.getId() == nextButton.getId()) {
            String phone = phoneInput.getText().toString().trim();
            // A number that fails the check only shows a message; the dialog stays open for
            // correction.
            if (!CheckUtil.isPhoneNumberValid(phone)) {
                showMessage("请输入正确的手机号");
                return;
            }
            Activity activity = getActivity();
            // Uses the Activity captured above, since this fragment is already closed when the
            // register dialog is requested.
            DialogManager.getInstance().closeNormalRegisterDialog();
            DialogManager.getInstance().showRegisterDialog(activity, phone, "86", "1");
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP navigates, so one press goes back once; returning true on both down and
        // up consumes the back key, so the default dismiss does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            backToHome();
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
