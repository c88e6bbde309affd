/*
 * Adds a role id to BaseRequest's fields; it has a setter but no getter.
 */
package com.calvira.sdk.function.http.request;

import com.calvira.sdk.BaseRequest;

/**
 * 角色/礼包查询请求
 */
public class GetServerGameRoleInfoRequest extends BaseRequest {
    private String gamersRoleId;

    public void setGamersRoleId(String gamersRoleId) {
        this.gamersRoleId = gamersRoleId;
    }
}
