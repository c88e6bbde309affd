/*
 * Runs the visitor upgrade request in the background. start prepares the task, wraps an
 * UpdateVisitorCallBack in a RequestAsyncTask, and runs it on the shared pool or with plain
 * execute. doInBackground calls ApiClient.updateVisitor and turns any failure into a
 * BaseXJException with a user-facing message. onResponse closes the loading dialog, stops the
 * visitor online-time runnable on code 100, and always passes the code and message to the caller's
 * callback.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.update.UpdateVisitorRequest;
import com.calvira.sdk.http.response.update.UpdateVisitorResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.TelephoneUtil;

public class UpdateVisitorTask extends BaseRequestTask<UpdateVisitorRequest>
{
    public UpdateVisitorTask(Context context, UpdateVisitorRequest dataRequest, String loadingMessageString, ActionCallBack callBack)
    {
        super(context, dataRequest, loadingMessageString, callBack);
    }

    public class UpdateVisitorCallBack implements RequestCallBack<UpdateVisitorResponse>
    {
        @Override
        public void onResponse(String code, String msg, UpdateVisitorResponse response)
        {
            DialogManager.getInstance().closeLoadingDialog();
            if (code.equals("100"))
            {
                if (null != XJGame.runnablevisitorOnlineTime)
                {
                	// Removing the pending runnable on success stops any further visitor
                	// online-time callbacks from that handler.
                	XJGame.handlerOnlineTime.removeCallbacks(XJGame.runnablevisitorOnlineTime);
                }
            }
            callback.onActionResult(code, msg);
        }

        @Override
        public void onPreExecute()
        {
        }

        @Override
        public UpdateVisitorResponse doInBackground() throws BaseXJException
        {
           
            try
            {
                return ApiClient.updateVisitor(
                        request,
                        context); 
            }
            catch (Exception e)
            {
                throw new BaseXJException("升级失败，请检查网络是否正常，稍后重试！");
            }
        }

    }

    public void start()
    {
        prepare();
        task = new RequestAsyncTask(context, new UpdateVisitorCallBack(), loadingMessage);
		// AsyncTask.executeOnExecutor exists only from API level 11, so the other branch falls
		// back to plain execute.
		if (TelephoneUtil.hasHoneycomb())
        {
			task.executeOnExecutor(TaskExecutorPool.getExecutor(), new Void[0]);
        }
        else
        {
			task.execute(new Void[0]);
        }
    }

}
