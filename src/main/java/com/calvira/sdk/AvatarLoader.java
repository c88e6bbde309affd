/*
 * Guard, then delegate. A null view, an empty URL or an image loader not yet initialised makes
 * load return silently, so calling it before XJGame.onCreate does not crash.
 */
package com.calvira.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用户头像：有头像地址时用 ImageLoader（XJGame.onCreate 中初始化）加载，否则保留布局里的默认头像。
 */
public class AvatarLoader {

    public static void load(Context context, ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url) || !ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
