/*
 * Binds each GiftDataResponse in the list to one row of the "item_gift_list" layout, filling its
 * name and code views by resource-id lookups.
 */
package com.calvira.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calvira.sdk.function.http.response.GiftDataResponse;

import java.util.List;

/**
 * 礼包列表：每行显示游戏名和礼包码（列表和网格共用）
 */
public class GiftListAdapter extends BindableAdapter<GiftDataResponse> {

    public GiftListAdapter(Context context, List<GiftDataResponse> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        // The row comes from ViewBuilder, which is given convertView so a recycled row can be
        // passed along.
        ViewBuilder builder = ViewBuilder.create(context, convertView, parent, "item_gift_list", position);
        GiftDataResponse gift = items.get(position);
        builder.setText(ResourceHelper.getInstance(context).getViewId("tv_gift_name"), gift.getGameName());
        builder.setText(ResourceHelper.getInstance(context).getViewId("tv_gift_code"), gift.getGiftCode());
        return builder.build();
    }
}
