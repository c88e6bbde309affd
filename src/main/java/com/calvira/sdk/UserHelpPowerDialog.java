/*
 * Shows a help page whose back button, back key and two link texts move the user between dialogs
 * through DialogManager. Back closes this dialog and, for type 3 only, opens the visitor login
 * center. Each link leaves this dialog and opens the agreement or privacy dialog with the same
 * type.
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
 * 帮助窗体：说明申请的权限，并链接用户协议和隐私政策。
 * type tells where the user came from: the agreement pages come back here with the same type
 * (type 0: they pop this dialog from the stack instead), and back from type 3 reopens the visitor
 * login center.
 */
public class UserHelpPowerDialog extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("iv_back")
    private ImageView backButton;
    @ViewInject("tv_user_agreement")
    private TextView userAgreementText;
    @ViewInject("tv_privacy_policy")
    private TextView privacyPolicyText;

    /**
     * Copied from the arguments in onCreateView; the click and key handlers rely on that having
     * run.
     */
    private int type;

    public static UserHelpPowerDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        UserHelpPowerDialog dialog = new UserHelpPowerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(getActivity()).inflateLayout("dialog_user_help_power");
        ResourceHelper.getInstance(getActivity()).injectViews(rootView, this);
        type = getArguments().getInt("type");
        return rootView;
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        backButton.setOnClickListener(null);
        userAgreementText.setOnClickListener(null);
        privacyPolicyText.setOnClickListener(null);
    }

    private void goBack() {
        // Captured before the close so the follow-up dialog is shown with the same Activity.
        Activity activity = getActivity();
        DialogManager.getInstance().closeUserHelpPowerDialog();
        if (type == 3) {
            DialogManager.getInstance().showVisitorLoginCenterDialog(activity);
        }
    }

    /**
     * Leaves this dialog for an agreement page, which comes back to it.
     */
    private void leave(Activity activity) {
        // For type 0 this dialog is pushed onto DialogManager's stack instead of closed, so the
        // page it opens can pop it back. Any other type closes it outright.
        if (type == 0) {
            DialogManager.getInstance().pushDialog(activity, this);
        } else {
            DialogManager.getInstance().closeUserHelpPowerDialog();
        }
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        int id = v.getId();
        if (id == backButton.getId()) {
            goBack();
        } else if (id == userAgreementText.getId()) {
            leave(activity);
            // leave runs first, so for type 0 this dialog is already stacked when the agreement
            // page appears.
            DialogManager.getInstance().showUserAgreementDialog(activity, type);
        } else if (id == privacyPolicyText.getId()) {
            leave(activity);
            DialogManager.getInstance().showPrivacyPolicyDialog(activity, type);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts on key-up only, but returning true for the key-down as well means the framework's
        // own back handling never closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            goBack();
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
