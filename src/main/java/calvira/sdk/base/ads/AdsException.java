/*
 * Exception that carries a numeric error code alongside its message or cause. Codes 40000 to 40005
 * are defined as constants for missing initialization, server configuration errors, missing or
 * failed loads, and failed display.
 */
package calvira.sdk.base.ads;

/**
 * 描述当前错误
 */
public class AdsException extends Exception {

    /**
     * Stays 0 unless one of the int-taking constructors sets it, so errors built from a message or
     * cause alone report code 0.
     */
    protected int mErrorCode = 0;
    /**
     * 没有做初始化
     */
    public static final int CODE_ERROR_NO_INIT_APPLICATION = 40000;
    /**
     * 服务配置错误
     */
    public static final int CODE_ERROR_SERVER_CONFIG = 40001;
    /**
     * 服务配置错误，adunitId
     */
    public static final int CODE_ERROR_SERVER_CONFIG_UNIT_ID = 40002;
    /**
     * 没有加载广告
     */
    public static final int CODE_ERROR_NO_LOAD_AD = 40003;

    /**
     * 加载失败
     */
    public static final int CODE_ERROR_LOAD_AD_FAIL = 40004;

    /**
     * 显示失败
     */
    public static final int CODE_ERROR_SHOW_AD_FAIL = 40005;

    public AdsException(Exception e) {
        super(e);
    }

    public AdsException(String errorMsg) {
        super(errorMsg);
    }

    public AdsException(int code, String msg) {
        super(msg);
        mErrorCode = code;

    }

    /**
     * Calls the no-argument super constructor, so the message is null and only the code identifies
     * the error.
     */
    public AdsException(int code) {
        this.mErrorCode = code;
    }

}
