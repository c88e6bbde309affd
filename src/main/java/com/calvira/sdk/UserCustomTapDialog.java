/*
 * Shows one update button in a dialog that back and outside taps cannot close. The click opens
 * Constants.SDK_VERSION_URL with an ACTION_VIEW intent when it is set. It then closes the dialog
 * through DialogManager and ends the process with System.exit.
 */
package com.calvira.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.manager.DialogManager;

/**
 * 强制更新窗体（sdkVersionTapStatus）：不能取消；点“立即更新”打开更新地址（有的话）并结束进程。
 */
public class UserCustomTapDialog extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("btn_update")
    private Button updateButton;

    public UserCustomTapDialog() {
        // Set in the constructor, so it holds for every instance, including ones the framework
        // re-creates.
        setCancelable(false);
    }

    public static UserCustomTapDialog newInstance() {
        return new UserCustomTapDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(getActivity()).inflateLayout("dialog_user_custom_tap");
        ResourceHelper.getInstance(getActivity()).injectViews(rootView, this);
        return rootView;
    }

    @Override
    public void bindListeners() {
        updateButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        updateButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(Constants.SDK_VERSION_URL)) {
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.SDK_VERSION_URL)));
        }
        DialogManager.getInstance().closeUserCustomTapDialog();
        System.exit(0);
    }
}
