/*
 * Builds or reuses list rows inside an adapter's getView. create either inflates a new row by
 * layout name and stores the builder in the row's tag, or reads the builder back from a recycled
 * convertView, then records the current position. findView caches child lookups by id in a
 * SparseArray, so each row searches its tree once per id.
 */
package com.calvira.sdk;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表行的视图持有者：第一次按布局名创建行视图，之后复用 convertView 及其中已找到的子视图。
 */
public class ViewBuilder {
    private final Context context;
    private final View view;
    private final SparseArray<View> views = new SparseArray<View>();
    private int position;

    private ViewBuilder(Context context, ViewGroup parent, String layoutName) {
        this.context = context;
        int layoutId = ResourceHelper.getInstance(context).getIdentifier(layoutName, "layout");
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it to the parent.
        this.view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // create reads this tag back, so a convertView not made here would fail the cast.
        this.view.setTag(this);
    }

    public static ViewBuilder create(Context context, View convertView, ViewGroup parent, String layoutName, int position) {
        ViewBuilder builder;
        if (convertView == null) {
            builder = new ViewBuilder(context, parent, layoutName);
        } else {
            // layoutName is ignored on reuse, so every convertView passed in must come from the
            // same layout.
            builder = (ViewBuilder) convertView.getTag();
        }
        builder.position = position;
        return builder;
    }

    public View findView(int viewId) {
        View child = views.get(viewId);
        if (child == null) {
            child = view.findViewById(viewId);
            // A null result is stored but reads back like a miss, so an id absent from the row is
            // searched again on every call.
            views.put(viewId, child);
        }
        return child;
    }

    public TextView findTextView(String idName) {
        return (TextView) findView(ResourceHelper.getInstance(context).getViewId(idName));
    }

    public ImageView findImageView(String idName) {
        return (ImageView) findView(ResourceHelper.getInstance(context).getViewId(idName));
    }

    public ViewBuilder setText(int viewId, CharSequence text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    public int getPosition() {
        return position;
    }

    public View build() {
        return view;
    }
}
