/*
 * Fills each row of the pop_area_option_item layout from a DictArea, putting getAreaCname into
 * tv_country and the area code into tv_area_code.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calvira.sdk.BindableAdapter;
import com.calvira.sdk.ResourceHelper;
import com.calvira.sdk.ViewBuilder;
import com.calvira.sdk.entity.DictArea;

import java.util.List;

public class AreaOptionAdapter extends BindableAdapter<DictArea> {
    public AreaOptionAdapter(Context context, List<DictArea> objects) {
        super(context, objects);
    }

    @Override
    public View createItemView(final int position, View contentView, ViewGroup parent) {
        // The builder is created for this position, so the returned row, recycled or new, is bound
        // to items[position].
        ViewBuilder builder = ViewBuilder.create(this.context, contentView, parent, "pop_area_option_item", position);
        DictArea dictArea = this.items.get(position);
        builder.setText(ResourceHelper.getInstance(this.context).getViewId("tv_country"), dictArea.getAreaCname());
        // The code is prefixed with a plus sign, so an area code of 86 is shown as +86.
        builder.setText(ResourceHelper.getInstance(this.context).getViewId("tv_area_code"), "+" + dictArea.getAreaCode());
        return builder.build();
    }
}
