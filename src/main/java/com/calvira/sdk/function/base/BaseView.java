package com.calvira.sdk.function.base;

/**
 * 抽象出View的接口，定义好两个模块都能调用的方法
 * <p>
 * 封装message显示
 * 被踢下线后的处理
 */
public interface BaseView {

    /**
     * 显示消息
     *
     * @param msg 消息内容
     */
    public void showToast(String msg);

    /**
     * 显示登录弹框
     */
    public void onLoggedInElsewhere();
}
