/*
 * Collects a problem description under a title and message taken from the newInstance arguments.
 * Close simply closes the dialog. Confirm checks that the text is not empty, disables itself, and
 * hands the type, title, text and today's date to FeedbackReporter.sendFeedback. The upload path,
 * not this class, decides when the dialog goes away.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.manager.DialogManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 问题反馈窗体：填写问题后由 FeedbackReporter.sendFeedback 上传（连同当天的日志），上传完成后它关闭本窗体。
 */
public class ProblemFeedbackDialog extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("iv_close")
    private ImageView closeButton;
    @ViewInject("tv_title")
    private TextView titleText;
    @ViewInject("tv_message")
    private TextView messageText;
    @ViewInject("et_question")
    private EditText questionInput;
    @ViewInject("btn_confirm")
    private Button confirmButton;

    /**
     * type is stored as an int and sent as its decimal string, for example 3 becomes "3".
     */
    public static ProblemFeedbackDialog newInstance(String title, String message, String confirmStr, int type) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("confirm", confirmStr);
        args.putInt("type", type);
        ProblemFeedbackDialog dialog = new ProblemFeedbackDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ResourceHelper.getInstance(getActivity()).inflateLayout("dialog_problem_feedback");
        ResourceHelper.getInstance(getActivity()).injectViews(rootView, this);
        titleText.setText(getArguments().getString("title"));
        messageText.setText(getArguments().getString("message"));
        confirmButton.setText(getArguments().getString("confirm"));
        return rootView;
    }

    @Override
    public void bindListeners() {
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void unbindListeners() {
        closeButton.setOnClickListener(null);
        confirmButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == closeButton.getId()) {
            DialogManager.getInstance().closeProblemFeedbackDialog();
        } else if (v.getId() == confirmButton.getId()) {
            // The text is trimmed, so input made only of spaces counts as empty and shows the
            // prompt instead of sending.
            String question = questionInput.getText().toString().trim();
            if (TextUtils.isEmpty(question)) {
                showMessage("请描述您遇到的问题");
                return;
            }
            // Disabled before sending so repeated taps cannot start a second upload; nothing in
            // this class enables it again.
            confirmButton.setEnabled(false);
            // Formatted as yyyy-MM-dd in the device's default time zone and locale.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            FeedbackReporter.sendFeedback(getActivity(), String.valueOf(getArguments().getInt("type")),
                    getArguments().getString("title"), question, today, "");
        }
    }
}
