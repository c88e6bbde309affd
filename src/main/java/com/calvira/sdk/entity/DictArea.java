/*
 * Getter-only area record; its fields are filled only through reflection, such as JSON parsing.
 */
package com.calvira.sdk.entity;

/**
 * 国家/地区区号
 */
public class DictArea {
    private String areaCname;
    private String areaCode;

    public String getAreaCname() {
        return areaCname;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
