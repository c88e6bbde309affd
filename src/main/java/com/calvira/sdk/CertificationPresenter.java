/*
 * Checks real-name input and sends it for the current user, either to submit it (submitRealName)
 * or to check it (checkRealName). Both build the same CertificationRequest from LoginManager's
 * current user and differ only in URL and in which reply codes count as certified. A certified
 * reply updates the view, the global Constants.certificationStatus and the user's own flag.
 * Anything else goes through onFailure with the server's message.
 */
package com.calvira.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.base.BasePresenter;
import com.calvira.sdk.function.base.BaseView;
import com.calvira.sdk.http.request.update.CertificationRequest;
import com.calvira.sdk.manager.LoginManager;
import com.google.gson.Gson;

public class CertificationPresenter extends BasePresenter<CertificationPresenter.CertificationView> {


    /**
     * An empty name or ID shows a toast and sends nothing, and the name is checked before the ID.
     */
    public void submitRealName(Context context, String realName, String cardId) {
        if (TextUtils.isEmpty(realName)) {
            view.showToast("真实姓名不能为空！");
            return;
        }

        if (TextUtils.isEmpty(cardId)) {
            view.showToast("请输入证件号！");
            return;
        }
        final UserInfo userInfo = LoginManager.getCurrentUserInfo();
        CertificationRequest request = new CertificationRequest();
        request.setRealName(realName);
        request.setIdCode(cardId);
        request.setCheckType("1");
        request.setUserNo(userInfo.getUserNo());
        request.setLoginNames(userInfo.getLoginName());
        // The login name fills both loginNames and loginName.
        request.setLoginName(userInfo.getLoginName());

        requestData(context, ApiClient.certificationUrl, request, new PlatformHttpClient.HttpCallback() {

            /* 实名认证成功 */
            @Override
            public void onSuccess(int code, String responseString) {
                // 与 checkRealName 相同：只有 100、104、105 为认证通过，其他 1xx 回复（如 101）为未通过
                if (code != 100 && code != 104 && code != 105) {
                    // Rejected codes parse the body as BaseResponse and pass its msg through
                    // onFailure, so a rejection and a transport failure look the same to the view;
                    // for example, code 101 clears certified and toasts the server text.
                    onFailure(null, new Gson().fromJson(responseString, BaseResponse.class).getMsg());
                    return;
                }
                view.showToast("实名认证成功");
                view.setCertified(true);
                // Sets both the global status and the UserInfo fetched when the request was built.
                Constants.certificationStatus = "1";
                userInfo.setIsCertification("1");
            }

            /* 认证失败,返回信息 */
            @Override
            public void onFailure(Throwable error, String msg) {
                // Both network errors and rejected codes land here, and error is null on the
                // rejected-code path.
                view.setCertified(false);
                view.showToast(msg);
            }

        });
    }


    /**
     * 提交用户的实名认证信息
     *
     * @param context
     */
    public void checkRealName(Context context, String realName, final String cardId) {

        // 验证输入
        if (TextUtils.isEmpty(realName)) {
            view.showToast("真实姓名不能为空！");
            return;
        }

        if (TextUtils.isEmpty(cardId)) {
            view.showToast("请输入证件号！");
            return;
        }
        final UserInfo userInfo = LoginManager.getCurrentUserInfo();
        CertificationRequest request = new CertificationRequest();
        request.setRealName(realName);
        request.setIdCode(cardId);
        request.setCheckType("1");
        request.setUserNo(userInfo.getUserNo());
        request.setLoginNames(userInfo.getLoginName());
        request.setLoginName(userInfo.getLoginName());

        requestData(context, ApiClient.certificationCheckUrl, request, new PlatformHttpClient.HttpCallback() {

            /* 查询实名认证结果 */
            @Override
            public void onSuccess(int code, String responseString) {
                // 认证结果有效时更新认证状态
                boolean success = false;
                // Unlike submitRealName, code 100 counts only with a non-null body, while 104 and
                // 105 count regardless; for example, 100 with a body passes and 100 with null does
                // not.
                if ((code == 100 && responseString != null) || code == 104 || code == 105) {
                    success = true;
                }
                if (success) {
                    view.showToast("实名认证成功");
                    view.setCertified(true);
                    Constants.certificationStatus = "1";
                    userInfo.setIsCertification("1");
                } else {
                    onFailure(null, new Gson().fromJson(responseString, BaseResponse.class).getMsg());
                }
            }

            /* 认证失败,返回信息 */
            @Override
            public void onFailure(Throwable error, String msg) {
                view.setCertified(false);
                view.showToast(msg);
            }

        });
    }


    /**
     * The view contract adds certified state on top of BaseView, which supplies the showToast used
     * above.
     */
    public interface CertificationView extends BaseView {

        void setCertified(boolean isCertificated);

    }
}
