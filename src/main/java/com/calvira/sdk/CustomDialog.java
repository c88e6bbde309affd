/*
 * Shows a non-cancelable dialog whose "no" button and message text both send the user to
 * Constants.SDK_VERSION_URL and end the process. onCreateView inflates the "view_custom_dailog"
 * layout, and initViews then looks up its views by name, so the view fields exist only after
 * onCreateView has run. bindListeners and unbindListeners attach and detach this fragment as the
 * click listener on the two tap targets, so they must run after that lookup.
 */
package com.calvira.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.manager.DialogManager;

public class CustomDialog extends BaseDialogFragment implements View.OnClickListener, View.OnFocusChangeListener {
    private TextView messageView;
    private Button noButton;

    public static CustomDialog newInstance() {
        return new CustomDialog();
    }

    private void initViews() {
        // Lookups are by resource name under rootView, so onCreateView assigns rootView before it
        // calls this method.
        this.messageView = (TextView)ResourceHelper.getInstance(this.getActivity()).findView(this.rootView, "message");
        TextView titleView = (TextView)ResourceHelper.getInstance(this.getActivity()).findView(this.rootView, "title");
        this.noButton = (Button)ResourceHelper.getInstance(this.getActivity()).findView(this.rootView, "no");
        Button yesButton = (Button)ResourceHelper.getInstance(this.getActivity()).findView(this.rootView, "yes");
    }

    @Override
    public void bindListeners() {
        this.noButton.setOnClickListener(this);
        this.messageView.setOnClickListener(this);
        // With cancelable set to false, the back key and outside touches don't dismiss the dialog,
        // leaving the two tap targets as the user's way out.
        this.setCancelable(false);

    }

    @Override
    public void unbindListeners() {
        this.noButton.setOnClickListener(null);
        this.messageView.setOnClickListener(null);

    }

    /**
     * Opens Constants.SDK_VERSION_URL in whatever app handles ACTION_VIEW, then ends the process with
     * System.exit(0).
     */
    public void openDownloadUrl() {
        Uri uri = Uri.parse(Constants.SDK_VERSION_URL);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        this.getActivity().startActivity(intent);
        System.exit(0);
        DialogManager.getInstance().closeUserCustomDialog();
    }

    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * The tapped view's id is compared with the two stored views, and either match leads to the
     * same download-and-exit path; taps on any other view do nothing here.
     */
    public void onClick(View view) {
        int id = view.getId();
        if(id == this.noButton.getId()) {
            openDownloadUrl();
        }

        if(id == this.messageView.getId()) {
            openDownloadUrl();
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = ResourceHelper.getInstance(this.getActivity()).inflateLayout("view_custom_dailog");
        this.initViews();
        return this.rootView;
    }

    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void onFocusChange(View view, boolean hasFocus) {
    }
}
