/*
 * A button that counts down on itself: startCountdown saves the current text, disables the view
 * and posts tick every second. Each tick lowers secondsLeft until it reaches zero and calls
 * stopCountdown, which restores the saved text and re-enables the view. secondsLeft greater than
 * zero marks a running countdown for all three.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取验证码按钮：倒计时期间不可点击并显示剩余秒数，结束后恢复原文字。
 */
public class TimeTextView extends TextView {
    private static final int COUNTDOWN_SECONDS = 60;

    private int secondsLeft;
    private CharSequence normalText;

    /**
     * After startCountdown shows 60, the first tick after one second shows 59. The tick at 60
     * seconds reaches 0 and stops, so the button stays disabled for about a minute.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                stopCountdown();
                return;
            }
            setText(secondsLeft + "秒后重发");
            postDelayed(this, 1000);
        }
    };

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown() {
        // Taps during a running countdown are ignored, so normalText is never overwritten with the
        // countdown text.
        if (secondsLeft > 0) {
            return;
        }
        normalText = getText();
        secondsLeft = COUNTDOWN_SECONDS;
        setEnabled(false);
        setText(secondsLeft + "秒后重发");
        postDelayed(tick, 1000);
    }

    /**
     * Also called when sending failed before any countdown started; the text is then left as is.
     */
    public void stopCountdown() {
        // Removing the pending tick first stops it from lowering the counter or re-posting after a
        // stop from outside.
        removeCallbacks(tick);
        if (normalText != null) {
            setText(normalText);
            normalText = null;
        }
        secondsLeft = 0;
        setEnabled(true);
    }
}
