/*
 * Width, height and gravity passed to showBannerAd to place a banner.
 */
package calvira.sdk.base.ads;

/**
 * 显示位置
 */
public class XJAdPosition {
    public int width;
    public int height;
    public XJAdGravity gravity;
}
