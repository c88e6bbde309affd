/*
 * Full-screen page where the user switches storage, device, location, camera and microphone items
 * on or off before SDK init continues. Each item is a pair of layouts, one for on and one for off,
 * and a tap hides the tapped layout and shows the other. Only the storage and device pairs change
 * state: they set storageAllowed and deviceAllowed along with the matching Constants flags, which
 * saveSettings writes to preferences. Agree saves and hands off to
 * SdkInitManager.checkStoragePermission, while disagree and the back key start init, save and
 * close.
 */
package com.calvira.sdk.function.agreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.PreferenceHelper;
import com.calvira.sdk.ResourceHelper;
import com.calvira.sdk.SdkInitManager;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.util.common.LogUtil;

import java.io.Serializable;
import java.util.HashMap;

public class RequestPermissionsActivity extends Activity implements View.OnClickListener {
    /**
     * Only the class is set, with no extras, so readIntentConfig finds no configMap when the
     * activity is started this way.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, RequestPermissionsActivity.class);
    }
    /**
     * Read once in onCreate; true hides the status bar through FLAG_FULLSCREEN.
     */
    public boolean fullscreen = true;

    private TextView disagreeText, agreeText;
    private PreferenceHelper preferences;
    private LinearLayout storageOnLayout, storageOffLayout;
    private LinearLayout micOnLayout, micOffLayout;
    private LinearLayout deviceOnLayout, deviceOffLayout;
    private LinearLayout locationOnLayout, locationOffLayout;
    private LinearLayout cameraOnLayout, cameraOffLayout;
    private View rootView;
    private void bindClickListeners() {
        storageOnLayout.setOnClickListener(this);
        storageOffLayout.setOnClickListener(this);

        deviceOnLayout.setOnClickListener(this);
        deviceOffLayout.setOnClickListener(this);

        agreeText.setOnClickListener(this);
        disagreeText.setOnClickListener(this);

        locationOnLayout.setOnClickListener(this);
        locationOffLayout.setOnClickListener(this);

        cameraOnLayout.setOnClickListener(this);
        cameraOffLayout.setOnClickListener(this);

        micOnLayout.setOnClickListener(this);
        micOffLayout.setOnClickListener(this);
    }

    private void bindViews() {
        // Each on/off pair is found by resource name, and onClick compares the ids of these views.
        storageOnLayout = (LinearLayout) ResourceHelper.getInstance(RequestPermissionsActivity.this).findView(rootView, "first_select_storage");
        storageOffLayout = (LinearLayout) ResourceHelper.getInstance(RequestPermissionsActivity.this).findView(rootView, "first_select_storage_no");

        deviceOnLayout = (LinearLayout) ResourceHelper.getInstance(RequestPermissionsActivity.this).findView(rootView, "first_select_device");
        deviceOffLayout = (LinearLayout) ResourceHelper.getInstance(RequestPermissionsActivity.this).findView(rootView, "first_select_device_no");

        agreeText = (TextView) ResourceHelper.getInstance(RequestPermissionsActivity.this).findView(rootView, "first_agreement_yes");
        disagreeText = (TextView) ResourceHelper.getInstance(RequestPermissionsActivity.this).findView(rootView, "first_agreement_no");

        locationOnLayout = (LinearLayout) ResourceHelper.getInstance(RequestPermissionsActivity.this).findView(rootView, "first_select_location");
        locationOffLayout = (LinearLayout) ResourceHelper.getInstance(RequestPermissionsActivity.this).findView(rootView, "first_select_location_no");

        cameraOnLayout = (LinearLayout) ResourceHelper.getInstance(RequestPermissionsActivity.this).findView(rootView, "first_select_camera");
        cameraOffLayout = (LinearLayout) ResourceHelper.getInstance(RequestPermissionsActivity.this).findView(rootView, "first_select_camera_no");

        micOnLayout = (LinearLayout) ResourceHelper.getInstance(RequestPermissionsActivity.this).findView(rootView, "first_select_mic");
        micOffLayout = (LinearLayout) ResourceHelper.getInstance(RequestPermissionsActivity.this).findView(rootView, "first_select_mic_no");
    }

    /**
     * Both start true, matching the on layouts; each storage or device toggle updates the field
     * and its Constants flag together.
     */
    private boolean storageAllowed = true;
    private boolean deviceAllowed = true;


