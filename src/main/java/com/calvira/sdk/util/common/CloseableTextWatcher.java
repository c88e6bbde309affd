/*
 * Shows the clear button while its input holds text and hides it with GONE, which also frees its
 * layout space, when the input is empty; only afterTextChanged is overridden, the other callbacks
 * come from SimpleTextWatcher.
 */
package com.calvira.sdk.util.common;

import android.text.Editable;
import android.view.View;

/**
 * 输入框有内容时显示清除按钮，无内容时隐藏
 */
public class CloseableTextWatcher extends SimpleTextWatcher {
    private final View clearView;

    public CloseableTextWatcher(View clearView) {
        this.clearView = clearView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (clearView != null) {
            clearView.setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
