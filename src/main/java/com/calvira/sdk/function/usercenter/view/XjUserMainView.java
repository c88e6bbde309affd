/*
 * Builds the user-center body from the view_xj_user_main layout that ResourceHelper inflates, and
 * exposes its child views as public fields for the owner to fill and wire. The constructor looks
 * up every child once, then calls updateLayout with the current configuration. Calling
 * updateLayout again with a new Configuration switches between the stacked and side-by-side
 * arrangement.
 */
package com.calvira.sdk.function.usercenter.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.sdk.ResourceHelper;

/**
 * 用户中心主体：头像、账号、平台币、充值/关闭按钮和菜单列表（布局 view_xj_user_main）。
 * Portrait stacks the header over the menu; landscape puts them side by side.
 */
public class XjUserMainView extends LinearLayout {
    /**
     * Filled in once by the constructor. They are public so the owner can set their content and
     * attach listeners directly.
     */
    public ImageView avatarImage;
    public TextView loginNameText;
    public TextView coinText;
    public ImageView showCoinButton;
    public View rechargeButton;
    public View closeButton;
    public ListView menuList;

    /**
     * Kept privately so updateLayout can change the content orientation and the child layout
     * params after construction.
     */
    private LinearLayout contentLayout;
    private View headerLayout;

    public XjUserMainView(Context context) {
        this(context, null);
    }

    public XjUserMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ResourceHelper helper = ResourceHelper.getInstance(context);
        View view = helper.inflateLayout("view_xj_user_main");
        // The inflated layout fills this LinearLayout in both directions, and all header and menu
        // sizing happens inside it.
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The casts assume ll_user_main is a LinearLayout and lv_menu is a ListView; any other
        // widget type there throws ClassCastException here.
        contentLayout = (LinearLayout) helper.findView(view, "ll_user_main");
        headerLayout = helper.findView(view, "ll_user_header");
        avatarImage = (ImageView) helper.findView(view, "iv_avatar");
        loginNameText = (TextView) helper.findView(view, "tv_login_name");
        coinText = (TextView) helper.findView(view, "tv_coin");
        showCoinButton = (ImageView) helper.findView(view, "iv_show_coin");
        rechargeButton = helper.findView(view, "tv_recharge");
        closeButton = helper.findView(view, "iv_user_close");
        menuList = (ListView) helper.findView(view, "lv_menu");
        // Applied once at construction so the first layout pass already matches the current
        // orientation.
        updateLayout(getResources().getConfiguration());
    }

    /**
     * Landscape gives the header and menu zero width with weight 1 each, so they split the row
     * half and half. Any other orientation stacks them: the header wraps its height, and the menu
     * has zero height with weight 1 so it takes all remaining height. These LinearLayout params
     * only work if both views are direct children of contentLayout.
     */
    public void updateLayout(Configuration configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            contentLayout.setOrientation(HORIZONTAL);
            headerLayout.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            menuList.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        } else {
            contentLayout.setOrientation(VERTICAL);
            headerLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            menuList.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }
}
