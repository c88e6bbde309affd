package calvira.sdk.base.ads;

/**
 * 广告类型
 */
public enum XJAdType {
    // 横幅广告
    AD_TYPE_BANNER,
    // 激励广告
    AD_TYPE_REWARD_VIDEO
}
