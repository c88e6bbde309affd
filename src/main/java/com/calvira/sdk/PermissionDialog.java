/*
 * Shows a non-cancelable dialog asking for storage-write and phone-state access. Tapping the agree
 * button checks both permissions against the current activity from ActivityStack: when all are
 * granted the dialog dismisses itself and reports success through the callback given to
 * newInstance, otherwise it opens this app's system settings page and stays up. The layout is
 * inflated by name in onCreateView, which must run before bindListeners because that uses the
 * button found there.
 */
package com.calvira.sdk;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.calvira.sdk.callback.UserPermissionAuthCallBack;
import com.calvira.sdk.manager.ActivityStack;

public class PermissionDialog extends BaseDialogFragment implements
		View.OnClickListener, View.OnFocusChangeListener {

	private Button agreeButton;
	/**
	 * May be null; success is then reported to nobody.
	 */
	private UserPermissionAuthCallBack authCallback;

	/**
	 * Every entry must be granted before the agree button reports success.
	 */
	private static String[] requiredPermissions = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE };

	public static PermissionDialog newInstance(UserPermissionAuthCallBack authCallback) {
		PermissionDialog dialog = new PermissionDialog();
		dialog.setAuthCallback(authCallback);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = ResourceHelper.getInstance(
				ActivityStack.getInstance().getActivity()).inflateLayout(
				"dialog_power");
		initAgreeButton();
		return rootView;
	}

	private void openAppSettings() {
		Intent intent = new Intent(
				android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// NEW_TASK lets the settings screen start as its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromParts("package", ActivityStack.getInstance().getActivity().getPackageName(), null);
		intent.setData(uri);
		ActivityStack.getInstance().getActivity().startActivity(intent);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	private void initAgreeButton() {
		agreeButton = (Button) ResourceHelper
				.getInstance(ActivityStack.getInstance().getActivity())
				.findView(rootView, "btnPowerAgree");
	}

	public void setAuthCallback(UserPermissionAuthCallBack authCallback) {
		this.authCallback = authCallback;
	}

	@Override
	public void bindListeners() {
		agreeButton.setOnClickListener(this);
		// Back presses and outside touches cannot dismiss the dialog, so the agree button is the
		// only way out.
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
			// While a permission is missing the dialog stays open; the user must come back from
			// settings and tap again.
			if(hasPermissions(requiredPermissions)) {
				dismissSelf();
				if(authCallback != null) authCallback.onAuthSuccess();
			} else {
				openAppSettings();
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	private boolean hasPermissions(String[] permissions) {
		for (String permission : permissions) {
			// Stops at the first permission not granted; an empty array counts as all granted.
			if (ContextCompat.checkSelfPermission(ActivityStack.getInstance().getActivity(),
					permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
