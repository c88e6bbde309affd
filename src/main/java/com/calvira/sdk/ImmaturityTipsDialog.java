package com.calvira.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * 未成年提示框：显示服务器的提示，只能点“离开游戏”。
 * The tag given to newInstance becomes the dialog tag that DialogManager reads when popping it.
 */
public class ImmaturityTipsDialog extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("tv_message")
    private TextView messageText;
    @ViewInject("btn_exit")
    private Button exitButton;

    private ImmaturityExitListener listener;

    public ImmaturityTipsDialog() {
        setCancelable(false);
    }

    public static ImmaturityTipsDialog newInstance(String message, String tag) {
        Bundle args = new Bundle();
        args.putString("message", message);
        ImmaturityTipsDialog dialog = new ImmaturityTipsDialog();
        dialog.setArguments(args);
        dialog.setTag(tag);
        return dialog;
    }

    public void setListener(ImmaturityExitListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(getActivity()).inflateLayout("dialog_exit_tips");
        ResourceHelper.getInstance(getActivity()).injectViews(rootView, this);
        messageText.setText(getArguments().getString("message"));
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
        if (listener != null) {
            listener.onExit();
        }
    }

    public interface ImmaturityExitListener {
        void onExit();
    }
}
