/*
 * Shows a notice that can be left only through its button, which calls a VpnExitListener.
 * newInstance stores title and content as arguments, and onCreateView inflates the layout by name,
 * injects the annotated views and copies the arguments into them. The arguments must be set, as
 * newInstance does, before the view is created.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * root/vpn 提示框：只能点按钮离开游戏。
 * The caller passes the notice as title and the button's word ("离开游戏") as content.
 */
public class VpnTipsDialog extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("tv_message")
    private TextView messageText;
    @ViewInject("btn_exit")
    private Button exitButton;

    private VpnExitListener listener;

    public VpnTipsDialog() {
        // Turns off dismissal by the back key and by outside touches, so the button is the only
        // way out.
        setCancelable(false);
    }

    public static VpnTipsDialog newInstance(String title, String content) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        VpnTipsDialog dialog = new VpnTipsDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(VpnExitListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(getActivity()).inflateLayout("dialog_exit_tips");
        // Fills the @ViewInject fields; the setText calls below need them, so this step must come
        // first.
        ResourceHelper.getInstance(getActivity()).injectViews(rootView, this);
        messageText.setText(getArguments().getString("title"));
        // Bundle.getString with a default keeps the layout's own button text when content is
        // missing or null.
        exitButton.setText(getArguments().getString("content", exitButton.getText().toString()));
        return rootView;
    }

    @Override
    public void bindListeners() {
        exitButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        exitButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // The dialog never dismisses itself; with no listener set, the button does nothing.
        if (listener != null) {
            listener.onExit();
        }
    }

    public interface VpnExitListener {
        void onExit();
    }
}
