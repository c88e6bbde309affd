/*
 * Lists saved accounts as rows that each show one identifier and carry a delete button. Tapping
 * delete removes the account from the local store through UserInfoDao, drops it from the adapter's
 * list, refreshes the list and then tells the DeleteListener, so the caller reacts after the row
 * is already gone. Which identifier a row shows depends on preferMobile.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calvira.sdk.BindableAdapter;
import com.calvira.sdk.ResourceHelper;
import com.calvira.sdk.UserInfoDao;
import com.calvira.sdk.ViewBuilder;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.util.common.CheckUtil;

import java.util.List;

public class UserAccountAdapter extends BindableAdapter<UserInfo> {
    /**
     * Called last in the delete flow without a null check, so it must be set through
     * setDeleteListener before any delete button is tapped.
     */
    private DeleteListener deleteListener;
    /**
     * Stays false when the two-argument constructor is used.
     */
    private boolean preferMobile;

    public interface DeleteListener {
        void delete(UserInfo userInfo);
    }

    public UserAccountAdapter(Context context, List<UserInfo> objects) {
        super(context, objects);
    }

    public UserAccountAdapter(Context context, List<UserInfo> objects, boolean preferMobile) {
        super(context, objects);
        this.preferMobile = preferMobile;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public View createItemView(final int position, View contentView, ViewGroup parent) {
        final ViewBuilder builder = ViewBuilder.create(this.context, contentView, parent, "pop_option_item", position);
        UserInfo userInfo = this.items.get(position);
        // With preferMobile the mobile number is shown as is, even when it is empty. Otherwise the
        // order is mobile, then email, then login name: an account with no mobile but an email
        // shows the email, and one with neither shows the login name.
        if (this.preferMobile) {
            builder.setText(ResourceHelper.getInstance(this.context).getViewId("item_text"), userInfo.getBindMobileNo());
        } else if (!CheckUtil.checkNull(userInfo.getBindMobileNo())) {
            builder.setText(ResourceHelper.getInstance(this.context).getViewId("item_text"), userInfo.getBindMobileNo());
        } else if (CheckUtil.checkNull(userInfo.getBindEmail())) {
            builder.setText(ResourceHelper.getInstance(this.context).getViewId("item_text"), userInfo.getLoginName());
        } else {
            builder.setText(ResourceHelper.getInstance(this.context).getViewId("item_text"), userInfo.getBindEmail());
        }
        builder.findView(ResourceHelper.getInstance(this.context).getViewId("delImage")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoDao userInfoDao = new UserInfoDao(UserAccountAdapter.this.context);
                // The position is read from the builder at click time rather than from the
                // captured argument, so a recycled row deletes the item it currently shows.
                UserInfo delUserInfo = UserAccountAdapter.this.items.get(builder.getPosition());
                // The stored record is deleted by user number before the in-memory list changes,
                // and the DAO is closed straight after.
                userInfoDao.deleteByUserNo(delUserInfo.getUserNo());
                userInfoDao.close();
                // Removing by index shifts later items up; notifyDataSetChanged rebinds the rows
                // so their positions match the list again.
                UserAccountAdapter.this.items.remove(builder.getPosition());
                UserAccountAdapter.this.notifyDataSetChanged();
                UserAccountAdapter.this.deleteListener.delete(delUserInfo);
            }
        });
        return builder.build();
    }
}
