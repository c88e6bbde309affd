/*
 * Wraps an inflated toolbar layout inside a LinearLayout. setTitle writes the title directly,
 * while back-button visibility is kept in a flag and applied by refresh.
 */
package com.calvira.sdk.function.usercenter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.Refreshable;
import com.calvira.sdk.ResourceHelper;

/**
 * 页面标题栏：返回按钮和标题（布局 view_xj_toolbar）
 */
public class XjToolbarView extends LinearLayout implements Refreshable {
    private ImageView backButton;
    private TextView titleText;
    // true: a page that leads back (back button shown); false: a first or last page without it.
    private boolean backVisible = true;

    public XjToolbarView(Context context) {
        this(context, null);
    }

    /**
     * refresh is not called here, so the back button keeps the layout's visibility until
     * setBackVisible or refresh runs.
     */
    public XjToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ResourceHelper helper = ResourceHelper.getInstance(context);
        // Inflates by resource name through ResourceHelper, and the two child views are then
        // looked up by name in that inflated tree.
        View view = helper.inflateLayout("view_xj_toolbar");
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        backButton = (ImageView) helper.findView(view, "iv_toolbar_back");
        titleText = (TextView) helper.findView(view, "tv_toolbar_title");
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context gets onBackPressed; under any other context the back
                // button does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
        // Applies the new flag at once instead of waiting for an outside refresh.
        refresh();
    }

    @Override
    public void refresh() {
        backButton.setVisibility(backVisible ? View.VISIBLE : View.GONE);
    }
}
