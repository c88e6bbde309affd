/*
 * Immutable after construction: all three values are set once and exposed only through getters,
 * and the meaning of type is left to callers.
 */
package com.calvira.sdk.function.http.response;

/**
 * 用户中心菜单项：类型、名称和图标的 drawable 名称
 */
public class XJUserCenterMainItem {
    private int type;
    private String name;
    private String fileName;

    public XJUserCenterMainItem(int type, String name, String fileName) {
        this.type = type;
        this.name = name;
        this.fileName = fileName;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }
}