    private void saveSettings() {
        // Writes the current Constants flags rather than the fields, and stores isFirst false on
        // every path that calls it, disagree included.
        preferences.putValue("licensingAgreementStatusDay", Constants.LICENSING_AGREEMENT_DAY);
        preferences.putValue("isSendDeviceInfo", Constants.isSendDeviceInfo);//是否发送设备信息
        preferences.putValue("isStorageInfo", Constants.isStorageInfo);//是否发送存储信息
        preferences.putValue("isFirst", false);
    }
    @Override
    public void onBackPressed() {
        // Back works like disagree: init starts first, then the settings are written and the
        // activity finishes.
        SdkInitManager.getInstance().startInit();
        saveSettings();
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        // Location, microphone and camera taps only swap visibility; no flag or preference records
        // them.
        if (v.getId() == locationOnLayout.getId()) {//位置权限
            locationOnLayout.setVisibility(View.GONE);
            locationOffLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == locationOffLayout.getId()) {
            locationOnLayout.setVisibility(View.VISIBLE);
            locationOffLayout.setVisibility(View.GONE);
        } else if (v.getId() == micOnLayout.getId()) {//麦克风
            micOnLayout.setVisibility(View.GONE);
            micOffLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == micOffLayout.getId()) {
            micOnLayout.setVisibility(View.VISIBLE);
            micOffLayout.setVisibility(View.GONE);
        } else if (v.getId() == cameraOnLayout.getId()) {//照相机
            cameraOnLayout.setVisibility(View.GONE);
            cameraOffLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == cameraOffLayout.getId()) {
            cameraOnLayout.setVisibility(View.VISIBLE);
            cameraOffLayout.setVisibility(View.GONE);
        } else if (v.getId() == deviceOnLayout.getId()) {//设备
            deviceOnLayout.setVisibility(View.GONE);
            deviceOffLayout.setVisibility(View.VISIBLE);
            deviceAllowed = false;
            Constants.isSendDeviceInfo = false;
            LogUtil.debugM("设备权限。。。d：", deviceAllowed + "");
        } else if (v.getId() == deviceOffLayout.getId()) {
            deviceOffLayout.setVisibility(View.GONE);
            deviceOnLayout.setVisibility(View.VISIBLE);
            deviceAllowed = true;
            Constants.isSendDeviceInfo = true;
            LogUtil.debugM("设备权限。。。d：", deviceAllowed + "");
        } else if (v.getId() == storageOnLayout.getId()) {//存储
            storageOnLayout.setVisibility(View.GONE);
            storageOffLayout.setVisibility(View.VISIBLE);
            storageAllowed = false;
            Constants.isStorageInfo = false;
            LogUtil.debugM("存储权限。。。s：", storageAllowed+"");
        } else if (v.getId() == storageOffLayout.getId()) {
            storageOffLayout.setVisibility(View.GONE);
            storageOnLayout.setVisibility(View.VISIBLE);
            storageAllowed = true;
            Constants.isStorageInfo = true;
            LogUtil.debugM("存储权限。。。s：", storageAllowed+"");
        } else if (v.getId() == agreeText.getId()) {//同意
            // The toggles already keep the fields and Constants equal, so the same values are
            // written again here.
            Constants.isStorageInfo = storageAllowed;
            Constants.isSendDeviceInfo = deviceAllowed;

            saveSettings();

            // Unlike disagree and back, this branch does not call finish.
            SdkInitManager.getInstance().checkStoragePermission(RequestPermissionsActivity.this, true);
        } else if (v.getId() == disagreeText.getId()) {
            // Disagree still starts init and stores isFirst false; only the two data flags reflect
            // the user's choices.
            SdkInitManager.getInstance().startInit();
            saveSettings();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before content is added, which is why setContentView is
        // the last step.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (this.fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        this.rootView = ResourceHelper.getInstance(this).inflateLayout("dialog_request_permission");
        this.preferences = PreferenceHelper.getInstance(this);
        bindViews();
        // Runs after bindViews and returns early when the intent has no configMap extra.
        readIntentConfig();
        bindClickListeners();
        setContentView(rootView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void readIntentConfig() {
        if (this.getIntent() == null) {
            return;
        }

        Serializable item = this.getIntent().getSerializableExtra("configMap");
        if (item == null) {
            return;
        }

        HashMap<?, ?> config = (HashMap<?, ?>) item;
    }
    private HashMap<String, Object> configMap = new HashMap<>();
}
