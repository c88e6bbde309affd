/*
 * A centered TextView prompt created in code; a click reports code "100" with null data to the
 * given ActionCallBack. The XML constructor sets neither text nor a click listener.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;

/**
 * 顶部提示条：显示提示文字，点击时通过回调通知。
 */
public class TopWarnView extends TextView {

    public TopWarnView(Context context, String message, final ActionCallBack callback) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(message);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback a click does nothing.
                if (callback != null) {
                    callback.onActionResult("100", null);
                }
            }
        });
    }

    public TopWarnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
