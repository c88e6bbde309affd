/*
 * Builds the fragment's view from a layout name given by the subclass, injects annotated views
 * through ResourceHelper, then calls initListeners followed by initView. That setup is skipped
 * when the host activity is missing or finishing; the bare inflated view is still returned in that
 * case. switchFragment hands a new fragment to the hosting CalviRaActivity.
 */
package com.calvira.sdk.function.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvira.sdk.ResourceHelper;

public abstract class BaseFragment extends Fragment {

    protected View rootView;

    /**
     * Works only inside CalviRaActivity. Any other host makes this a no-op.
     */
    protected void switchFragment(BaseFragment showFragment) {
        Activity context = getActivity();
        if (context instanceof CalviRaActivity) {
            CalviRaActivity activity = (CalviRaActivity) context;
            activity.showFragment(showFragment);
        }
    }

    protected View inflateLayout(String layoutName) {
        return ResourceHelper.getInstance(getActivity()).inflateLayout(layoutName);
    }

    protected abstract String getLayoutName();

    protected abstract void initView();

    protected abstract void initListeners();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateLayout(getLayoutName());
        // initListeners runs before initView, so listener setup cannot depend on state that
        // initView creates.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ResourceHelper.getInstance(getActivity()).injectViews(rootView, this);
            initListeners();
            initView();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
