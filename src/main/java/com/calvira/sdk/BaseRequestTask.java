package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;

/**
 * 请求任务基类：保存请求参数，子类用 RequestTask2 在后台调用 ApiClient
 */
public abstract class BaseRequestTask<T extends BaseRequest> {

    protected Context context;

    protected T request;

    // 加载提示文字，为空时不显示加载框
    protected String text;

    // 可以为 null
    protected ActionCallBack callback;

    protected RequestTask2 task;

    public BaseRequestTask(Context context, T request, String text, ActionCallBack callback) {
        this.context = context;
        this.request = request;
        this.text = text;
        this.callback = callback;
    }

    /**
     * 新任务创建之前调用：取消还在进行的上一个请求，同一时间只有一个请求
     */
    protected void prepare() {
        cancelTask();
    }

    public void cancelTask() {
        if (task != null) {
            task.cancelTask();
        }
    }
}
