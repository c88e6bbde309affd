/*
 * Gson fills the private fields by reflection, so no setters are needed; data gets a concrete type
 * only when a subclass fixes T.
 */
package com.calvira.sdk;

/**
 * 响应基类：code "100" 为成功，msg 为提示，data 为各接口的数据
 */
public class BaseResponse<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
