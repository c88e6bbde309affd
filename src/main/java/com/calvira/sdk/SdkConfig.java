package com.calvira.sdk;

/**
 * AppSigner 的配置参数（目前不带任何设置）
 */
public class SdkConfig {
}
