/*
 * Receives the result of the game activation-code check started by LoginFragment.doLogin. On code
 * "100" it continues straight to fragment.startLogin. Otherwise it opens the activation-code
 * dialog, and that dialog's ActivationCodeCallback later resumes the same login through the fields
 * kept here.
 */
package com.calvira.sdk;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;

class LoginActivationCallback implements ActionCallBack {

    final LoginFragment fragment;
    final String account;
    final UserInfo info;

    LoginActivationCallback(LoginFragment fragment, String account, UserInfo info) {
        this.fragment = fragment;
        this.account = account;
        this.info = info;
    }

    @Override
    public void onActionResult(String action, Object obj) {
        if ("100".equals(action)) {
            fragment.startLogin(account, info);
        } else {
            DialogManager.getInstance().showGameActivationCodeDialog(ActivityStack.getInstance().getActivity(), account, "2", new ActivationCodeCallback(this));

        }
    }
}
