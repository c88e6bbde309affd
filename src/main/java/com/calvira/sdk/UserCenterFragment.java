/*
 * Shows the user center: toolbar, avatar, login name, platform coin balance, and a menu whose
 * entries depend on the current user and several Constants switches. Each onResume reloads through
 * showData, which asks UserCoinPresenter for the balance and rebuilds the menu adapter; the
 * presenter answers through onUserCoin. OnlineTimer is registered with refreshHandler half a
 * second after resume and unregistered on pause, and its handled messages redraw the menu.
 * Configuration changes rebind listeners and reload data against the new layout.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calvira.sdk.callback.PayH5CallBack;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.base.BaseMvpFragment;
import com.calvira.sdk.function.http.response.GetUserCoinResponse;
import com.calvira.sdk.function.http.response.XJUserCenterMainItem;
import com.calvira.sdk.function.usercenter.view.XjToolbarView;
import com.calvira.sdk.function.usercenter.view.XjUserMainView;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.manager.SdkManager;
import com.calvira.sdk.util.common.ViewUtil;

import java.util.ArrayList;

public class UserCenterFragment extends BaseMvpFragment<UserCoinPresenter.UserCoinView, UserCoinPresenter> implements View.OnClickListener,UserCoinPresenter.UserCoinView {

    @ViewInject("tool_bar")
    XjToolbarView toolbar;
    @ViewInject("view_main")
    XjUserMainView mainView;

    /**
     * Kept across showData calls, so a reload leaves the balance masked or shown as the user left
     * it.
     */
    private boolean coinVisible = false;
    /**
     * Updated only for users whose oversea flag is not "100"; otherwise it keeps its last value.
     */
    private boolean hasBoundPhone = false;
    private UserCenterAdapter mainAdapter;
    /**
     * Captured in initListeners; until then refreshHandler ignores messages.
     */
    private Activity currentActivity;

    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages whose what is 8195 are handled, and the adapter refresh is posted
            // through runOnUiThread on the captured activity.
            if (msg.what == 8195) {
                if (currentActivity != null) {
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // mainAdapter is whichever adapter the latest setMainViewData built.
                            mainAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    };

    private void setMainViewData(UserInfo userInfo) {
        ArrayList<XJUserCenterMainItem> mainItemList = new ArrayList<>();
        // Users whose oversea flag is "100" never get the bind item; others get it only when the
        // binding switch is "100", with a title chosen by whether a mobile number is bound.
        if (!"100".equals(LoginManager.getCurrentUserInfo().getOverseaUser())){
            //绑定手机号
            hasBoundPhone = userInfo.hasBindMobileNo();
            String bindPhoneTitle = hasBoundPhone?"换绑手机号":"绑定手机号";
            if ("100".equals(Constants.SUSPENDED_BALL_BINDING_PHONE_STATUS)) {
                mainItemList.add(new XJUserCenterMainItem(1, bindPhoneTitle, "ic_xj_bind_phone"));
            }
        }
        //实名认证
        boolean isCertified = userInfo.getIsCertification().equals("1");
        // The user counts as certified only when getIsCertification is exactly "1", and the title
        // and icon switch together.
        String certificationTitle = isCertified?"已认证":"实名认证" ;
        String certificationIcon = isCertified ? "ic_xj_atte_suc":"ic_xj_attestaction";
        mainItemList.add(new XJUserCenterMainItem(2, certificationTitle, certificationIcon));
        //修改密码
        mainItemList.add(new XJUserCenterMainItem(3, "修改/忘记密码", "ic_xj_edit_psd"));
        //登录管理
        mainItemList.add(new XJUserCenterMainItem(4, "登陆管理", "ic_xj_login_manager"));
        //激活码
        if ("100".equals(Constants.ACT_CODE_STATUS)) {
            mainItemList.add(new XJUserCenterMainItem(5, "激活码", "ic_xj_act_code"));
        }

        // The item ids stay fixed from 1 to 9 whichever optional entries are skipped.
        mainItemList.add(new XJUserCenterMainItem(6, "人工客服", "ic_xj_login_manager"));

        if ("100".equals(Constants.GAME_SPEED_STATUS)) {
            mainItemList.add(new XJUserCenterMainItem(7, "加速器", "ic_xj_speed"));

        }

        mainItemList.add(new XJUserCenterMainItem(8, "礼包中心", "ic_gift"));

        if ("100".equals(Constants.SUSPENDED_BALL_PRIVACY_STATUS)){
            mainItemList.add(new XJUserCenterMainItem(9, "隐私政策", "ic_privacy_policy"));
        }

        // A new adapter replaces the old one on every call, and it is this one that refreshHandler
        // notifies afterwards.
        mainAdapter = new UserCenterAdapter(ActivityStack.getInstance().getActivity(), mainItemList);
        mainView.menuList.setAdapter(mainAdapter);
    }

    // 显示/隐藏平台币余额
    private void toggleCoinVisible() {
        // Reuses the password-visibility helper to mask or reveal coinText, with showCoinButton
        // reflecting the state.
        coinVisible = !coinVisible;
        ViewUtil.setPasswordVisible(ActivityStack.getInstance().getActivity(), mainView.coinText,
                coinVisible, mainView.showCoinButton);
    }

    /**
     * 界面加载显示数据
     *
     */
    private void showData() {
        // With no logged-in user, nothing is loaded and the menu is left as it was.
        UserInfo userInfo = LoginManager.getCurrentUserInfo();
        if (userInfo == null) {
            return;
        }
        AvatarLoader.load(ActivityStack.getInstance().getActivity(), mainView.avatarImage, userInfo.getAvatar());
        mainView.loginNameText.setText(userInfo.getLoginName());

        // The balance arrives later in onUserCoin, and until then coinText keeps its previous
        // text.
        presenter.requestUserCoin(getActivity());

        ViewUtil.setPasswordVisible(ActivityStack.getInstance().getActivity(), mainView.coinText, coinVisible, mainView.showCoinButton);
        setMainViewData(userInfo);
    }

    @Override
    protected void initView() {
        if (null != toolbar) {
            toolbar.setBackVisible(false);
            toolbar.setTitle("用户中心");
        }
    }

    @Override
    protected void initListeners() {
        // Without the injected main view, no listeners are set and currentActivity stays unset,
        // which keeps refreshHandler inactive.
        if (mainView == null) return;
        currentActivity = ActivityStack.getInstance().getActivity();
        // 点击事件开始
        mainView.showCoinButton.setOnClickListener(this);
        mainView.rechargeButton.setOnClickListener(this);
        mainView.closeButton.setOnClickListener(this);
        // listview不用设置监听
    }

    /*
     * @see android.view.View.OnClickListener#onClick(android.view.View )
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == mainView.showCoinButton.getId()) {
            toggleCoinVisible();
        } else if (v.getId() == mainView.rechargeButton.getId()) {
            //充值
            BuildOrderRequest orderRequest = new BuildOrderRequest();
            // A pay callback is installed on SdkManager before the pay dialog opens with a new
            // BuildOrderRequest and the platform coin pay URL.
            SdkManager.getInstance().setPayH5CallBack(new PayH5CallBack() {
                @Override
                public void onPaySuccess() {

                }

                @Override
                public void onPayFailed() {

                }
            });
            DialogManager.getInstance().showPayDialog(orderRequest, Constants.PLATFORM_COIN_PAY_URL);
        } else if (v.getId() == mainView.closeButton.getId()) {
            // Closing the page also sets USER_CENTER_STATUS to "101".
            ActivityController.closePage();
            Constants.USER_CENTER_STATUS = "101";
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The main view lays itself out for the new configuration first; then, while the current
        // activity is alive, listeners are rebound and the data reloaded into it.
        mainView.updateLayout(newConfig);
        if (ActivityStack.getInstance().getActivity() != null && !ActivityStack.getInstance().getActivity().isFinishing()) {
            initListeners();
            showData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag passed is true only when both the time-limit and show switches are "100", the
        // same expression used when registering.
        OnlineTimer.getInstance().unregister("100".equals(Constants.ONLINE_TIME_LIMIT_STATUS) && "100".equals(Constants.ONLINE_TIME_SHOW_SWITCH));
    }

    @Override
    public void onResume() {

        super.onResume();

        // 刷新一下登录用户信息
        showData();
        if (toolbar != null) {
            toolbar.refresh();
        }

        // Registration waits 500 ms on a new Handler created during onResume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Paused within the delay: onPause has already unregistered, so nothing registers.
                if (isResumed()) {
                    OnlineTimer.getInstance().register(refreshHandler, "100".equals(Constants.ONLINE_TIME_LIMIT_STATUS) && "100".equals(Constants.ONLINE_TIME_SHOW_SWITCH));
                }
            }
        }, 500L);
    }

    @Override
    protected UserCoinPresenter createPresenter() {
        return new UserCoinPresenter();
    }

    @Override
    protected String getLayoutName() {
        return "dialog_user_center_main";
    }
    @Override
    protected UserCoinPresenter.UserCoinView createView() {
        // The fragment is its own view, so the presenter delivers onUserCoin to it.
        return this;
    }

    @Override
    public void onUserCoin(GetUserCoinResponse response) {
        // A null response or null data leaves the displayed balance unchanged.
        if (response == null || response.getData() == null) {
            return;
        }
        mainView.coinText.setText(response.getData());
    }

}
