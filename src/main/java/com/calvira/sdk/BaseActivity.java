/*
 * Common base for the SDK's activities. Each instance registers with ActivityStack on create,
 * keeps the returned key, and is removed by that key on destroy. Every subclass gets a title-less
 * window whose fullscreen flag and orientation follow the global Constants settings.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.constant.ScreenType;
import com.calvira.sdk.manager.ActivityStack;

public abstract class BaseActivity extends Activity
{
    public String managerKey;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        managerKey = ActivityStack.getInstance().registerActivity(getClass().getName(), BaseActivity.this);
        // requestWindowFeature must run before any content is set, so subclasses have to call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Constants.fullScreen)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Constants.screenType == ScreenType.SCREEN_LAND)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(managerKey);
    }
}
