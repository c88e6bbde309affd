package com.calvira.sdk.function.http.response;

import com.calvira.sdk.BaseResponse;
import java.util.List;

/**
 * 礼包列表
 */
public class GiftResponse extends BaseResponse<List<GiftDataResponse>> {
}
