/*
 * Runs a RequestCallBack's background work on an AsyncTask and turns the outcome into a result
 * code for the same callback on the UI thread. onPreExecute notifies the callback and shows a
 * loading dialog when a message is given. doInBackground checks the cancel flag and the network,
 * calls callback.doInBackground and keeps its return value in the result field. onPostExecute
 * closes the dialog, maps the string code to resultCode and resultMessage, and calls
 * callback.onResponse with them. The cancelled flag is shared by cancelTask, both onCancelled
 * hooks and doInBackground, so a task cancelled before its work starts reports "202".
 */
package com.calvira.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.LogUtil;

public class RequestAsyncTask extends AsyncTask<Void, Void, String>
{
    private RequestCallBack callback;

    private Context context;

    private String loadingMessage;

    private String resultCode;

    private String resultMessage;

    private Object result;

    /**
     * Read only once, at the start of doInBackground; setting it later does not stop callback work
     * that is already running.
     */
    private boolean cancelled = false;

    public RequestAsyncTask(Context context, RequestCallBack callback, String loadingMessageString)
    {
        this.callback = callback;
        this.context = context;
        loadingMessage = loadingMessageString;
    }

    @SuppressWarnings({"rawtypes", "unchecked" })
    @Override
    protected String doInBackground(Void... params)
    {
        try
        {
            if (cancelled)
            {
                return "202";
            }

            boolean connected = CheckUtil.checkNetworkConnection(context);

            if (connected)
            {
                if (callback != null)
                {
                    Object response = callback.doInBackground();

                    this.result = response;
                     
					// Only a BaseResponse whose code is not "100" counts as failure. Any other
					// response, including null, reports "100" while the network is up, and so does
					// a null callback.
					if (this.result instanceof BaseResponse )
					{
						if (!((BaseResponse)response ).getCode().equals("100"))
						{
							return "201";
						}
					}
                }
            }
            else
            {
                return "202";
            }
            return "100";
        }
        catch (BaseXJException e)
        {
            LogUtil.e(e.getSimpleMsg());
        }
        return "201";

    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(loadingMessage))
        {
            DialogManager.getInstance().closeLoadingDialog();
        }

        if (result.equals("100"))
        {
            resultCode = "100";
        }
        else if (result.equals("201"))
        {
            resultCode = "201";
            resultMessage = "网络加载失败，请稍后重试";
            // A failed BaseResponse replaces both the fixed message and "201" with the server's
            // own values; for example, a response with code "2000" reaches onResponse as "2000"
            // with its msg.
            if (this.result != null)
            {
                if (this.result instanceof BaseResponse)
                {
                    resultMessage = ((BaseResponse) this.result).getMsg();
                    resultCode = ((BaseResponse) this.result).getCode();
                }
            }

        }
        else if (result == "202")
        {
            resultCode = "202";
            resultMessage = "您的网络未连接，请先连接网络";
        }

        if (callback != null)
        {
            callback.onResponse(resultCode, resultMessage, this.result);
        }

    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        if (callback != null)
        {
            callback.onPreExecute();
        }
        if (!TextUtils.isEmpty(loadingMessage))
        {
            DialogManager.getInstance().showLoadingDialog(context, loadingMessage);
        }
    }

    @Override
    protected void onCancelled()
    {
        cancelled = true;
        super.onCancelled();
    }

    public void cancelTask()
    {
        cancelled = true;
        cancel(true);
    }

    /**
     * When the task is cancelled, AsyncTask calls this instead of onPostExecute. The loading
     * dialog is closed here and onResponse is never called.
     */
    @Override
    protected void onCancelled(String result)
    {
        cancelled = true;
        if (!TextUtils.isEmpty(loadingMessage))
        {
            DialogManager.getInstance().closeLoadingDialog();
        }
        super.onCancelled(result);
    }

}
