package com.calvira.sdk.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.calvira.sdk.ResourceHelper;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.floatview.base.BaseFloatingView;
import com.calvira.sdk.widget.TopWarnView;

/**
 * @Description: 顶部提示浮窗
 */
public class TopWarnFloatView extends BaseFloatingView {
    private TopWarnView warnView;
    private String message;
    private ActionCallBack callback;

    /**
     * Builds the banner: the "_bg_topwarn" drawable becomes this view's background, and a single
     * TopWarnView holds message and callback.
     */
    @Override
    public View createView(LayoutInflater inflater) {

        setBackgroundDrawable(ResourceHelper.getInstance(context).getDrawable("_bg_topwarn"));

        warnView = new TopWarnView(context, message, callback);

        return warnView;
    }

    /**
     * The base constructor runs createView before message and callback are set, so the banner is
     * built again once they are.
     */
    public TopWarnFloatView(Context context, String message, ActionCallBack callback) {
        super(context);
        this.message = message;
        this.callback = callback;
        removeAllViews();
        addView(createView(LayoutInflater.from(context)));
    }
}
