package com.calvira.sdk;

import android.content.res.Configuration;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.function.base.BaseMvpFragment;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoResponse;
import com.calvira.sdk.function.http.response.GiftDataResponse;
import com.calvira.sdk.function.http.response.GiftResponse;
import com.calvira.sdk.manager.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏礼包中心
 */
public class GiftCenterFragment extends BaseMvpFragment<GiftPresenter.GiftView, GiftPresenter>
        implements View.OnClickListener, GiftPresenter.GiftView {
    @ViewInject("list_view")
    private ListView listView;
    @ViewInject("gridView")
    private GridView gridView;
    private GiftListAdapter adapter;
    private List<GiftDataResponse> giftList = new ArrayList<>();

    @Override
    public void showGiftDetail(GiftResponse gift) {
        giftList = gift.getData();
        adapter = new GiftListAdapter(ActivityStack.getInstance().getActivity(), giftList);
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
        presenter.queryGiftDetail(ActivityStack.getInstance().getActivity(), Constants.selectedGamersRoleId);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showReceiveSuccess() {

    }

    @Override
    public void showRoleInfo(GetServerGameRoleInfoResponse roles) {

    }

    @Override
    protected GiftPresenter.GiftView createView() {
        return this;
    }

    @Override
    public void showGiftResult(GiftResponse giftResponse) {

    }

    @Override
    protected GiftPresenter createPresenter() {
        return new GiftPresenter();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initListeners();
        initView();
    }


}
