/*
 * Displays a read-only title and body passed in through newInstance, and leaves only through
 * goBack, driven by either the back button or the back key. The type argument records where the
 * user came from, so goBack can return there after DialogManager closes this dialog.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.manager.DialogManager;

/**
 * 隐私政策/用户协议文本窗体：标题和正文。返回时和 PrivacyPolicyDialog 一样：
 * type 0 pops the dialog that opened it, any other type opens the help dialog of that type.
 */
public class PrivacyPolicyUserAgreementDialog extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("iv_back")
    private ImageView backButton;
    @ViewInject("tv_title")
    private TextView titleText;
    @ViewInject("tv_content")
    private TextView contentText;

    /**
     * The values are kept in the arguments Bundle so they survive recreation and are read again in
     * onCreateView and goBack.
     */
    public static PrivacyPolicyUserAgreementDialog newInstance(String title, String content, int type) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putInt("type", type);
        PrivacyPolicyUserAgreementDialog dialog = new PrivacyPolicyUserAgreementDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(getActivity()).inflateLayout("dialog_privacy_policy_user_agreement");
        ResourceHelper.getInstance(getActivity()).injectViews(rootView, this);
        // A null title or null content shows as empty text.
        titleText.setText(getArguments().getString("title"));
        contentText.setText(getArguments().getString("content"));
        return rootView;
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        backButton.setOnClickListener(null);
    }

    private void goBack() {
        // The Activity is captured before closing, because the dialog shown next still needs it
        // after this fragment is gone.
        Activity activity = getActivity();
        // getInt returns 0 when the key is absent, so such an instance simply pops the previous
        // dialog.
        int type = getArguments().getInt("type");
        DialogManager.getInstance().closePrivacyPolicyUserAgreemtDialog();
        if (type == 0) {
            DialogManager.getInstance().popDialog(activity);
        } else {
            DialogManager.getInstance().showUserHelpPowerDialog(activity, type);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener, so every click means go back.
        goBack();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP navigates, so one press goes back once; returning true on every back
        // event stops the default dismiss from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            goBack();
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
