/*
 * Registration dialog for an account passed in through newInstance, where type "1" means phone and
 * "2" means email. onCreateView inflates the layout, reads the arguments, injects the views and
 * builds the tasks. A register tap starts a chain: checkRegisterLimit validates the input and runs
 * CheckRegisterLimitTask, a "100" there calls validateCode, and a "100" from VerifyCodeTask calls
 * doRegister. doRegister fills RegisterRequest and runs RegisterTask. Each request object is
 * created once in initTasks and refilled before every execute. An "isRegister" broadcast
 * re-enables the button that doRegister disables.
 */
package com.calvira.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.request.login.CheckRegisterLimitRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.BroadcastHelper;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.CloseableTextWatcher;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.widget.TimeTextView;
import com.calvira.sdk.constant.Constants;

public class RegisterFragment extends BaseDialogFragment
      implements View.OnClickListener {
   /**
    * Visibility flags flipped by the eye icons in onClick and passed to
    * ViewUtil.setPasswordVisible.
    */
   private boolean passwordVisible = false;
   private boolean rePasswordVisible = false;
   @ViewInject("iv_back")
   private ImageView ivBack;
   @ViewInject("tv_phone")
   private TextView phoneText;
   @ViewInject("et_password")
   private EditText etPassword;
   @ViewInject("iv_del_password")
   private ImageView ivDelPassword;
   @ViewInject("iv_show_password")
   private ImageView ivShowPassword;
   @ViewInject("et_re_password")
   private EditText etRePassword;
   @ViewInject("iv_del_re_password")
   private ImageView ivDelRePassword;
   @ViewInject("iv_show_re_password")
   private ImageView ivShowRePassword;
   @ViewInject("et_code")
   private EditText etCode;
   @ViewInject("ttv_get_code")
   private TimeTextView ttvGetCode;
   @ViewInject("cb_select_agreement")
   private CheckBox cbAgreement;
   @ViewInject("tv_user_agreement")
   private TextView tvUserAgreement;
   @ViewInject("tv_privacy_policy")
   private TextView tvPrivacyPolicy;
   @ViewInject("btn_register")
   private Button btnRegister;
   /**
    * Re-enables the register button that doRegister disables. It is registered in initTasks and
    * unregistered in onDestroyView.
    */
   private BroadcastReceiver registerReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         RegisterFragment.this.btnRegister.setEnabled(true);
      }
   };
   /**
    * "1" routes the account to phone fields and "2" to email fields; any other value sets neither.
    */
   private String type;
   private String account;
   private String areaCode;
   private CheckRegisterLimitTask checkLimitTask;
   private CheckRegisterLimitRequest checkLimitRequest;
   private RegisterTask registerTask;
   private RegisterRequest registerRequest;
   private VerifyCodeTask validCodeTask;
   private ValidVerifyCodeRequest validCodeRequest;
   private SendVerifyCodeTask sendCodeTask;
   private VerifyCodeRequest verifyCodeRequest;
   private BroadcastHelper broadcastHelper;
   /**
    * Set in initViews to "100" or "101" and copied into every send-code request.
    */
   private String smsCodeStatus;

   private void backToHome() {
      DialogManager.getInstance().closeRegisterDialog();
      // When popDialog yields null the home dialog is shown instead; otherwise nothing more
      // happens here.
      if (DialogManager.getInstance()
            .popDialog(ActivityStack.getInstance().getActivity()) == null) {
         DialogManager.getInstance()
               .showHomeDialog(ActivityStack.getInstance().getActivity());
      }
   }

   /**
    * The account goes to setPhone or setBindEmail depending on type, and typeId is always 2 here.
    * The countdown view was handed to SendVerifyCodeTask in initTasks.
    */
   private void sendVerifyCode() {
      if ("1".equals(this.type)) {
         this.verifyCodeRequest.setPhone(this.account);
      } else if ("2".equals(this.type)) {
         this.verifyCodeRequest.setBindEmail(this.account);
      }
      this.verifyCodeRequest.setTypeId(2);
      this.verifyCodeRequest.setSmsCodeStatus(this.smsCodeStatus);
      this.verifyCodeRequest.setAreaCode(this.areaCode);
      this.sendCodeTask.sendVerifyCode();
   }

   private void doRegister() {
      // Input is validated a second time here, and stricter: checkCodeVaild now applies to email
      // codes too, so an email code that passed the earlier non-empty check can still be rejected.
      String codeInfo = CheckUtil.checkCodeVaild(this.etCode.getText().toString().trim());
      if (!TextUtils.isEmpty(codeInfo)) {
         showMessage(codeInfo);
         return;
      }
      String password = this.etPassword.getText().toString().trim();
      String rePassword = this.etRePassword.getText().toString().trim();
      String passwordInfo = CheckUtil.checkPasswdVaild(password);
      String rePasswordInfo = CheckUtil.checkPasswdVaild(rePassword);
      if (!TextUtils.isEmpty(passwordInfo)) {
         showMessage(passwordInfo);
         return;
      }
      if (!TextUtils.isEmpty(rePasswordInfo)) {
         showMessage(rePasswordInfo);
         return;
      }
      if (!password.equals(rePassword)) {
         showMessage("两次密码输入不一致");
         return;
      }
      // Registration uses typeId 2 for phone and 10 for email, while the limit check always sends
      // 2. An unknown type leaves whatever the reused request already held.
      if ("1".equals(this.type)) {
         this.registerRequest.setTypeId(2);
         this.registerRequest.setBindMobileNo(this.account);
      } else if ("2".equals(this.type)) {
         this.registerRequest.setTypeId(10);
         this.registerRequest.setBindEmail(this.account);
      }
      this.registerRequest.setLoginPwd(password);
      // The account also serves as the login name, and the password fills both password fields.
      this.registerRequest.setLoginName(this.account);
      this.registerRequest.setYwPwd(password);
      this.registerRequest.setAreaCode(this.areaCode);
      // The session is cleared just before the task starts, so every register attempt begins
      // without a session.
      LoginManager.clearSession();
      this.registerTask.execute();
      // The button remains disabled until an "isRegister" broadcast arrives; no result code from
      // RegisterTask re-enables it.
      this.btnRegister.setEnabled(false);
   }

   private void readArguments() {
      Bundle args = this.getArguments();
      // Without arguments, account, areaCode and type stay null, and every type check later falls
      // through.
      if (args == null) {
         return;
      } else {
         this.account = args.getString("account");
         this.areaCode = args.getString("areaCode");
         this.type = args.getString("type");
      }
   }

   private void initTasks() {
      this.broadcastHelper = BroadcastHelper
            .getInstance(ActivityStack.getInstance().getActivity());
      // The receiver listens only for the "isRegister" action.
      this.broadcastHelper
            .registerReceiver(this.registerReceiver, new IntentFilter("isRegister"));
      this.checkLimitRequest = new CheckRegisterLimitRequest();
      ActionCallBack limitCallBack = new ActionCallBack() {
         @Override
         public void onActionResult(String statusCode, Object actionResult) {
            // "100" moves on to code validation. A failure with a String result shows it and hides
            // the loading view, and any other failure does nothing.
            if ("100".equals(statusCode)) {
               RegisterFragment.this.validateCode();
            } else if (actionResult instanceof String) {
               RegisterFragment.this.showMessage((String) actionResult);
               RegisterFragment.this.hideLoading();
            }
         }
      };
      this.checkLimitTask = new CheckRegisterLimitTask(
            ActivityStack.getInstance().getActivity(), this.checkLimitRequest, "注册中...",
            limitCallBack);
      this.registerRequest = new RegisterRequest();
      this.registerTask = new RegisterTask(ActivityStack.getInstance().getActivity(),
            this.registerRequest, "注册中...", new ActionCallBack() {
         @Override
         public void onActionResult(String code, Object obj) {
            // RegisterTask reports success as "101", not "100", and only then closes the dialog. A
            // "201" with a String shows the message.
            if ("101".equals(code)) {
               DialogManager.getInstance().closeRegisterDialog();
            } else if ("201".equals(code) && obj instanceof String) {
               RegisterFragment.this.showMessage((String) obj);
            }
         }
      });
      this.verifyCodeRequest = new VerifyCodeRequest();
      // ttvGetCode must already be injected at this point, which is why initTasks runs after
      // initViews.
      this.sendCodeTask = new SendVerifyCodeTask(ActivityStack.getInstance().getActivity(),
            this.verifyCodeRequest, "验证码获取中...", this.ttvGetCode, new ActionCallBack() {
         @Override
         public void onActionResult(String code, Object obj) {
            // Every result, success or failure, only hides the loading view.
            RegisterFragment.this.hideLoading();
         }
      });
      this.validCodeRequest = new ValidVerifyCodeRequest();
      this.validCodeTask = new VerifyCodeTask(ActivityStack.getInstance().getActivity(),
            this.validCodeRequest, "验证码检验中...", new ActionCallBack() {
         @Override
         public void onActionResult(String code, Object obj) {
            // A "100" validation result triggers doRegister, the last link of the chain. A failure
            // with a String is shown and the loading view hidden.
            if ("100".equals(code)) {
               RegisterFragment.this.doRegister();
            } else if (obj instanceof String) {
               RegisterFragment.this.showMessage((String) obj);
               RegisterFragment.this.hideLoading();
            }
         }
      });
   }

   private void initViews() {
      ResourceHelper.getInstance(ActivityStack.getInstance().getActivity())
            .injectViews(this.rootView, this);
      // The read-only account label is set only when an account was passed in.
      if (!TextUtils.isEmpty(this.account)) {
         this.phoneText.setText(this.account);
      }
      ViewUtil.setFocusable(new EditText[] { this.etPassword, this.etRePassword,
            this.etCode });
      this.etPassword.requestFocus();
      ViewUtil.configVerifyCodeBtn(ActivityStack.getInstance().getActivity(),
            this.ttvGetCode);
      // "100" selects a text code, anything else a voice code
      if ("100".equals(Constants.SMS_CODE_STATUS)) {
         this.ttvGetCode.setText("获取验证码");
         this.smsCodeStatus = "100";
      } else {
         this.ttvGetCode.setText("语音验证");
         this.smsCodeStatus = "101";
      }
   }

   private void showPrivacyPolicy() {
      DialogManager.getInstance()
            .pushDialog(ActivityStack.getInstance().getActivity(), this);
      DialogManager.getInstance()
            .showPrivacyPolicyDialog(ActivityStack.getInstance().getActivity());
   }

   private void showUserAgreement() {
      DialogManager.getInstance()
            .pushDialog(ActivityStack.getInstance().getActivity(), this);
      DialogManager.getInstance()
            .showUserAgreementDialog(ActivityStack.getInstance().getActivity());
   }

   /**
    * Mirrors bindListeners view by view.
    */
   @Override
   public void unbindListeners() {
      super.unbindListeners();
      this.ivBack.setOnClickListener(null);
      this.ivShowPassword.setOnClickListener(null);
      this.ivDelPassword.setOnClickListener(null);
      this.ivShowRePassword.setOnClickListener(null);
      this.ivDelRePassword.setOnClickListener(null);
      this.ttvGetCode.setOnClickListener(null);
      this.tvUserAgreement.setOnClickListener(null);
      this.tvPrivacyPolicy.setOnClickListener(null);
      this.btnRegister.setOnClickListener(null);
      this.etPassword.addTextChangedListener(null);
      this.etRePassword.addTextChangedListener(null);
   }

   // Checks the input, then asks the server whether this account may register;
   // on success the verify code is validated and the account registered.
   public void checkRegisterLimit() {
      // The agreement checkbox gates everything; nothing is validated or sent until it is ticked.
      if (!this.cbAgreement.isChecked()) {
         showMessage("请勾选《用户协议和隐私协议》即可进入游戏");
      } else {
         String code = this.etCode.getText().toString().trim();
         String codeInfo = "";
         // Phone codes go through checkCodeVaild, email codes only have to be non-empty, and any
         // other type skips the code check.
         if ("1".equals(this.type)) {
            codeInfo = CheckUtil.checkCodeVaild(code);
         } else if ("2".equals(this.type) && TextUtils.isEmpty(code)) {
            codeInfo = "请输入验证码";
         }
         if (!TextUtils.isEmpty(codeInfo)) {
            this.showMessage(codeInfo);
         } else {
            String password = this.etPassword.getText().toString().trim();
            String rePassword = this.etRePassword.getText().toString().trim();
            String passwordInfo = CheckUtil.checkPasswdVaild(password);
            String rePasswordInfo = CheckUtil.checkPasswdVaild(rePassword);
            if (!TextUtils.isEmpty(passwordInfo)) {
               this.showMessage(passwordInfo);
            } else if (!TextUtils.isEmpty(rePasswordInfo)) {
               this.showMessage(rePasswordInfo);
            } else if (!password.equals(rePassword)) {
               this.showMessage("两次密码输入不一致");
            } else {
               if ("1".equals(this.type)) {
                  this.checkLimitRequest.setBindMobileNo(this.account);
               } else if ("2".equals(this.type)) {
                  this.checkLimitRequest.setBindEmail(this.account);
               }
               // typeId is 2 here even for email accounts, unlike doRegister, which sends 10 for
               // email.
               this.checkLimitRequest.setTypeId(2);
               this.checkLimitRequest.setLoginPwd(password);
               this.checkLimitRequest.setLoginName(this.account);
               this.checkLimitRequest.setYwPwd(password);
               this.checkLimitRequest.setAreaCode(this.areaCode);
               // The result arrives in limitCallBack, built in initTasks, and a "100" continues to
               // validateCode.
               this.checkLimitTask.execute();
            }
         }
      }
   }

   public void validateCode() {
      String code = this.etCode.getText().toString().trim();
      if ("1".equals(this.type)) {
         this.validCodeRequest.setPhone(this.account);
      } else if ("2".equals(this.type)) {
         this.validCodeRequest.setBindEmail(this.account);
      }
      this.validCodeRequest.setKeyCode("");
      this.validCodeRequest.setCode(code);
      // The outcome goes to the validCodeTask callback, which calls doRegister on "100".
      this.validCodeTask.verifyCode();
   }

   @Override
   public void onClick(View v) {
      int id = v.getId();
      if (id == this.ivBack.getId()) {
         this.backToHome();
      } else if (v.getId() == this.ivShowPassword.getId()) {
         // XOR with true flips the flag on each tap, for example false to true and back to false.
         this.passwordVisible ^= true;
         ViewUtil.setPasswordVisible(ActivityStack.getInstance().getActivity(),
               this.etPassword, this.passwordVisible, this.ivShowPassword);
      } else if (id == this.ivDelPassword.getId()) {
         ViewUtil.clearInput(this.etPassword);
      } else if (v.getId() == this.ivShowRePassword.getId()) {
         this.rePasswordVisible ^= true;
         ViewUtil.setPasswordVisible(ActivityStack.getInstance().getActivity(),
               this.etRePassword, this.rePasswordVisible, this.ivShowRePassword);
      } else if (id == this.ivDelRePassword.getId()) {
         ViewUtil.clearInput(this.etRePassword);
      } else if (v.getId() == this.ttvGetCode.getId()) {
         this.sendVerifyCode();
      } else if (v.getId() == this.tvUserAgreement.getId()) {
         this.showUserAgreement();
      } else if (v.getId() == this.tvPrivacyPolicy.getId()) {
         this.showPrivacyPolicy();
      } else if (id == this.btnRegister.getId()) {
         // The mismatch is checked here with a plain toast, and checkRegisterLimit checks it again
         // through showMessage.
         String password = this.etPassword.getText().toString().trim();
         String rePassword = this.etRePassword.getText().toString().trim();
         if (password.equals(rePassword)) {
            this.checkRegisterLimit();
         } else {
            ToastUtil.showToast("两次密码输入不一致", ActivityStack.getInstance().getActivity());
         }
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
      this.rootView = ResourceHelper
            .getInstance(ActivityStack.getInstance().getActivity())
            .inflateLayout("dialog_register");
      // The arguments are read before initViews so the account label can be filled, and the views
      // are injected before initTasks hands ttvGetCode to the send-code task.
      this.readArguments();
      // The register page is tracked each time the view is created, not once per fragment
      // instance.
      EventReporter.EventReporterHolder.getInstance().trackRegisterPage();
      this.initViews();
      this.initTasks();
      return this.rootView;
   }

   @Override
   public void onDestroyView() {
      // Unregisters before the base teardown, so the receiver cannot fire into a destroyed view.
      this.broadcastHelper.unregisterReceiver(this.registerReceiver);
      super.onDestroyView();
   }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Back is consumed and routed to backToHome once, on key-up, while other keys return false
      // and keep their default handling.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         if (event.getAction() == KeyEvent.ACTION_UP) {
            this.backToHome();
         }
         return true;
      } else {
         return false;
      }
   }

   /**
    * The bundle keys match those read back in readArguments.
    */
   public static RegisterFragment newInstance(String account, String areaCode, String type) {
      Bundle args = new Bundle();
      args.putString("account", account);
      args.putString("areaCode", areaCode);
      args.putString("type", type);
      RegisterFragment fragment = new RegisterFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void bindListeners() {
      super.bindListeners();
      this.ivBack.setOnClickListener(this);
      this.ivShowPassword.setOnClickListener(this);
      this.ivDelPassword.setOnClickListener(this);
      this.ivShowRePassword.setOnClickListener(this);
      this.ivDelRePassword.setOnClickListener(this);
      this.ttvGetCode.setOnClickListener(this);
      this.tvUserAgreement.setOnClickListener(this);
      this.tvPrivacyPolicy.setOnClickListener(this);
      this.btnRegister.setOnClickListener(this);
      // Each watcher receives the clear icon that belongs to its own password field.
      this.etPassword.addTextChangedListener(new CloseableTextWatcher(this.ivDelPassword));
      this.etRePassword.addTextChangedListener(new CloseableTextWatcher(this.ivDelRePassword));
   }
}
