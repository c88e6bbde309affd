package com.calvira.sdk.http.response;

import com.calvira.sdk.BaseResponse;
import com.calvira.sdk.entity.DictArea;
import java.util.List;

/**
 * 区号列表
 */
public class AreaCodeResponse extends BaseResponse<List<DictArea>> {
}
