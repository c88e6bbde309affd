/*
 * Shows the speed-control notice. onCreateView inflates the layout and injects the confirm button;
 * the base dialog's bind and unbind hooks attach and remove its listener, and a click closes the
 * dialog through DialogManager.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calvira.sdk.manager.DialogManager;

/**
 * 防沉迷控速窗体：用户中心“加速器”入口打开的说明，确定后关闭。
 */
public class ControlSpeedDialog extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("btn_confirm")
    private Button confirmButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(getActivity()).inflateLayout("dialog_control_speed");
        ResourceHelper.getInstance(getActivity()).injectViews(rootView, this);
        return rootView;
    }

    @Override
    public void bindListeners() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        confirmButton.setOnClickListener(null);
    }

    /**
     * Only the confirm button has this listener, so any click here means confirm.
     */
    @Override
    public void onClick(View v) {
        DialogManager.getInstance().closeControlSpeedDialog();
    }
}
