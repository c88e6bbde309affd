/*
 * Drives a dialog where the user enters a phone number and area code, requests a verification code
 * and then checks it. What happens after each step is left to subclasses through onCodeSent,
 * onCodeVerified, onBackClick and onNextClick. onCreateView runs a fixed sequence: read the phone
 * argument, inject and configure the views, wire the area-code lists, then build the request tasks
 * and start loading area codes. submitPhone and verifyPhoneCode fill the shared request objects
 * from the inputs and start their tasks. Those tasks' callbacks hide loading and pass only a
 * result of "100" on to the subclass. The phone and areaCode fields are overwritten by each
 * submission and by each area pick.
 */
package com.calvira.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvira.sdk.adapter.AreaOptionAdapter;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.entity.DictArea;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.widget.TimeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：绑定手机号
 */
public abstract class BindPhoneFragment extends BaseDialogFragment implements View.OnClickListener {
	
	@ViewInject("iv_back")
	protected ImageView backImage;
	@ViewInject("ll_area_content")
	protected LinearLayout areaContent;
	@ViewInject("area_list")
	protected ListView areaListView;
	@ViewInject("ll_area")
	protected LinearLayout areaSelector;
	@ViewInject("tv_area_code")
	protected TextView areaCodeText;
	@ViewInject("et_phone")
	protected EditText phoneInput;
	@ViewInject("iv_del_phone")
	protected ImageView clearPhoneButton;
	@ViewInject("ll_base_line")
	private LinearLayout baseLine;
	@ViewInject("et_code")
	protected EditText codeInput;
	@ViewInject("ttv_get_code")
	protected TimeTextView getCodeButton;
	@ViewInject("btn_next")
	protected Button nextButton;
	@ViewInject("cb_select_agreement")
	protected CheckBox agreementCheckBox;
	@ViewInject("tv_user_agreement")
	protected TextView userAgreementText;
	@ViewInject("tv_privacy_policy")
	protected TextView privacyPolicyText;
	
	//需要传递的参数
	protected String phone;
	protected String areaCode;
	/**
	 * Set in initViewState from Constants.SMS_CODE_STATUS and copied into every send request by
	 * submitPhone.
	 */
	protected String smsCodeStatus;   //验证码发送方式 100:短信验证码  101:语音验证码
	/**
	 * Protected and not final, so a subclass can replace the default of 2 before submitPhone
	 * copies it into the request.
	 */
	protected int typeId = 2;
	/**
	 * Updated only when the send-code callback reports "100", and then to the phone value stored
	 * by the latest submitPhone.
	 */
	protected String lastCodeSentPhone = "";
	
	/* 区号选择面板 */
	private ListView popupAreaList;
	private List<DictArea> areaList;
	private AreaOptionAdapter areaAdapter;
	private PopupWindow areaPopup;
	private View popupView;
	
	/**
	 * These four are created in initTasks, so submitPhone and verifyPhoneCode must not run before
	 * onCreateView has finished.
	 */
	protected VerifyCodeRequest verifyCodeRequest;
	protected ValidVerifyCodeRequest validCodeRequest;
	protected SendVerifyCodeTask sendCodeTask;
	protected VerifyCodeTask validCodeTask;
	private AreaCodeLoader dictAreaTask;
	/**
	 * Every view wired here is dispatched by id in onClick, and unbindListeners clears the same
	 * set with null, so both lists must change together.
	 */
	@Override
	public void bindListeners() {
		super.bindListeners();
		ViewUtil.checkViewAndSetEvent(backImage, this);
		ViewUtil.checkViewAndSetEvent(clearPhoneButton, this);
		ViewUtil.checkViewAndSetEvent(getCodeButton, this);
		ViewUtil.checkViewAndSetEvent(userAgreementText, this);
		ViewUtil.checkViewAndSetEvent(privacyPolicyText, this);
		ViewUtil.checkViewAndSetEvent(nextButton, this);
		ViewUtil.checkViewAndSetEvent(areaSelector, this);
	}
	
	@Override
	public void unbindListeners() {
		super.unbindListeners();
		ViewUtil.checkViewAndSetEvent(backImage, null);
		ViewUtil.checkViewAndSetEvent(clearPhoneButton, null);
		ViewUtil.checkViewAndSetEvent(getCodeButton, null);
		ViewUtil.checkViewAndSetEvent(userAgreementText, null);
		ViewUtil.checkViewAndSetEvent(privacyPolicyText, null);
		ViewUtil.checkViewAndSetEvent(nextButton, null);
		ViewUtil.checkViewAndSetEvent(areaSelector, null);
	}
	
	protected abstract void onCodeSent(String result, Object data);
	
	protected abstract void onCodeVerified(String result, Object data);
	
	/**
	 * 隐藏区域选项悬浮窗
	 */
	protected void dismissAreaPopup(){
		// The popup is created lazily on the first showAreaPopup, so a call before that finds it
		// null and does nothing.
		if(areaPopup != null){
			areaPopup.dismiss();
		}
	}
	
