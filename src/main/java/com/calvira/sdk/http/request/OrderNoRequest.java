/*
 * Order-status lookup that holds companyOrderNo as a public field with no accessors.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.BaseRequest;

/**
 * 订单状态查询请求
 */
public class OrderNoRequest extends BaseRequest {
    public String companyOrderNo;
}
