/*
 * Resumes a pending login once an activation code is accepted, by calling startLogin with the
 * stored account and user info.
 */
package com.calvira.sdk;

class ActivationCodeCallback implements ActivationCodeFragment.ActivationListener {

    final LoginActivationCallback callback;

    ActivationCodeCallback(LoginActivationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivated() {
        callback.fragment.startLogin(callback.account, callback.info);
    }
}
