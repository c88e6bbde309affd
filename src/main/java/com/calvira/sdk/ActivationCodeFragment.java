/*
 * Shows a dialog where the user types an activation code and submits it for the account given in
 * the fragment arguments. newInstance packs the account name and type into the arguments and holds
 * the listener on the instance. onCreateView then reads the arguments, injects and sets up the
 * views, and builds the request and its task, in that order. The confirm button stays disabled
 * until the input has text. A click sends the code through the task; a "100" status closes the
 * dialog and notifies the listener, and any other status shows the response message.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.http.request.GameActivationCodeRequest;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.SimpleTextWatcher;
import com.calvira.sdk.util.common.ViewUtil;

public class ActivationCodeFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The fields tagged ViewInject are filled by ResourceHelper.injectViews in initViews, matched
     * by these view names, and stay null until onCreateView has run.
     */
    @ViewInject("iv_back")
    private ImageView backButton;
    @ViewInject("et_code")
    private EditText codeInput;
    @ViewInject("btn_confirm")
    private Button confirmButton;
    @ViewInject("tv_describe")
    private TextView describeText;

    /**
     * Held only on this instance, not in the arguments Bundle, so it must be set through
     * newInstance or setListener.
     */
    private ActivationListener listener;

    private String accountName;

    /**
     * "1" and "2" pick the description text in initViews; null or any other value keeps the
     * layout's own text.
     */
    private String activationType;

    /**
     * Built once per onCreateView. submitCode changes this same request object before each run of
     * the task.
     */
    private GameActivationCodeRequest request;
    private ActivationCodeTask requestTask;

    /**
     * Closes the activation dialog first, then pops the dialog stack for the current top activity.
     */
    private void closeDialog() {
        DialogManager.getInstance().closeGameActivationCodeDialog();
        DialogManager.getInstance().popDialog(ActivityStack.getInstance().getActivity());
    }

    /**
     * Empty input shows a prompt and returns without sending anything, so the task only ever runs
     * with a non-empty code.
     */
    private void submitCode() {
        String code = codeInput.getText().toString();

        if (TextUtils.isEmpty(code)) {
            showMessage("请输入激活码");

            return;
        }

        // Every submit writes check type "101" and the current code onto the shared request, so a
        // second submit replaces the earlier code.
        request.setCheckType("101");
        request.setActivationCode(code);
        requestTask.execute();
    }

    /**
     * If there are no arguments, both fields stay null; the request then has a null login name and
     * no type text is applied.
     */
    private void readArguments() {
        Bundle bundle = getArguments();

        if (bundle == null) {
            return;
        }

        accountName = bundle.getString("name");
        activationType = bundle.getString("type");
    }

    /**
     * Needs readArguments to have run first, because the login name is copied from accountName
     * here. It is not read again later.
     */
    private void initRequest() {
        // 初始化请求
        request = new GameActivationCodeRequest();
        request.setLoginName(accountName);
        request.setGamePid(Constants.pid);
        requestTask = new ActivationCodeTask(ActivityStack.getInstance().getActivity(), request, "加载中...",
                new ActionCallBack() {
            @Override
            public void onActionResult(String status, Object model) {
                // Only status "100" counts as success. The dialog is closed before the listener
                // runs, so onActivated fires after the UI is gone.
                if ("100".equals(status)) {
                    DialogManager.getInstance().closeGameActivationCodeDialog();

                    if (listener != null) {
                        listener.onActivated();
                    }
                } else if (model instanceof BaseResponse) {
                    if (model != null) {
                        showMessage(((BaseResponse)model).getMsg());
                    }
                }
            }
        });
    }

    /**
     * Injection must come first, because every line after it uses the injected view fields.
     */
    private void initViews() {
        ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).injectViews(rootView, this);

        // Starts disabled and is turned on only by the text watcher below.
        confirmButton.setEnabled(false);
        ViewUtil.setFocusable(codeInput);
        codeInput.requestFocus();
        // Typing "a" gives length 1, which enables the button; deleting it gives length 0, which
        // disables it again.
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    updateConfirmButton(true);
                } else {
                    updateConfirmButton(false);
                }
            }
        });

        // Type "1" also relabels the confirm button, so the same click leads to submitCode with
        // different wording.
        if ("1".equals(activationType)) {
            describeText.setText("激活码仅可使用一次,用后即废!");
            confirmButton.setText("注册");
        } else if ("2".equals(activationType)) {
            describeText.setText("激活有效期限已过,需使用新激活码激活!");
        }
    }

    /**
     * Adds the back and confirm handlers on top of whatever the base class binds.
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Mirrors bindListeners by clearing the same two click handlers.
     */
    @Override
    public void unbindListeners() {
        super.unbindListeners();
        backButton.setOnClickListener(null);
        confirmButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();

        // Clicks are routed by comparing view ids with the injected back and confirm views.
        if (viewId == backButton.getId()) {
            closeDialog();
        } else if (viewId == confirmButton.getId()) {
            submitCode();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 实例化布局
        rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("dialog_game_activation_code");

        // initViews reads activationType and initRequest reads accountName, so readArguments must
        // run before both.
        readArguments();
        initViews();
        initRequest();

        return rootView;
    }

    /**
     * Factory that stores name and type under the "name" and "type" keys that readArguments reads
     * back.
     */
    public static ActivationCodeFragment newInstance(String accountName, String activationType, ActivationListener listener) {
        Bundle params = new Bundle();
        params.putString("name", accountName);
        params.putString("type", activationType);
        ActivationCodeFragment fragment = new ActivationCodeFragment();
        fragment.setArguments(params);
        fragment.setListener(listener);

        return fragment;
    }

    public void setListener(ActivationListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the enabled state and a matching background together: pink when enabled, gray when
     * disabled.
     */
    private void updateConfirmButton(boolean status) {
        if (status) {
            confirmButton.setEnabled(true);
            confirmButton.setBackground(ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).getDrawable("border_shape_txv_solid_pink"));
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setBackground(ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).getDrawable("border_shape_txv_solid_gray"));
        }
    }

    /**
     * Called once the server returns "100" for the submitted code.
     */
    public interface ActivationListener {
        void onActivated();
    }

}
