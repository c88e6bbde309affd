/*
 * List adapter for the user center. Each row shows the item's name, with the item's icon on the
 * left and a right-hand drawable. Type 6 rows can show an unread badge, and the identity row of
 * type 2 greys out once the user is certified. A click listener built per row routes by item type
 * either to an ActivityController page code or to a PendingDialogAction name followed by
 * openTargetPage.
 */
package com.calvira.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.function.http.response.XJUserCenterMainItem;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.util.common.ViewUtil;

import java.util.List;

/**
 * 用户中心列表
 */

public class UserCenterAdapter extends BindableAdapter<XJUserCenterMainItem> {

    public UserCenterAdapter(Context context, List<XJUserCenterMainItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        ViewBuilder builder = ViewBuilder.create(context, convertView, parent, "item_xj_user_center_main", position);
        TextView itemTitle = builder.findTextView("tv_name");
        ImageView iconNews = builder.findImageView("iv_customer_msg");
        XJUserCenterMainItem item = items.get(position);
        final int type = item.getType();
        itemTitle.setText(item.getName());
        setCompoundIcons(itemTitle, item.getFileName());
        // 判断是否有未读消息
        if (6 == type && "100".equals(Constants.CUSTOM_SERVICE_STATUS) && "100".equals(Constants.CIM_RED_DOT_PERSONAL_CENTER_STATUS) ) {
            iconNews.setVisibility(OnlineTimer.unreadMessageCount > 0 ? View.VISIBLE : View.GONE);
        } else {
            iconNews.setVisibility(View.GONE);
        }
        if (type == 2) {
            // 已认证则不可再次进行身份认证
            boolean isCertified = LoginManager.getCurrentUserInfo().getIsCertification().equals("1");
            itemTitle.setEnabled(!isCertified);
            itemTitle.setTextColor(Color.parseColor(isCertified ? "#999999" : "#333333"));
        } else {
            // A reused row may come from a certified identity row.
            itemTitle.setEnabled(true);
            itemTitle.setTextColor(Color.parseColor("#333333"));
        }

        // type is captured per row. Type 2 checks certification again at click time, since the
        // status can change after the row was drawn. Types 3, 7 and 9 set a pending action name
        // before openTargetPage. Types outside 1 to 9 do nothing.
        builder.build().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == type) {
                    ViewUtil.onClickBindPhone(context);
                } else if (2 == type) {
                    if (!LoginManager.getCurrentUserInfo().getIsCertification().equals("1")) {
                        ActivityController.startActivity(context, 12);
                    }
                } else if (3 == type) {
                    PendingDialogAction.pendingAction = "FindPassword";
                    ActivityController.openTargetPage();
                } else if (4 == type) {
                    ActivityController.startActivity(context, 14);
                } else if (5 == type) {
                    ActivityController.startActivity(context, 16);
                } else if (6 == type) {
                    ActivityController.startActivity(context, 15);
                } else if (7 == type) {
                    PendingDialogAction.pendingAction = "speed";
                    ActivityController.openTargetPage();
                } else if(8 == type) {
                    ActivityController.startActivity(context, 19);
                } else if(9 == type) {
                    PendingDialogAction.pendingAction = "privacyPolicy";
                    ActivityController.openTargetPage();
                }
            }
        });
        return builder.build();
    }

    private void setCompoundIcons(TextView itemTitle, String iconName) {
        Drawable left = ResourceHelper.getInstance(context).getDrawable(iconName);
        Drawable right;
        // The array holds left, top, right and bottom, so index 2 is the current right drawable.
        Drawable[] compoundDrawables = itemTitle.getCompoundDrawables();
        if (compoundDrawables.length > 3) {
            right = compoundDrawables[2];
        } else {
            right = ResourceHelper.getInstance(context).getDrawable("ic_xj_more");
            // The fallback arrow takes the left icon's intrinsic size.
            right.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        }

        // setCompoundDrawables draws with each drawable's current bounds, so the left icon is
        // sized before it is set.
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        itemTitle.setCompoundDrawables(left, null, right, null);
    }
}
