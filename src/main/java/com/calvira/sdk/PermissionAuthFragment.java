/*
 * Shows a permission prompt that cannot be dismissed, with an agree button that checks the
 * storage-write and phone-state permissions. When both are granted, the dialog is closed through
 * DialogManager and the callback given to newInstance receives onAuthSuccess. Otherwise the app's
 * system settings page opens so the user can grant them there and tap agree again. The button is
 * found in onCreateView and must exist before bindListeners runs.
 */
package com.calvira.sdk;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.calvira.sdk.callback.UserPermissionAuthCallBack;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;

public class PermissionAuthFragment extends BaseDialogFragment implements View.OnClickListener,
        View.OnFocusChangeListener {
    /**
     * Shared by all instances; every entry must be granted before the agree button succeeds.
     */
    private static String[] requiredPermissions = new String[]{Manifest.permission
            .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private UserPermissionAuthCallBack authCallBack;
    private Button agreeButton;

    public static PermissionAuthFragment newInstance(UserPermissionAuthCallBack callBack) {
        PermissionAuthFragment fragment = new PermissionAuthFragment();
        // The callback is kept in a field rather than in arguments. When it is null, success still
        // closes the dialog but notifies no one.
        fragment.setAuthCallBack(callBack);
        return fragment;
    }

    private void openAppSettings() {
        // Opens the details page for this app's package and leaves the dialog open, so agree can
        // be tapped again after returning.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", ActivityStack.getInstance().getActivity()
                .getPackageName(), null);
        intent.setData(uri);
        ActivityStack.getInstance().getActivity().startActivity(intent);
    }

    private void initAgreeButton() {
        Context context = ActivityStack.getInstance().getActivity();
        ResourceHelper resHelper = ResourceHelper.getInstance(context);
        agreeButton = (Button) resHelper.findView(rootView, "btnPowerAgree");
    }

    public void setAuthCallBack(UserPermissionAuthCallBack authCallBack) {
        this.authCallBack = authCallBack;
    }

    @Override
    public void bindListeners() {
        agreeButton.setOnClickListener(this);
        // Not cancelable, so back presses and outside touches do not dismiss the prompt. Only
        // granting every permission closes it.
        setCancelable(false);
    }

    @Override
    public void unbindListeners() {
        agreeButton.setOnClickListener(null);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == agreeButton.getId()) {
            if (hasAllPermissions(requiredPermissions)) {
                DialogManager.getInstance().closeUserPermissionsDialog();
                if (authCallBack != null) {
                    authCallBack.onAuthSuccess();
                }
            } else {
                openAppSettings();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = ActivityStack.getInstance().getActivity();
        ResourceHelper resHelper = ResourceHelper.getInstance(context);
        rootView = resHelper.inflateLayout("dialog_power");
        initAgreeButton();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private boolean hasAllPermissions(String[] permissions) {
        for (String permission : permissions) {
            // Returns false at the first permission that is not granted; an empty array returns
            // true.
            if (ContextCompat.checkSelfPermission(ActivityStack.getInstance().getActivity(), permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
