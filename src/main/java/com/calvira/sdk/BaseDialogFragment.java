/*
 * Base for every dialog window DialogManager shows, fixing the lifecycle order subclasses rely on.
 * The no-title style is set in onCreate and the fragment becomes the key listener in onStart. All
 * dismissal paths tolerate a fragment that DialogManager's push has detached. onPushed and
 * onPopped hide and reshow the window of a fragment that stays attached. Loading-dialog closing
 * and toasts go through DialogManager and ActivityStack.
 */
package com.calvira.sdk;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.ToastUtil;

/**
 * 窗体基类：DialogManager 打开的窗体都继承它。
 * Subclasses set rootView in onCreateView; the base calls bindListeners once that view exists and
 * unbindListeners before it is destroyed.
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Null until a subclass assigns it in onCreateView; the base never sets or clears it.
     */
    protected View rootView;

    // Tag read by DialogManager (TipsDialog instances share a class); not the fragment tag.
    private String dialogTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layouts carry their own title and back views. Subclasses may set another style after this.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog exists only once onCreateDialog has run, and a fragment shown with
        // showsDialog false has none, hence the check.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        unbindListeners();
        super.onDestroyView();
    }

    /**
     * 设置监听（视图创建后调用）
     */
    public void bindListeners() {
    }

    /**
     * 移除监听（视图销毁前调用）
     */
    public void unbindListeners() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key, Back included, to the dialog's default handling;
        // subclasses override this to consume keys.
        return false;
    }

    /**
     * Added under its simple class name, the tag DialogManager looks fragments up by.
     */
    public void show(FragmentManager manager) {
        // Since the tag is the class name, two instances of one class share a tag and a lookup by
        // it finds either one; dialogTag exists to tell such dialogs apart.
        show(manager, getClass().getSimpleName());
    }

    /**
     * DialogManager.pushDialog(Activity, ..) removes a dialog from its FragmentManager and keeps it
     * on the stack; such a dialog has no manager until popDialog adds it back, so there is
     * nothing to dismiss.
     */
    public void close() {
        if (getFragmentManager() == null) {
            return;
        }
        // Allows state loss, so a close after the activity has saved its state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Same case as close(): DialogFragment.dismiss needs the manager.
        if (getFragmentManager() == null) {
            return;
        }
        super.dismiss();
    }

    public void dismissSelf() {
        close();
    }

    public void setDialogTag(String tag) {
        this.dialogTag = tag;
    }

    public String getDialogTag() {
        return dialogTag;
    }

    /**
     * DialogManager.pushDialog(BaseDialogFragment) keeps the fragment attached: its window is
     * hidden until popDialog() shows it again.
     */
    public void onPushed() {
        if (getDialog() != null) {
            // hide keeps the dialog and its view, so onPopped can restore it with show without
            // recreating the fragment.
            getDialog().hide();
        }
    }

    public void onPopped() {
        if (getDialog() != null) {
            getDialog().show();
        }
    }

    public void showMessage(String message) {
        // Toasts on ActivityStack's current activity rather than this fragment's, so the toast
        // does not depend on this fragment being attached.
        ToastUtil.showToast(message, ActivityStack.getInstance().getActivity());
    }

    /**
     * 关闭加载框
     */
    public void hideLoading() {
        DialogManager.getInstance().closeLoadingDialog();
    }

    /**
     * Centers the window around its content. Callers run it from onAttach too, before the dialog
     * exists; then there is nothing to adjust.
     */
    public void adjustWindow() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // A transparent background lets the layout's own shape show, and WRAP_CONTENT on both
        // sides sizes the window to the content instead of the default width.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }
}