	/**
	 * 提交手机号码
	 */
	protected void submitPhone(){
		// Checks run in order: empty phone, empty area, then for "+86" the CheckUtil rule and for
		// any other area digits only; the first failure shows a message and nothing is sent.
		String phoneNumber = phoneInput.getText().toString().trim();
		String areaText = areaCodeText.getText().toString();
		if(TextUtils.isEmpty(phoneNumber)){
			showMessage("绑定手机不能为空");
			return;
		}else if(TextUtils.isEmpty(areaText)){
			showMessage("必须选择一个区号");
			return;
		}else{
			if(!TextUtils.isEmpty(areaText)){
				// With "+86" a number that passes isPhoneNumberValid skips the digits-only check;
				// with area "+852", the input "12a4" fails at the regex instead.
				if(areaText.equals("+86") && !CheckUtil.isPhoneNumberValid(phoneNumber)){
					showMessage("请输入完整的手机号");
					return;
				}else{
					if(!phoneNumber.matches("\\d+")){
						showMessage("手机号必须全为数字");
						return;
					}
				}
			}
		}
		
		// Stores the trimmed number and the area code without its first character, so "+86"
		// becomes "86"; the send callback and subclasses read these fields.
		phone = phoneNumber;
		// 去掉区号前的 "+"
		areaCode = areaText.substring(1);
		
		// All four request fields are rewritten on every submit before the task runs, so the
		// request reflects only the latest input.
		verifyCodeRequest.setPhone(phone);
		verifyCodeRequest.setSmsCodeStatus(smsCodeStatus);
		verifyCodeRequest.setTypeId(typeId);
		verifyCodeRequest.setAreaCode(areaCode);
		// The outcome arrives in the sendCodeTask callback built in initTasks, not here.
		sendCodeTask.sendVerifyCode();
	}

	/**
	 * 点击返回
	 */
	protected abstract void onBackClick();
	
	/**
	 * 点击下一步
	 */
	protected abstract void onNextClick();

	/**
	 * 校验输入的手机号和验证码，记下手机号与区号后向服务器核对验证码，结果交给 onCodeVerified
	 */
	protected void verifyPhoneCode() {
		// Unlike submitPhone, the phone is checked only for emptiness and the area text is not
		// checked; checkCodeVaild returns a non-empty message when the code fails.
		String phoneNumber = phoneInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {
			showMessage("请输入手机号");
			return;
		}
		String tips = CheckUtil.checkCodeVaild(code);
		if (!TextUtils.isEmpty(tips)) {
			showMessage(tips);
			return;
		}
		phone = phoneNumber;
		// 去掉区号前的 "+"
		areaCode = areaCodeText.getText().toString().substring(1);
		validCodeRequest.setPhone(phone);
		validCodeRequest.setKeyCode("");
		validCodeRequest.setCode(code);
		// The outcome is handled in the validCodeTask callback: "100" goes to onCodeVerified, and
		// otherwise a String payload is shown as a message.
		validCodeTask.verifyCode();
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Loading is also hidden in onResume and initViewState, so the dialog shows no loading
		// indicator at any of these points.
		hideLoading();
	}

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Each branch compares the clicked id with a bound view's id from ViewUtil.getViewId, and
		// the first match wins.
		int id = v.getId();
		if(id == ViewUtil.getViewId(backImage)){
			onBackClick();
		}else if(id == ViewUtil.getViewId(clearPhoneButton)){
			ViewUtil.clearInput(this.phoneInput);
		}else if(id == ViewUtil.getViewId(getCodeButton)){
			// 验证手机号码
			submitPhone();
		}else if(id == ViewUtil.getViewId(this.nextButton)){
			onNextClick();
		}else if(id == ViewUtil.getViewId(userAgreementText)){
			// Pushes this dialog onto DialogManager for the current activity before the agreement
			// dialog opens; the privacy branch does the same.
			DialogManager.getInstance().pushDialog(ActivityStack.getInstance().getActivity(), this);
			DialogManager.getInstance().showUserAgreementDialog(ActivityStack.getInstance().getActivity());
		}else if(id == ViewUtil.getViewId(privacyPolicyText)){
			DialogManager.getInstance().pushDialog(ActivityStack.getInstance().getActivity(), this);
			DialogManager.getInstance().showPrivacyPolicyDialog(ActivityStack.getInstance().getActivity());
		}else if(id == ViewUtil.getViewId(areaSelector)){
			//点击区号，弹出选择框
			showAreaPopup();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A layout from the subclass's getLayoutView takes priority, and the bundled
		// "dialog_bind_phone" layout is inflated only when it returns null.
		rootView = getLayoutView();
		if(rootView == null){
			rootView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("dialog_bind_phone");
		}
		// Order matters: phone must be read before initViewState copies it into the input, views
		// must be injected before initAreaList sets adapters on them, and initTasks comes last
		// because the send task is built around getCodeButton.
		readPhoneArgument();
		initViewState();
		initAreaList();
		initTasks();
		return rootView;
	}
	
