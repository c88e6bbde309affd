/*
 * Reads application meta-data from the manifest and writes text files. getMetaKeyCheck and
 * getChannelId both go through getMetaByKey, which returns null when the package lookup fails,
 * when the bundle is missing, or when the key is absent.
 */
package com.calvira.sdk.util.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtil {

    /**
     * 读取 AndroidManifest 中 application 的 meta-data；没有该 key 时返回 null
     */
    public static String getMetaByKey(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null || !meta.containsKey(key)) {
                return null;
            }
            Object value = meta.get(key);
            // String.valueOf also handles values that are not strings; for example, the manifest
            // value 123 is stored as an Integer and comes back as "123".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * meta-data 中有该 key 且值不为空
     */
    public static boolean getMetaKeyCheck(Context context, String key) {
        // isEmpty covers both a null result and an empty value.
        return !TextUtils.isEmpty(getMetaByKey(context, key));
    }

    /**
     * 渠道 id（systemId），配置在 meta-data "channelId"
     */
    public static String getChannelId(Context context) {
        return getMetaByKey(context, "channelId");
    }

    /**
     * 把文本写入文件（UTF-8），必要时创建上级目录
     */
    public static void writeString(String path, String content, boolean append) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked. If the directory still does not exist, the
            // FileOutputStream constructor throws FileNotFoundException, an IOException, to the
            // caller.
            parent.mkdirs();
        }
        // With append false the file is truncated first, so a null content leaves an empty file.
        // The close in finally flushes the encoder and releases the file even when write throws.
        Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
        try {
            writer.write(content == null ? "" : content);
        } finally {
            writer.close();
        }
    }
}
