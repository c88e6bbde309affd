/*
 * Runs one ApiClient call per task on a background executor and reports the outcome to an optional
 * ActionCallBack. send cancels any request this task object still has running and wraps the call
 * in a RequestAsyncTask given loadingMessage. On "100" the callback gets the code plus the
 * response; otherwise it gets the code plus msg. Every exception from the call is replaced by one
 * network-error message, so callers cannot tell failure causes apart.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.util.common.TelephoneUtil;

/**
 * 请求任务基类：保存请求参数，子类用 RequestAsyncTask 在后台调用 ApiClient
 */
public abstract class BaseRequestTask<T extends BaseRequest> {

    protected Context context;

    protected T request;

    // 加载提示文字，为空时不显示加载框
    protected String loadingMessage;

    // 可以为 null
    protected ActionCallBack callback;

    protected RequestAsyncTask task;

    public BaseRequestTask(Context context, T request, String loadingMessage, ActionCallBack callback) {
        this.context = context;
        this.request = request;
        this.loadingMessage = loadingMessage;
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

    /** One ApiClient call for the task's request. */
    protected interface ApiCall<T> {
        /**
         * Returning BaseResponse lets any ApiClient method with a BaseResponse-subclass result and
         * a (request, context) signature fit as a method reference.
         */
        BaseResponse call(T request, Context context) throws Exception;
    }

    /**
     * 在后台发出请求：回调收到服务器的 code，成功（"100"）时带应答，失败时带提示文字
     */
    protected void send(ApiCall<T> call) {
        send(call, false);
    }

    /**
     * successOnly 时只在成功（"100"）时回调，回调方直接取应答
     */
    protected void send(final ApiCall<T> call, final boolean successOnly) {
        prepare();
        task = new RequestAsyncTask(context, new RequestCallBack<BaseResponse>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public BaseResponse doInBackground() throws BaseXJException {
                try {
                    return call.call(request, context);
                } catch (Exception e) {
                    throw new BaseXJException("请检查网络是否正常，稍后重试！");
                }
            }

            @Override
            public void onResponse(String code, String msg, BaseResponse response) {
                // Example: successOnly false with code "200" and msg "x" calls back ("200", "x");
                // successOnly true with the same reply, or with "100" and a null response, calls
                // nothing.
                if (callback != null && (!successOnly || "100".equals(code) && response != null)) {
                    callback.onActionResult(code, "100".equals(code) ? response : msg);
                }
            }
        }, loadingMessage);
        // Where hasHoneycomb holds, the task runs on the shared pool executor instead of
        // AsyncTask's default, so requests from separate tasks can overlap.
        if (TelephoneUtil.hasHoneycomb()) {
            task.executeOnExecutor(TaskExecutorPool.getExecutor());
        } else {
            task.execute();
        }
    }
}