	private void readPhoneArgument() {
		Bundle bundle = getArguments();
		if(bundle == null) return;
		// A missing bundle leaves phone as it was, so the input is not prefilled.
		phone = bundle.getString("phone");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		hideLoading();
	}
	
	protected void initViewState(){
		// Injection fills the @ViewInject fields from rootView, and every later line here and in
		// initAreaList depends on it.
		ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).injectViews(rootView, this);
		ViewUtil.setFocusable(phoneInput, codeInput);
		phoneInput.requestFocus();
		CheckUtil.inputFilterSpace(phoneInput, codeInput);
		phoneInput.addTextChangedListener(new CloseableTextWatcher(clearPhoneButton));
		ViewUtil.configVerifyCodeBtn(ActivityStack.getInstance().getActivity(), getCodeButton);
		
		// The popup content is inflated once here and reused by every showAreaPopup; popupAreaList
		// is looked up inside it, not in rootView.
		popupView = ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).inflateLayout("pop_area_options");
		popupAreaList = (ListView) ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).findView(popupView, "area_list");
		
		//区分短信验证码和语音验证码
		if("100".equals(Constants.SMS_CODE_STATUS)){
			getCodeButton.setText("获取验证码");
			smsCodeStatus = "100";
		}else{
			getCodeButton.setText("语音验证");
			smsCodeStatus = "101";
		}
		
		areaContent.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(phone)) {
			phoneInput.setText(phone);
		}
		hideLoading();
	}
	
	protected void initAreaList(){
		areaList = new ArrayList<DictArea>();
		areaAdapter = new AreaOptionAdapter(ActivityStack.getInstance().getActivity(), areaList);
		areaListView.setAdapter(areaAdapter);
		
		// areaList and areaAdapter are reassigned here, so both fields end up referring to the
		// popup's pair. The item click and the area loader work on that pair, while areaListView
		// keeps the first adapter.
		areaList = new ArrayList<DictArea>();
		areaAdapter = new AreaOptionAdapter(ActivityStack.getInstance().getActivity(), areaList);
		popupAreaList.setAdapter(areaAdapter);
		popupAreaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			/*
			 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the popup adapter; the chosen code is stored without "+" and
				// shown with it, the form that submitPhone and verifyPhoneCode strip again.
				DictArea area = (DictArea) areaAdapter.getItem(position);
				areaCode = area.getAreaCode();
				areaCodeText.setText("+" + areaCode);
				
				dismissAreaPopup();
			}
		});
	}
	
	protected void showAreaPopup(){
		if(areaPopup == null){
			// Built only once: its width is taken from baseLine at the first show and its height
			// is 140 dp in pixels, so later layout changes do not resize it.
			areaPopup = new PopupWindow(popupView, baseLine.getWidth(), ScreenUtil.dip2px(ActivityStack.getInstance().getActivity(), 140.0F), true);
			areaPopup.setOutsideTouchable(true);
			areaPopup.setBackgroundDrawable(ResourceHelper.getInstance(ActivityStack.getInstance().getActivity()).getDrawable("yl_bg_transparent"));
			areaPopup.setFocusable(true);
		}
		areaPopup.showAsDropDown(baseLine, 0, 0);
		// Refreshes the list on every open, so areas loaded since the last show appear.
		areaAdapter.notifyDataSetChanged();
	}
	
	public abstract View getLayoutView();
	
	protected void initTasks(){
		verifyCodeRequest = new VerifyCodeRequest();
		// Each task gets the activity, its shared request object and a loading text; the send task
		// also gets getCodeButton, which initViewState has already configured.
		sendCodeTask = new SendVerifyCodeTask(ActivityStack.getInstance().getActivity(), verifyCodeRequest, "验证码获取中...", getCodeButton, new ActionCallBack() {
			@Override
			public void onActionResult(String result, final Object data) {
				hideLoading();
				// Only result "100" records lastCodeSentPhone and reaches onCodeSent; other
				// results only hide loading.
				if ("100".equals(result)) {
					lastCodeSentPhone = phone;
					onCodeSent(result, data);
				}
			}
		});
		validCodeRequest = new ValidVerifyCodeRequest();
		validCodeTask = new VerifyCodeTask(ActivityStack.getInstance().getActivity(), validCodeRequest, "验证码检验中...", new ActionCallBack() {
			@Override
			public void onActionResult(String result, final Object data) {
				hideLoading();
				if ("100".equals(result)) {
					onCodeVerified(result, data);
				} else {
					if(data instanceof String) {
						showMessage((String) data);
					}
				}
			}
		});
		// The loader runs as soon as it is created; a null or empty list leaves the current areas
		// untouched.
		dictAreaTask = new AreaCodeLoader(ActivityStack.getInstance().getActivity(), new BaseRequest(), "", new ActionCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onActionResult(String result, Object data) {
				List<DictArea> list = (List<DictArea>) data;
				if(list != null && list.size() > 0){
					areaList.clear();
					areaList.addAll(list);
					areaAdapter.notifyDataSetChanged();
				}
			}
		});
		dictAreaTask.executeRequest();
	}
	
}
