/*
 * Dialog fragment that lets the player pick one game role from a server/role list and commit it as
 * the globally selected role. newInstance passes the list through the fragment arguments, and
 * onCreateView reads it back, injects the views and builds a popup list over it. Tapping the
 * server row opens that popup, and picking an item updates the shown server, the role and the
 * pending id. Confirm copies the pending id into Constants.selectedGamersRoleId, notifies the
 * listener and closes the dialog through DialogManager.
 */
package com.calvira.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvira.sdk.adapter.ServerNameAdapter;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataListResponse;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.StringUtils;

import java.io.Serializable;
import java.util.List;

public class RoleSelectDialog extends BaseDialogFragment implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject("tv_role")
	private TextView roleText;
	@ViewInject("tv_server")
	private TextView serverText;
	@ViewInject("ll_server")
	private LinearLayout serverLayout;
	@ViewInject("tv_confirm")
	private TextView confirmText;
	@ViewInject("tv_cancle")
	private TextView cancelText;

	private ServerNameAdapter roleAdapter;
	private PopupWindow popupWindow;
	private View popupView;
	private ListView serverListView;
	List<GetServerGameRoleInfoDataListResponse> roleList;
	public RoleSelectListener callback;
	
	/**
	 * Pending role id, set by the preselection in initViews and by item picks; it reaches
	 * Constants.selectedGamersRoleId only on confirm, and it stays empty if nothing matched or was
	 * picked.
	 */
	private String selectRoleId = "";

	/**
	 * Only the list travels in the arguments bundle, so at run time it must be Serializable or the
	 * cast throws ClassCastException; the listener is set on the instance directly.
	 */
	public static RoleSelectDialog newInstance(List<GetServerGameRoleInfoDataListResponse> roleList, RoleSelectListener callback){
		Bundle bundle = new Bundle();
		bundle.putSerializable("role_list", (Serializable) roleList);
		RoleSelectDialog dialog = new RoleSelectDialog();
		dialog.setConfirmListener(callback);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("dialog_user_center_gift_bind_role");
		// The list must be loaded before initViews, which builds the adapter from it and searches
		// it for the preselected role.
		loadRoleList();
		initViews();
		setupDefaults();
		return rootView;
	}

	private void loadRoleList(){
		Bundle bundle = getArguments();
		if (bundle == null)
			return ;
		roleList = (List<GetServerGameRoleInfoDataListResponse>) bundle.getSerializable("role_list");
	}

	private void initViews(){
		// Fills the @ViewInject-annotated fields from rootView; the text views and the layout used
		// below and in the listener methods come from this step.
		ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).injectViews(rootView, this);
		popupView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("pop_options");
		serverListView = (ListView) ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(popupView, "list");
		serverListView.setOnItemClickListener(this);
		roleAdapter = new ServerNameAdapter(ActivityStack.getInstance().getActivity(), roleList);
		serverListView.setAdapter(roleAdapter);
		// Preselects the role whose id equals the stored global selection; the loop does not stop
		// at a match, so if ids repeat the last match wins.
		if (!StringUtils.isNull(Constants.selectedGamersRoleId)){
			if (roleList != null && roleList.size() > 0){
				GetServerGameRoleInfoDataListResponse role = null;
				for (int i = 0; i < roleList.size(); i ++){
					role = roleList.get(i);
					if (Constants.selectedGamersRoleId.equals(role.getGamersRoleId())){
						serverText.setText(role.getServerName());
						roleText.setText(role.getGamersRole());
						selectRoleId = role.getGamersRoleId();
					}
				}
			}
		}
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		serverLayout.setOnClickListener(this);
		confirmText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
	}
	
	@Override
	public void unbindListeners() {
		super.unbindListeners();
		serverLayout.setOnClickListener(null);
		confirmText.setOnClickListener(null);
		cancelText.setOnClickListener(null);
	}

	private void setupDefaults(){};

	/**
	 * 设置监听
	 */
	private void setConfirmListener(RoleSelectListener listener){
		callback = listener;
	}

	private void dismissPopup() {
		if (popupWindow != null)
			popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == serverLayout.getId()) {
			showPopup(popupView, serverLayout, roleAdapter);
		} else if (id == confirmText.getId()){
			// Stored even when no role was selected, in which case the empty string replaces the
			// previous global selection.
			Constants.selectedGamersRoleId = selectRoleId;
			if (callback != null)
				callback.onConfirm();
			DialogManager.getInstance().closeUserCenterGiftBindRoleDialog();
		} else if (id == cancelText.getId()){
			DialogManager.getInstance().closeUserCenterGiftBindRoleDialog();
		}
	}
	
	private void showPopup(View view, LinearLayout anchor,
			ServerNameAdapter adapter) {
		// The popup is built once and reused; its width is fixed from the anchor's width at first
		// display plus 5dp, and its height is 160dp.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(view,
					anchor.getWidth() + ScreenUtil.dip2px(ActivityStack.getInstance().getActivity(), 5), ScreenUtil.dip2px(ActivityStack.getInstance().getActivity(), 160), true);
			popupWindow.setOutsideTouchable(true);
			// A background drawable is set together with setOutsideTouchable so that touches
			// outside the popup dismiss it.
			popupWindow.setBackgroundDrawable(ResourceHelper.getInstance(ActivityStack.getInstance().getActivity())
					.getDrawable("yl_bg_transparent"));
			popupWindow.setFocusable(true);
		}
		
		popupWindow.showAsDropDown(anchor, 0, ScreenUtil.dip2px(ActivityStack.getInstance().getActivity(), 5));
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes roleList directly because the adapter was built over the same list; the
		// pick stays pending until confirm.
		GetServerGameRoleInfoDataListResponse role = roleList.get(position);
		if (role != null){
			serverText.setText(role.getServerName());
			roleText.setText(role.getGamersRole());
			selectRoleId = role.getGamersRoleId();
		}
		dismissPopup();
	}

	public interface RoleSelectListener{
		void onConfirm();
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Back closes this dialog and returns to the home dialog, consuming the event; other keys
		// fall through to default handling.
		switch (keyCode){
			case KeyEvent.KEYCODE_BACK:
				DialogManager.getInstance().closeUserCenterGiftBindRoleDialog();
				DialogManager.getInstance().showHomeDialog(ActivityStack.getInstance().getActivity());
				return true;
			default:
				break;
		}
		return false;
	}
}
