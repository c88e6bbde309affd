/*
 * Checks the required order fields one by one and returns a message for the first one that fails.
 */
package com.calvira.sdk.util;

import android.text.TextUtils;

import com.calvira.sdk.http.request.BuildOrderRequest;

/**
 * 订单参数校验：返回第一个不合法字段的提示，合法时返回 ""
 */
public class OrderValidator {

    /**
     * Checks run in a fixed order starting with userNo. For example, an order missing both
     * loginName and productName reports only loginName. amount fails for 0 and for negatives. A
     * null request throws NullPointerException on the first check, and any non-empty result is an
     * error message.
     */
    public static String validate(BuildOrderRequest request) {
        if (TextUtils.isEmpty(request.getUserNo())) {
            return "userNo不能为空";
        }
        if (TextUtils.isEmpty(request.getLoginName())) {
            return "loginName不能为空";
        }
        if (TextUtils.isEmpty(request.getCompanyOrderNo())) {
            return "companyOrderNo不能为空";
        }
        if (request.getAmount() <= 0) {
            return "amount必须大于0";
        }
        if (TextUtils.isEmpty(request.getProductName())) {
            return "productName不能为空";
        }
        if (TextUtils.isEmpty(request.getCompanyServerName())) {
            return "companyServerName不能为空";
        }
        if (TextUtils.isEmpty(request.getGamersRoleId())) {
            return "gamersRoleId不能为空";
        }
        if (TextUtils.isEmpty(request.getGamersRole())) {
            return "gamersRole不能为空";
        }
        return "";
    }
}
