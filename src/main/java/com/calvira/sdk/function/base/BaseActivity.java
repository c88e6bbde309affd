/*
 * Base for the SDK's activities. onCreate registers the activity with ActivityStack to get a
 * pageId, drops the title bar, optionally goes full screen, and inflates the layout named by
 * getLayoutName. It then injects views and calls the subclass hooks. onDestroy unregisters the
 * same pageId.
 */
package com.calvira.sdk.function.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calvira.sdk.ResourceHelper;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.manager.ActivityStack;

public abstract class BaseActivity extends Activity {

    private View rootView;
    public String pageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在Activity中进行注册
        pageId = ActivityStack.getInstance().registerActivity(this.getClass().getName(), this);

        //请求去掉系统的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Constants.fullScreen) {//是否开启全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Android requires requestWindowFeature before setContentView, which is why the window
        // setup comes before the layout is set.
        rootView = ResourceHelper.getInstance(this).inflateLayout(getLayoutName());
        setContentView(rootView);
        // Fills the @ViewInject fields after setContentView, so initView and initData can use them.
        // initView always runs before initData.
        ResourceHelper.getInstance(this).injectViews(rootView, this);
        initView();
        initData();
    }

    protected abstract String getLayoutName();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        // pageId is the key returned at registration, so the same entry is removed here.
        super.onDestroy();
        //移除当前的Activity
        ActivityStack.getInstance().removeActivity(pageId);
    }
}
