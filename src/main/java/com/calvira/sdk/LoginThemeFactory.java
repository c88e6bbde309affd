/*
 * Builds the look and behaviour of the one-click login page for the GenAuth SDK and returns the
 * builder, not a finished config. A custom content view adds a centred "其他方式登录" link, and tapping
 * it calls the caller's Refreshable. Colours and the dialog style are looked up by resource name
 * through ResourceHelper at call time. After the full-screen settings, the page is switched to a
 * 300 by 300 window with tighter offsets.
 */
package com.calvira.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenCheckBoxListener;
import com.cmic.gen.sdk.view.GenCheckedChangeListener;
import com.cmic.gen.sdk.view.GenLoginClickListener;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.util.common.ToastUtil;

import org.json.JSONObject;

/**
 * 一键登录的界面主题生成器
 */
public class LoginThemeFactory {


    private static String TAG = "LoginThemeFactory";

    public static GenAuthThemeConfig.Builder createThemeBuilder(Context context, final Refreshable refreshable) {

        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // setPadding takes pixels, so the link's 460 px top gap scales differently on screens of
        // different density.
        relativeLayout.setPadding(0, 460, 0, 0);
        relativeLayout.setLayoutParams(relativeLayoutParams);
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(textViewParams);
        textView.setTextColor(ResourceHelper.getInstance(context).getColor("weak_red"));
        textView.setText("其他方式登录");
        textView.setTextSize(18f);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshable.refresh();
            }
        });

        relativeLayout.addView(textView);


        // The number-field and login-button offsets set in this chain are set again further down,
        // with 50 and 110, after the window mode is applied.
        GenAuthThemeConfig.Builder builder = new GenAuthThemeConfig.Builder()
                .setStatusBar(Color.WHITE, false)
                .setAuthContentView(relativeLayout)
                .setNavTextSize(20)
                .setNavTextColor(Color.BLACK)
                .setNavColor(Color.WHITE)
                .setNumberSize(20, true)
                .setNumberColor(ResourceHelper.getInstance(context).getColor("xj_text_color"))
                .setNumFieldOffsetY_B(100)
                .setNumFieldOffsetY(100)
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath("umcsdk_login_btn_bg")
                .setLogBtnText(" ", Color.WHITE, 15, false)
                .setLogBtnOffsetY_B(200)
                .setLogBtnOffsetY(200)
                .setLogBtnMargin(30, 30)
                .setCheckTipText("")
                .setLogBtnClickListener(new GenLoginClickListener() {
                    @Override
                    public void onLoginClickStart(Context context, JSONObject jsonObj) {
                        SdkLogger.getLogger().d(TAG, "onLoginClickStart context = " + context + ", jsonObj = " + jsonObj);
                    }

                    @Override
                    public void onLoginClickComplete(Context context, JSONObject jsonObj) {
                        SdkLogger.getLogger().d(TAG, "onLoginClickStart context = " + context + ", jsonObj = " + jsonObj);
                    }
                })
                .setGenCheckBoxListener(new GenCheckBoxListener() {
                    @Override
                    public void onLoginClick(Context context, JSONObject jsonObj) {
                        // Fires when login is tapped while the agreement box is unticked, telling
                        // the user to tick it.
                        ToastUtil.showToast("请勾选《用户协议和隐私协议》即可进入游戏", context);
                    }
                })
                .setGenCheckedChangeListener(new GenCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(boolean state) {

                    }
                })
                .setCheckedImgPath("umcsdk_check_image")
                .setUncheckedImgPath("umcsdk_uncheck_image")
                .setCheckBoxImgPath("umcsdk_check_image",
                        "umcsdk_uncheck_image", 9, 9)
                .setPrivacyState(false)
                .setPrivacyAlignment("登录即同意$$运营商条款$$用户协议、隐私政策并使用本机号码校验", "用户协议", Constants.AGREEMENT_URL, "隐私政策", Constants.PRIVACY_POLICY_URL, "", "", "", "")
                .setPrivacyText(10, ResourceHelper.getInstance(context).getColor("xj_color_666"),
                        ResourceHelper.getInstance(context).getColor("_blue"), false, true)
                .setClauseColor(ResourceHelper.getInstance(context).getColor("xj_color_666"),
                        ResourceHelper.getInstance(context).getColor("_blue"))
                .setPrivacyMargin(20, 30)
                .setPrivacyOffsetY(30)
                .setPrivacyOffsetY_B(50)
                .setCheckBoxLocation(1)
                .setAppLanguageType(0)
                .setBackButton(false)
                .setWebDomStorage(true)
                .setPrivacyBookSymbol(true);

        // Window mode turns the page into a 300 by 300 dialog themed by the "loginDialog" style.
        // The two offsets that follow are the values that apply in this mode.
        builder.setAuthPageWindowMode(300, 300)
                .setNumFieldOffsetY(50)
                .setLogBtnOffsetY(110)
                .setThemeId(ResourceHelper.getInstance(context).getStyle("loginDialog"));
        // Returning the builder lets the caller add settings before building.
        return builder;
    }


}
