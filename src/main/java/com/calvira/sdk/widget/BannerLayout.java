/*
 * A plain FrameLayout subclass whose type lets ViewUtil.switchBannerVisible target the banner; the
 * two constructors cover creation in code and XML inflation.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 游客登录窗体顶部的横幅区域，横竖屏切换时显示或隐藏。
 */
public class BannerLayout extends FrameLayout {

    public BannerLayout(Context context) {
        super(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
