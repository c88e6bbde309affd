/*
 * Shows the local device model at the top and asks GetUserDevicePresenter for the account's
 * devices as soon as the view is set up. The presenter reports back through
 * onGetUserDeviceSuccess, which turns the loosely typed data into one text row per device for a
 * plain ListView. BaseMvpFragment wires presenter and view together through createPresenter and
 * createView.
 */
package com.calvira.sdk;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.sdk.function.base.BaseMvpFragment;
import com.calvira.sdk.function.http.response.GetUserDeviceResponse;
import com.calvira.sdk.function.usercenter.view.XjToolbarView;
import com.calvira.sdk.util.common.TelephoneUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 登录管理（用户中心页面 14）：本机与账号登录过的设备。
 */
public class LoginDeviceFragment extends BaseMvpFragment<GetUserDevicePresenter.GetUserDeviceView, GetUserDevicePresenter>
        implements GetUserDevicePresenter.GetUserDeviceView {

    @ViewInject("tool_bar")
    XjToolbarView toolBar;
    @ViewInject("tv_current_device")
    TextView currentDeviceText;
    @ViewInject("lv_devices")
    ListView deviceList;

    @Override
    protected String getLayoutName() {
        return "fragment_xj_login_device";
    }

    @Override
    protected void initView() {
        toolBar.setTitle("登陆管理");
        currentDeviceText.setText("本机：" + TelephoneUtil.getDeviceModel());
        presenter.fetchUserDevice(getActivity());
    }

    @Override
    protected void initListeners() {
    }

    /**
     * The server's data is a device or a list of devices; each is shown as one row of its values.
     */
    @Override
    public void onGetUserDeviceSuccess(GetUserDeviceResponse response) {
        // The reply can arrive after the fragment has left its activity, and the adapter needs
        // one; the list then stays as it was.
        if (getActivity() == null) {
            return;
        }
        List<String> rows = new ArrayList<>();
        Object data = response.getData();
        // Null data gives an empty list, which still replaces the adapter.
        if (data instanceof List) {
            for (Object device : (List<?>) data) {
                rows.add(describe(device));
            }
        } else if (data != null) {
            rows.add(describe(data));
        }
        deviceList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    /**
     * Map values are joined with two spaces in the map's own order, so {model=X, time=T} gives "X
     * T"; anything else, null included, becomes String.valueOf.
     */
    private String describe(Object device) {
        if (!(device instanceof Map)) {
            return String.valueOf(device);
        }
        StringBuilder text = new StringBuilder();
        for (Object value : ((Map<?, ?>) device).values()) {
            if (text.length() > 0) {
                text.append("  ");
            }
            text.append(value);
        }
        return text.toString();
    }

    @Override
    protected GetUserDevicePresenter createPresenter() {
        return new GetUserDevicePresenter();
    }

    @Override
    protected GetUserDevicePresenter.GetUserDeviceView createView() {
        return this;
    }
}
