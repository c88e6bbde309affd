/*
 * One role entry of the role list; it is getter-only and filled reflectively.
 */
package com.calvira.sdk.function.http.response;

import java.io.Serializable;

/**
 * 区服角色
 */
public class GetServerGameRoleInfoDataListResponse implements Serializable {
    /**
     * Fixed so serialized entries stay readable while the class changes compatibly.
     */
    private static final long serialVersionUID = 1L;
    private String gamersRole;
    private String gamersRoleId;
    private String serverName;
    private String serverNum;

    public String getGamersRole() {
        return gamersRole;
    }

    public String getGamersRoleId() {
        return gamersRoleId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerNum() {
        return serverNum;
    }
}
