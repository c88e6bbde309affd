/*
 * Base for plain dialogs. The constructor removes the title bar, which Android requires before
 * content is set, and keeps the context for subclasses. setMessage does nothing unless overridden.
 */
package com.calvira.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 普通对话框基类（加载框、客服页等）
 */
public class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 更新提示文字，由有提示文字的子类实现
     */
    public void setMessage(CharSequence message) {
    }
}
