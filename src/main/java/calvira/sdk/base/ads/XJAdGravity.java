package calvira.sdk.base.ads;

/**
 * 广告展示位置
 */
public enum XJAdGravity {
    // 顶部
    AD_BANNER_GRAVITY_TOP,
    // 居中
    AD_BANNER_GRAVITY_MIDDLE,
    // 底部
    AD_BANNER_GRAVITY_BOTTOM,
    // 左侧
    AD_BANNER_GRAVITY_LEFT,
    // 右侧
    AD_BANNER_GRAVITY_RIGHT
}
