/*
 * Builds Universal Image Loader display options for the exit-dialog advert image. One drawable
 * from ResourceHelper serves as the loading, empty-URI and failure image.
 */
package com.calvira.sdk.util.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.calvira.sdk.ResourceHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderOptionUtil {

    /**
     * 退出弹窗广告图：加载中、无地址或失败时显示广告底图 xj_bg_advert
     */
    public static DisplayImageOptions getExitAdvertOptions(Context context) {
        Drawable placeholder = ResourceHelper.getInstance(context).getDrawable("xj_bg_advert");
        // Memory and disk caching avoid fetching the advert again each time the dialog opens.
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
