/*
 * Base for views that float in their own WindowManager window and follow the finger. onTouchEvent
 * records the press offset and the raw position and moves the window on each move through
 * updateLayoutPosition. On release, travel under 50 px on both axes counts as a click and goes to
 * clickListener; anything more counts as a drag end, and onTouchEnd follows in both cases.
 * Subclasses build their content in createView, which runs inside this constructor. setParams must
 * supply the window's layout params before any move, because updateLayoutPosition writes into
 * them.
 */
package com.calvira.sdk.floatview.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calvira.sdk.constant.Constants;

import java.lang.reflect.Field;

/**
 * @Description: 悬浮窗基类
 */
public abstract class BaseFloatingView extends RelativeLayout {
    protected Context context;
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;

    protected float downX;
    protected float downY;
    protected float downRawX;
    protected float downRawY;
    protected float rawX;
    protected float rawY;

    protected OnClickListener clickListener;

    public BaseFloatingView(Context context) {
        super(context);

        this.context = context;
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        addView(createView(inflater));
    }

    /**
     * Shared by all instances; 0 means the height has not been read yet, so a failed lookup is
     * tried again on the next call.
     */
    protected static int cachedStatusBarHeight;
    private int getStatusBarHeight() {
        if (cachedStatusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int resId = (Integer) field.get(obj);
                cachedStatusBarHeight = getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return cachedStatusBarHeight;
    }

    /**
     * 计算高度时按配置减去状态栏高度
     */
    protected float getAdjustedRawY(MotionEvent event) {
        // In full-screen mode raw y already starts at the top of the window; otherwise the status
        // bar height is subtracted so y matches window coordinates.
        if (Constants.fullScreen) {
            return event.getRawY();
        } else {
            return event.getRawY() - getStatusBarHeight();
        }
    }

    public abstract View createView(LayoutInflater inflater);

    protected void updateLayoutPosition() {

        layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
        // The window position is the finger's raw position minus the touch offset inside the view,
        // so the grabbed point stays under the finger; e.g. raw x 400 with offset 30 puts the
        // window at x 370.
        layoutParams.x = (int) (rawX - downX);

        layoutParams.y = (int)(rawY - downY);

        if (BaseFloatingView.this.getParent() != null) {
            windowManager.updateViewLayout(BaseFloatingView.this, layoutParams);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downRawX = event.getRawX();
                // downRaw values stay fixed for the whole gesture while raw values follow the
                // latest event, and ACTION_UP compares the two.
                downRawY = getAdjustedRawY(event);
                rawX = event.getRawX();
                rawY = getAdjustedRawY(event);
                BaseFloatingView.this.onTouchStart();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = getAdjustedRawY(event);
                updateLayoutPosition();
                break;
            case MotionEvent.ACTION_UP:
                // Uses the last move position, not the position of the up event; a 40 px drift
                // still counts as a tap.
                if (Math.abs(downRawX - rawX) < 50
                        && Math.abs(downRawY - rawY) < 50) {
                    if (clickListener != null) {
                        clickListener.onClick(BaseFloatingView.this);
                    }
                } else {
                    BaseFloatingView.this.onDragEnd();
                }
                BaseFloatingView.this.onTouchEnd();
                break;
            default:
                break;
        }
        // Consumes every event so the whole gesture reaches this view.
        return true;
    }

    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    protected void onTouchStart() {

    }

    public void onDragEnd() {

    }

    public void onTouchEnd() {

    }
}
