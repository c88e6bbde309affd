/*
 * Builds list rows for role choices from GetServerGameRoleInfoDataListResponse items, putting each
 * item's getGamersRole value into the tv_country view of the pop_act_code_item layout, the same
 * layout the server list uses.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calvira.sdk.BindableAdapter;
import com.calvira.sdk.ResourceHelper;
import com.calvira.sdk.ViewBuilder;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataListResponse;

import java.util.List;

public class ServerRoleAdapter extends BindableAdapter<GetServerGameRoleInfoDataListResponse> {
    public ServerRoleAdapter(Context context, List<GetServerGameRoleInfoDataListResponse> objects) {
        super(context, objects);
    }

    @Override
    public View createItemView(final int position, View contentView, ViewGroup parent) {
        ViewBuilder builder = ViewBuilder.create(this.context, contentView, parent, "pop_act_code_item", position);
        // Starts as an empty string so a null or empty role gives a blank row; TextUtils.isEmpty
        // treats both null and "" as empty, and setText never receives null.
        String role = "";
        if (!TextUtils.isEmpty(this.items.get(position).getGamersRole())) {
            role = this.items.get(position).getGamersRole();
        }
        // The id is tv_country because that is the text view this shared layout provides, even
        // though the text here is a role.
        builder.setText(ResourceHelper.getInstance(this.context).getViewId("tv_country"), role);
        return builder.build();
    }
}
