/*
 * View helpers shared by SDK pages: password visibility, input filters, click wiring, opening the
 * bind-phone page, and layout changes that depend on orientation. addFilter appends to a field's
 * existing filters rather than replacing them, so setTextFilter and CheckUtil.inputFilterSpace can
 * both apply to one field. floatLandscapeShowHalf and switchBannerVisible use the orientation at
 * call time, so they must be called again after a rotation to follow it.
 */
package com.calvira.sdk.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.function.base.CalviRaActivity;
import com.calvira.sdk.widget.BannerLayout;
import com.calvira.sdk.widget.TimeTextView;

public class ViewUtil {

    /**
     * 明文/密文切换；眼睛图标在明文时全亮，密文时半透明
     */
    public static void setPasswordVisible(Context context, TextView textView, boolean show, ImageView eye) {
        textView.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        if (textView instanceof EditText) {
            EditText editText = (EditText) textView;
            // Moving the selection to the end keeps the cursor after the last character after the
            // transformation method is swapped.
            editText.setSelection(editText.getText().length());
        }
        if (eye != null) {
            eye.setSelected(show);
            // setSelected lets a selector drawable change the icon state, and the alpha of 0.4
            // dims the icon while the text is hidden.
            eye.setAlpha(show ? 1f : 0.4f);
        }
    }

    public static void clearInput(EditText editText) {
        editText.setText("");
    }

    public static void setFocusable(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setFocusable(true);
            // Both calls are needed; setFocusable alone does not let a touch give the field focus.
            editText.setFocusableInTouchMode(true);
        }
    }

    /**
     * 限制输入的最大长度
     */
    public static void setTextFilter(EditText editText, int maxLength) {
        addFilter(editText, new InputFilter.LengthFilter(maxLength));
    }

    static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        // Existing filters are copied first and the new one goes last; filters run in array order,
        // and calling this twice with the same filter adds it twice.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }

    /**
     * 获取验证码按钮的初始状态：可点击、文字居中
     */
    public static void configVerifyCodeBtn(Context context, TimeTextView button) {
        button.setEnabled(true);
        button.setClickable(true);
        button.setGravity(Gravity.CENTER);
    }

    public static void checkViewAndSetEvent(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static int getViewId(View view) {
        // A null view gives View.NO_ID (-1), which matches no real view id.
        return view == null ? View.NO_ID : view.getId();
    }

    /**
     * 绑定手机：已绑定的先验证原手机（页面 18 按 to_page_type 11 分流）
     */
    public static void onClickBindPhone(Context context) {
        Intent intent = new Intent(context, CalviRaActivity.class);
        intent.putExtra("page_type", 18);
        // Both extras are read by CalviRaActivity to choose the page.
        intent.putExtra("to_page_type", 11);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 横屏小窗模式：页面内容只占屏幕左半边（点右半边关闭页面），竖屏时占满
     */
    public static void floatLandscapeShowHalf(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        int right = ScreenUtil.isLandscape(activity)
                ? activity.getResources().getDisplayMetrics().widthPixels / 2 : 0;
        // In landscape, right padding of half the screen width confines the content to the left
        // half; for a width of 2400 px the padding is 1200. In portrait, 0 clears any earlier
        // padding. Left, top and bottom padding are always reset to 0.
        content.setPadding(0, 0, right, 0);
    }

    /**
     * 横屏显示横幅，竖屏隐藏（与 calvira.orientation_change 的处理一致）
     */
    public static void switchBannerVisible(Activity activity, BannerLayout bannerLayout) {
        // GONE in portrait also removes the banner's layout space.
        bannerLayout.setVisibility(ScreenUtil.isLandscape(activity) ? View.VISIBLE : View.GONE);
    }
}
