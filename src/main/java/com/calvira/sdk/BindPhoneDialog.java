/*
 * Runs the older bind-phone dialog on top of BindPhoneFragment. onNextClick checks the agreement
 * box, the number and the code, then asks validCodeTask to verify the code. onCodeVerified fills
 * bindPhoneRequest for the current user and starts bindTask, whose callback closes the bind
 * dialogs on "100" and may open the certification tips. The phone field set in onNextClick is the
 * number onCodeVerified binds, so verification must follow a passing onNextClick.
 */
package com.calvira.sdk;

import android.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.update.BindPhoneRequest;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ToastUtil;

import java.lang.reflect.Method;

@Deprecated
public class BindPhoneDialog extends BindPhoneFragment {

	private BindPhoneRequest bindPhoneRequest;
	private BindPhoneTask bindTask;

	/**
	 * Shows itself through showAllowingStateLoss, looked up by reflection, on the top activity's
	 * fragment manager, with the class's simple name as tag. If the lookup or the call throws, the
	 * trace is printed and no dialog is shown.
	 */
	@Override
	public void show(FragmentManager manager) {
		String tag = BindPhoneDialog.class.getSimpleName();
		try {
			Method show = this
					.getClass()
					.getMethod("showAllowingStateLoss", FragmentManager.class,
							String.class);
			show.invoke(this, ActivityStack.getInstance().getActivity()
					.getFragmentManager(), tag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The callback hides the loading view first. Any result other than "100" shows its data as a
	 * toast, and only when that data is a String.
	 */
	@Override
	protected void initTasks() {
		super.initTasks();
		bindPhoneRequest = new BindPhoneRequest();
		bindTask = new BindPhoneTask(ActivityStack.getInstance().getActivity(),
				bindPhoneRequest, "", new ActionCallBack() {
					@Override
					public void onActionResult(String actionType, Object data) {
						hideLoading();
						if ("100".equals(actionType)) {
							DialogManager.getInstance().popAndCloseDialog();
							DialogManager.getInstance()
									.closeThirdBindPhoneTipsDialog();
							DialogManager.getInstance()
									.closeThirdBindPhoneDialog();
							// Certification tips open only while status is "0"; their flag is true
							// when either tips switch is "100".
							if ("0".equals(Constants.certificationStatus)) {

								DialogManager
										.getInstance()
										.showThirdCertificationTipsDialog(
												ActivityStack.getInstance()
														.getActivity(),
												"100"
														.equals(Constants.CERTIFICATION_TIPS_SHOW_A)
														|| "100"
																.equals(Constants.CERTIFICATION_TIPS_SHOW_B));
							}
						} else {

							if (data instanceof String) {
								ToastUtil.showToast((String) data,
										ActivityStack.getInstance()
												.getActivity());
							}
						}
					}
				});
	}

	@Override
	protected void onNextClick() {
		if (!agreementCheckBox.isChecked()) {
			ToastUtil.showToast("请勾选《用户协议》！", ActivityStack.getInstance()
					.getActivity());
			return;
		}
		// Under "+86", "13812345678" passes and "2381234567" fails. Under another code, "91234567"
		// passes, while "9123-4567" or an empty field fails.
		phone = phoneInput.getText().toString().trim();
		// 只有 +86 的号码按大陆手机号校验，其他区号与 submitPhone 一样只要求全为数字
		if ("+86".equals(areaCodeText.getText().toString())
				? !phone.startsWith("1") || phone.length() != 11 : !phone.matches("\\d+")) {
			ToastUtil.showToast("请输入正确的手机号", ActivityStack.getInstance()
					.getActivity());
			return;
		}

		String codestr = codeInput.getText().toString().trim();
		String tips = CheckUtil.checkCodeVaild(codestr);
		if (!TextUtils.isEmpty(tips)) {
			ToastUtil.showToast(tips, ActivityStack.getInstance().getActivity());
			return;
		}

		validCodeRequest.setPhone(phone);
		validCodeRequest.setKeyCode("");
		validCodeRequest.setCode(codestr);
		validCodeTask.verifyCode();

	}

	@Override
	protected void onCodeSent(String result, Object data) {

	}

	/**
	 * Needs a logged-in user, since getUserNo is read from it directly; unbind goes as "1" and
	 * areaCode comes from the parent fragment.
	 */
	@Override
	protected void onCodeVerified(String result, Object data) {
		UserInfo user = LoginManager.getCurrentUserInfo();
		bindPhoneRequest.setUserNo(user.getUserNo());
		bindPhoneRequest.setPhone(phone);
		bindPhoneRequest.setUnbind("1");
		bindPhoneRequest.setAreaCode(areaCode);
		bindTask.start();
	}

	@Override
	public View getLayoutView() {
		return ResourceHelper.getInstance(
				ActivityStack.getInstance().getActivity()).inflateLayout(
				"dialog_bind_phone");
	}

	/**
	 * Closes this dialog, then pops the previous one from the dialog stack on the top activity.
	 */
	@Override
	protected void onBackClick() {
		DialogManager.getInstance().closeThirdBindPhoneDialog();
		DialogManager.getInstance().popDialog(
				ActivityStack.getInstance().getActivity());
	}

}
