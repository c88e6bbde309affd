/*
 * Hosts the SDK's in-app pages as fragments in one activity. The intent's page_type picks the
 * first fragment, or for one type launches the customer-service activity and finishes.
 * showFragment swaps fragments while a stack records them for back navigation. In landscape half
 * mode, ViewUtil.floatLandscapeShowHalf is applied and a release on the right half of the screen
 * closes the page. Page open and close are reported to ActivityController with the page type, and
 * orientation changes are broadcast.
 */
package com.calvira.sdk.function.base;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.calvira.sdk.ActivityController;
import com.calvira.sdk.BindPhonePageFragment;
import com.calvira.sdk.LoginDeviceFragment;
import com.calvira.sdk.ActivationCodePageFragment;
import com.calvira.sdk.GiftCenterFragment;
import com.calvira.sdk.SdkLogger;
import com.calvira.sdk.OperateSuccessFragment;
import com.calvira.sdk.RealNameFragment;
import com.calvira.sdk.UserCenterFragment;
import com.calvira.sdk.ViewInject;
import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.manager.BroadcastHelper;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.ViewUtil;

import java.util.Stack;

public class CalviRaActivity extends BaseActivity {

    /**
     * This page's type from its intent; onDestroy reports it.
     */
    private int pageType = 10;
    /**
     * Read from the intent extra to_page_type; only the real-name cases pass it on.
     */
    private int toPageType;

    /**
     * Filled by injectViews in BaseActivity.onCreate from the view named fl_content; showFragment
     * and initData need it set.
     */
    @ViewInject("fl_content")
    private FrameLayout contentLayout;

    private BaseFragment currentFragment;//当前页面
    /**
     * Holds fragments in the order shown; the bottom entry is the one chosen in initData, which
     * may be null.
     */
    private Stack<BaseFragment> fragmentStack = new Stack<>();

    /**
     * Replaces the content and pushes the fragment but leaves currentFragment unchanged, so
     * getCurrentFragment and onActivityResult keep targeting the first fragment.
     */
    public void showFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(contentLayout.getId(), fragment);
        transaction.commit();
        fragmentStack.push(fragment);
    }

    @Override
    protected String getLayoutName() {
        return "activity_calvira";
    }

    @Override
    protected void initData() {
        // Both extras default to 0, which matches no case and leaves currentFragment null. Type 15
        // also leaves it null after opening the customer-service activity and finishing this one.
        pageType = getIntent().getIntExtra("page_type", 0);//当前页面
        toPageType = getIntent().getIntExtra("to_page_type", 0);//目标页面
        switch (pageType){
            case 10:
                DialogManager.getInstance().closeAllDialog();
                if ("100".equals(Constants.LANDSCAPE_HALF_MODE)){
                    currentFragment = new UserCenterFragment();
                }else {
                    currentFragment = new UserCenterFragment();
                }
                break;
            case 11:
                currentFragment = new BindPhonePageFragment();
                break;
            case 12:
                currentFragment = RealNameFragment.newInstance(toPageType);
                break;
            case 14:
                currentFragment = new LoginDeviceFragment();
                break;
            case 15:
                startActivity(new Intent(this, CustomServiceActivity.class));
                finish();
                break;
            case 16:
                currentFragment = new ActivationCodePageFragment();
                break;
            case 18:
                currentFragment = RealNameFragment.newInstance(toPageType);
                break;
            case 19:
                currentFragment = new GiftCenterFragment();
                break;
            case 20:
                currentFragment = new GiftCenterFragment();
                break;
            case 21:
                currentFragment = new OperateSuccessFragment();
                break;
        }
        // Pushed even when null; only a non-null fragment is added to the container.
        fragmentStack.push(currentFragment);
        if (currentFragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(contentLayout.getId(), currentFragment);
            transaction.commit();
        }
        ActivityController.onPageOpened(this,pageType);
    }

    @Override
    protected void initView() {
        SdkLogger.getInstance().debug("CalviRaActivity.initView");
        // Runs before initData, since BaseActivity calls initView first, so the orientation
        // request and half mode are applied before the first fragment is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT<= Build.VERSION_CODES.O_MR1) {
            // API 26 和 API 27 时不强制竖屏
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if ("100".equals(Constants.LANDSCAPE_HALF_MODE)){
            ViewUtil.floatLandscapeShowHalf(this);
        }
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ("100".equals(Constants.LANDSCAPE_HALF_MODE) && ScreenUtil.isLandscape(CalviRaActivity.this) && ev.getAction() == MotionEvent.ACTION_UP){//小窗模式点击屏幕右侧关闭
            View decorView = this.getWindow().getDecorView();
            // The decor view is measured without constraints to get its width, and a release right
            // of the midpoint closes the page. With width 2000, x = 1200 exceeds 1000 and closes;
            // x = 1000 does not. The event is still dispatched afterwards.
            decorView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = decorView.getMeasuredWidth();
            if (ev.getX() > width / 2) { // 点击屏幕右侧后关闭
                ActivityController.closePage();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled here only with more than one stacked fragment: the current one is
        // dropped and the one under it shown (showFragment pushes it again). Otherwise default
        // handling finishes the activity.
        if (fragmentStack.size() > 1) {
            fragmentStack.pop();
            // With stack [A, B, C], C is popped, then B is popped and passed to showFragment,
            // which pushes it back. That leaves [A, B] with B shown.
            showFragment(fragmentStack.pop());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkLogger.getInstance().debug("newConfig = " + newConfig);
        Intent intent = new Intent("calvira.orientation_change");
        // isOrientation is true only for portrait; landscape and undefined orientations send
        // false.
        intent.putExtra("isOrientation", newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        BroadcastHelper.getInstance(this).sendBroadcast(intent);
        if ("100".equals(Constants.LANDSCAPE_HALF_MODE)){
            ViewUtil.floatLandscapeShowHalf(this);
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy removes this page from ActivityStack before the page type is reported as
        // closed.
        super.onDestroy();
        ActivityController.onPageClosed(pageType);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
