package com.calvira.sdk.function.http.response;

import com.calvira.sdk.BaseResponse;
import java.util.List;

/**
 * 角色列表
 */
public class GetServerGameRoleInfoResponse extends BaseResponse<List<GetServerGameRoleInfoDataListResponse>> {
}
