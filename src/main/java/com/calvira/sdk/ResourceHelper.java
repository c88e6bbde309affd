/*
 * Looks up app resources by name instead of by generated R ids, resolving every name against the
 * package of the most recently supplied context. getIdentifier is the single lookup the other
 * methods use. injectViews goes through findView to fill fields marked with ViewInject by
 * reflection. A name that does not exist yields id 0 from getIdentifier.
 */
package com.calvira.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 按名称查找资源：布局、id、字符串、图片、颜色、样式都通过 getIdentifier 用当前 context 的包名查找。
 */
public class ResourceHelper {
    private static ResourceHelper instance;
    /**
     * Replaced whenever getInstance gets a non-null context. Holding an Activity here keeps it
     * reachable until the next replacement.
     */
    private Context context;

    private ResourceHelper(Context context) {
        this.context = context;
    }

    /**
     * One instance; each call with a context makes that context the one resources resolve against.
     */
    public static ResourceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceHelper(context);
        } else if (context != null) {
            instance.context = context;
        }
        return instance;
    }

    int getIdentifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public View inflateLayout(String layoutName) {
        // Inflated without a parent, so the caller attaches the returned view.
        return LayoutInflater.from(context).inflate(getIdentifier(layoutName, "layout"), null);
    }

    /**
     * @return the id of the view named idName
     */
    public int getViewId(String idName) {
        return getIdentifier(idName, "id");
    }

    public View findView(View root, String idName) {
        return root.findViewById(getViewId(idName));
    }

    /**
     * Fills every @ViewInject field of target, including those declared in its superclasses, with
     * the view of that id name under root.
     */
    public void injectViews(View root, Object target) {
        // The walk stops at Object and at the first class whose name starts with "android.", so
        // only app classes are scanned. For TipsDialog it covers TipsDialog, then
        // BaseDialogFragment, and continues up until such a class.
        for (Class<?> type = target.getClass(); type != null && type != Object.class
                && !type.getName().startsWith("android."); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                // Needed because the annotated fields are private. A view that is not found is
                // written as null rather than skipped.
                field.setAccessible(true);
                try {
                    field.set(target, findView(root, inject.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public Drawable getDrawable(String name) {
        return context.getResources().getDrawable(getIdentifier(name, "drawable"));
    }

    public int getColor(String name) {
        return context.getResources().getColor(getIdentifier(name, "color"));
    }

    public String getString(String name) {
        return context.getString(getIdentifier(name, "string"));
    }

    public int getStyle(String name) {
        return getIdentifier(name, "style");
    }
}
