/*
 * Shows a small centred loading dialog with a frame animation and an optional hint text, using a
 * layout inflated by name through ResourceHelper. A message set before the dialog is created is
 * kept in a field and applied in onCreate when the views are looked up. Later calls to setMessage
 * change the visible text directly. show sizes the window to 260 by 80 dp after the base class has
 * shown it.
 */
package com.calvira.sdk;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.util.common.ScreenUtil;

/**
 *  加载进度框
 *
 */
public class LoadingDialog extends BaseDialog {

    private TextView hintText;

    private ImageView loadingImage;

    private View loadingView;

    private Context context;

    // 在 show 之前设置的提示文字，onCreate 时显示
    private CharSequence message;

    /**
     * Looks up the hint and image views inside loadingView, so it must run after onCreate has
     * inflated the layout. The image background is cast to AnimationDrawable and started, so the
     * layout must give that view a frame-animation background.
     */
    private void initViews() {
        hintText = (TextView) ResourceHelper.getInstance(context).findView(loadingView, "loading_tv_hint");
        if (message != null) {
            hintText.setText(message);
        }
        loadingImage = (ImageView) ResourceHelper.getInstance(context)
                .findView(loadingView, "loading_img");
        AnimationDrawable drawable = (AnimationDrawable) loadingImage.getBackground();
        drawable.start();
    }

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingView = ResourceHelper.getInstance(context).inflateLayout("dialog_loading");
        setContentView(loadingView);
        initViews();
        // The back key may dismiss the dialog; only taps outside the window are ignored.
        setCancelable(true);
        setCanceledOnTouchOutside(false); // 外部窗口点击无效
    }

    // 更新数据
    @Override
    public void setMessage(CharSequence message) {
        // The text is stored even before the views exist, so initViews can apply it later;
        // hintText stays null until onCreate runs.
        this.message = message;
        if (hintText != null) {
            hintText.setText(message);
        }
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are changed after super.show(), and the dp sizes are converted to
        // pixels for the current device.
        Window window = getWindow();
        // 设置对话框的大小
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtil.dip2px(context, 260.0F);
        layoutParams.height = ScreenUtil.dip2px(context, 80.0F);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }
}
