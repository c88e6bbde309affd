/*
 * Shows a success screen whose title and message come from the arguments written by newInstance,
 * with the toolbar back control hidden. initView reads the two strings back from the arguments.
 * The only exit the screen offers is the operate button, which finishes the activity that
 * ActivityStack reports as current.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvira.sdk.function.base.BaseFragment;
import com.calvira.sdk.function.usercenter.view.XjToolbarView;
import com.calvira.sdk.manager.ActivityStack;

public class OperateSuccessFragment extends BaseFragment {
    
    @ViewInject("tool_bar")
    XjToolbarView toolBar;
    
    /**
     * The keys "title" and "content" must match the ones initView reads; either value may be null.
     */
    public static OperateSuccessFragment newInstance(String title, String content) {
        OperateSuccessFragment instance = new OperateSuccessFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        instance.setArguments(args);
        return instance;
    }
    
    @ViewInject("tv_suc_tip")
    TextView sucTipText;
    
    @ViewInject("tv_operate")
    TextView operateButton;
    
    @Override
    protected String getLayoutName() {
        return "fragment_xj_operate_suc";
    }
    
    @Override
    protected void initView() {
        // Without arguments the title, back control and tip text keep whatever the layout defines.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        String titleText = arguments.getString("title");
        String contentText = arguments.getString("content");
        toolBar.setTitle(titleText);
        toolBar.setBackVisible(false);
        sucTipText.setText(contentText);
        
    }
    
    @Override
    protected void initListeners() {
        operateButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Finishes the activity that ActivityStack reports as current, not the value of
                // this fragment's getActivity().
                ActivityStack.getInstance().getActivity().finish();
            }
        });
    }
    
}
