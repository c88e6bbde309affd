/*
 * Shows a message with two buttons and forwards clicks to a TipsDialogListener. newInstance stores
 * the texts and the forced flag in the arguments so they survive re-creation. onCreateView
 * inflates the layout by name, injects the annotated views and applies those arguments. The
 * listener is a plain field that is not saved, so after the framework re-creates the fragment
 * clicks do nothing until setListener is called again.
 */
package com.calvira.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * 提示框：提示文字、左按钮（取消）和右按钮（确认）。DialogManager 按 setDialogTag 设置的名字区分各个提示框。
 * A forced tips dialog has no left button and cannot be dismissed with the back key.
 */
public class TipsDialog extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("tv_message")
    private TextView messageText;
    @ViewInject("btn_left")
    private Button leftButton;
    @ViewInject("btn_right")
    private Button rightButton;

    private TipsDialogListener listener;

    public static TipsDialog newInstance(String message, String leftText, String rightText, boolean forced) {
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("left", leftText);
        args.putString("right", rightText);
        args.putBoolean("forced", forced);
        TipsDialog dialog = new TipsDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(TipsDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(getActivity()).inflateLayout("dialog_tips");
        // Must run before the views below are touched; until then the @ViewInject fields are null.
        ResourceHelper.getInstance(getActivity()).injectViews(rootView, this);
        Bundle args = getArguments();
        boolean forced = args.getBoolean("forced");
        messageText.setText(args.getString("message"));
        leftButton.setText(args.getString("left"));
        rightButton.setText(args.getString("right"));
        if (forced) {
            leftButton.setVisibility(View.GONE);
        }
        // A non-cancelable dialog never reaches onCancel, so a forced dialog reports only through
        // the right button.
        setCancelable(!forced);
        return rootView;
    }

    @Override
    public void bindListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        leftButton.setOnClickListener(null);
        rightButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == rightButton.getId()) {
            listener.onConfirm();
        } else if (v.getId() == leftButton.getId()) {
            listener.cancel();
        }
    }

    /**
     * The back key on a dialog that is not forced counts as the left button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Calls listener.cancel after super, the same call the left button makes.
        super.onCancel(dialog);
        if (listener != null) {
            listener.cancel();
        }
    }

    public interface TipsDialogListener {
        void onConfirm();

        void cancel();
    }
}
