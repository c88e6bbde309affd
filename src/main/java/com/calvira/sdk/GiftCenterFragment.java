/*
 * Fragment that acts as the view for GiftPresenter and drives a chain of presenter calls. initView
 * asks for the player's roles, and showRoleInfo picks the role matching
 * Constants.selectedGamersRoleId and requests its gifts. showGiftDetail binds those gifts to a
 * list or a grid, an item click sends a receive request, and showReceiveSuccess queries the gift
 * info again. The fields role and receivingGift carry state between these callbacks, so a role
 * must be matched before any gift can be clicked.
 */
package com.calvira.sdk;

import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.function.base.BaseMvpFragment;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataListResponse;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoResponse;
import com.calvira.sdk.function.http.response.GiftDataResponse;
import com.calvira.sdk.function.http.response.GiftResponse;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏礼包中心：先取玩家的角色（未选角色时弹出角色选择），列出所选角色的礼包，点击礼包即领取
 */
public class GiftCenterFragment extends BaseMvpFragment<GiftPresenter.GiftView, GiftPresenter>
        implements View.OnClickListener, AdapterView.OnItemClickListener, GiftPresenter.GiftView {
    @ViewInject("list_view")
    private ListView listView;
    @ViewInject("gridView")
    private GridView gridView;
    private GiftListAdapter adapter;
    /**
     * The same list is handed to the adapter, so click positions index straight into it.
     */
    private List<GiftDataResponse> giftList = new ArrayList<>();
    /**
     * Set only by showRoleInfo on a match; it stays null until then.
     */
    private GetServerGameRoleInfoDataListResponse role;
    /**
     * Remembered at click time so showGiftResult can pick out the gift just received.
     */
    private GiftDataResponse receivingGift;

    @Override
    public void showGiftDetail(GiftResponse gift) {
        giftList = gift.getData();
        adapter = new GiftListAdapter(ActivityStack.getInstance().getActivity(), giftList);
        // Landscape shows the grid and portrait shows the list; the unused one is GONE, and both
        // share one adapter instance.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected String getLayoutName() {
        return "fragment_user_center_gift_center";
    }

    @Override
    protected void initView() {
        presenter.queryRoleInfo(ActivityStack.getInstance().getActivity());
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from whichever view is visible; both are backed by giftList.
        receivingGift = giftList.get(position);
        presenter.receiveGift(ActivityStack.getInstance().getActivity(), role, receivingGift);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showReceiveSuccess() {
        // Reads the role id from the role chosen earlier, which is set before any gift is listed
        // or clicked.
        presenter.queryGiftInfo(ActivityStack.getInstance().getActivity(), role.getGamersRoleId());
    }

    /**
     * The chosen role's gifts are listed; with no role chosen (or one no longer listed) the role
     * picker opens and its confirmation comes back here.
     */
    @Override
    public void showRoleInfo(final GetServerGameRoleInfoResponse roles) {
        for (GetServerGameRoleInfoDataListResponse item : roles.getData()) {
            // Matches each role's id against the selection held globally in Constants; the first
            // match wins and stops the loop.
            if (item.getGamersRoleId().equals(Constants.selectedGamersRoleId)) {
                role = item;
                presenter.queryGiftDetail(ActivityStack.getInstance().getActivity(), role.getGamersRoleId());
                return;
            }
        }
        // With no match the picker opens; its confirmation reruns this same matching over the same
        // roles list, so it succeeds only if the selection in Constants now matches one of them,
        // and otherwise the picker opens again.
        DialogManager.getInstance().showUserCenterGiftBindRoleDialog(ActivityStack.getInstance().getActivity(),
                roles.getData(), new RoleSelectDialog.RoleSelectListener() {
                    @Override
                    public void onConfirm() {
                        showRoleInfo(roles);
                    }
                });
    }

    @Override
    protected GiftPresenter.GiftView createView() {
        // The fragment implements GiftView itself, so the presenter talks back to this instance.
        return this;
    }

    @Override
    public void showGiftResult(GiftResponse giftResponse) {
        // The role's received gifts: the one just received shows its code.
        for (GiftDataResponse gift : giftResponse.getData()) {
            // Gifts are matched by id, and a toast appears for each match.
            if (gift.getId().equals(receivingGift.getId())) {
                showToast("领取成功，礼包码：" + gift.getGiftCode());
            }
        }
    }

    @Override
    protected GiftPresenter createPresenter() {
        return new GiftPresenter();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a rotation the listeners are reattached and the role query reruns, so the adapter
        // is rebuilt and the list-or-grid choice is redone for the new orientation.
        initListeners();
        initView();
    }


}
