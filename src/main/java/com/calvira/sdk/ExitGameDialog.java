/*
 * Presents the exit prompt with an advert image, an exit button and a continue button.
 * onCreateView inflates "dialog_exit_game", builds an AdvRequest with pcode "AD1003" and starts an
 * AdvTask. The task's callback stores the returned URL in advUrl and loads it into imgAdvert, and
 * onDestroy cancels the task. Exit tears down SDK state and ends the process, continue closes the
 * dialog through DialogManager, and tapping the image opens advUrl. Resources and system services
 * come from the activity held by ActivityStack rather than from the fragment's own activity.
 */
package com.calvira.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.request.AdvRequest;
import com.calvira.sdk.http.response.AdvResponse;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.manager.SdkManager;
import com.calvira.sdk.manager.SessionManager;
import com.calvira.sdk.util.common.ImageLoaderOptionUtil;

/**
 * 游戏界面退出窗口对象
 */
public class ExitGameDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView btnExit,btnContinue;
    private ImageView imgAdvert;
    private AdvRequest advRequest;
    private AdvTask advTask;
    /**
     * This is the advert tap target until a response replaces it; after that, the same string
     * serves as both the image source and the link.
     */
    private String advUrl = "http://www.portal.example";

    public ExitGameDialog() {
        // Cancelable, so the back key or an outside touch can dismiss the dialog without either
        // button being pressed.
        this.setCancelable(true);
    }

    private void loadAdvert() {
        this.advRequest = new AdvRequest();
        this.advTask = new AdvTask(ActivityStack.getInstance().getActivity(), this.advRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String code, Object result) {
                AdvResponse advResponse = (AdvResponse)result;
                if(advResponse != null) {
                    advUrl = advResponse.getData().getUrl();
                    ImageLoader.getInstance().displayImage(advUrl, imgAdvert, ImageLoaderOptionUtil.getExitAdvertOptions(ActivityStack.getInstance().getActivity()));
                }
            }
        });
    }

    private void initViews() {
        this.btnExit = (TextView)ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(this.rootView, "btn_exit");
        this.btnContinue = (TextView)ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(this.rootView, "btn_continue");
        this.imgAdvert = (ImageView) ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(this.rootView, "img_advert");
    }

    @Override
    public void bindListeners() {
        this.btnExit.setOnClickListener(this);
        this.btnContinue.setOnClickListener(this);
        this.imgAdvert.setOnClickListener(this);
    }

    /**
     * Needs advRequest, so it must be called after loadAdvert has created it.
     */
    public void applyPcode() {
        this.advRequest.setPcode("AD1003");
    }

    public void onClick(View view) {
        int id = view.getId();
        if(id == this.btnExit.getId()) {
            // ActivityStack.finishAll runs and the session is cleared first. The registered exit
            // callback, if any, runs next, and only after it are the current user cleared, the SDK
            // released and the dialogs closed before the process ends.
            ActivityStack.getInstance().finishAll();
            SessionManager.getInstance().clear();
            if (SdkManager.getInstance().getExitCallBack() != null){
                SdkManager.getInstance().getExitCallBack().onExit();
            }
            LoginManager.setCurrentUserInfo(null);
            SdkManager.getInstance().release();
            DialogManager.getInstance().closeAllDialog();
            // The activity from ActivityStack supplies the system service and the package name for
            // killBackgroundProcesses; killProcess and System.exit then end this process.
            ActivityManager manager = (ActivityManager) ActivityStack.getInstance().getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            manager.killBackgroundProcesses(ActivityStack.getInstance().getActivity().getPackageName());
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else if (id == this.btnContinue.getId()) {
            DialogManager.getInstance().closeExitGameDialog();
        } else if (id == this.imgAdvert.getId()) {
            ActivityStack.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.advUrl)));
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters here. loadAdvert creates advRequest, which applyPcode then changes
        // before the advTask created there starts; onDestroy cancels it.
        this.rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("dialog_exit_game");
        this.loadAdvert();
        this.initViews();
        this.applyPcode();
        this.advTask.start();
        return this.rootView;
    }

    public void onDestroy() {
        super.onDestroy();
        this.advTask.cancelTask();
    }
}
