package com.calvira.sdk.http.response;

import com.calvira.sdk.BaseResponse;

/**
 * 提交角色结果
 */
public class UserGameRoleResponse extends BaseResponse<Object> {
}
