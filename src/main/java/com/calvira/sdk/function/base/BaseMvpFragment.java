/*
 * Adds a presenter/view pair to BaseFragment. Both are created and attached before the base class
 * builds the view, and the presenter is detached when the fragment is destroyed. Subclasses also
 * get two ways to show a short message and a forced re-login routine that resets session state.
 */
package com.calvira.sdk.function.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.manager.SessionManager;
import com.calvira.sdk.util.common.ToastUtil;

public abstract class BaseMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseFragment {

    private V view;
    protected P presenter;

    protected abstract P createPresenter();

    protected abstract V createView();

    public void showToast(String msg) {
        ToastUtil.showToast(msg, ActivityStack.getInstance().getActivity());
    }

    public void showMessage(String msg) {
        Toast.makeText(ActivityStack.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before super.onCreateView, so initListeners and initView, which the base calls,
        // can already use the presenter.
        this.presenter = createPresenter();
        this.view = createView();
        if (presenter != null) {
            presenter.attachView(view);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Clears the stored user, finishes every tracked activity, closes all dialogs, and clears the
     * session. It then starts an unverified login with whatever activity ActivityStack returns at
     * that point.
     */
    public void onLoggedInElsewhere(){
        LoginManager.setCurrentUserInfo(null);
        ActivityStack.getInstance().finishAll();//关闭全部页面
        DialogManager.getInstance().closeAllDialog();//关闭全部弹窗
        SessionManager.getInstance().clear();
        LoginManager.loginAsUnverified(ActivityStack.getInstance().getActivity());
    }
}
