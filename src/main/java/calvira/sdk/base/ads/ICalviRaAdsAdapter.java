package calvira.sdk.base.ads;

import android.app.Activity;
import android.content.Context;

/**
 * 广告网络适配侧接口规则
 */
public interface ICalviRaAdsAdapter {

    /**
     * 初始化配置属性，初始化adapter
     *
     * @param parameters  配置属性
     * @param context
     */
    void initialize(CalviRaAdsAdapterParameters parameters, Context context);

    // 获取版本
    String getAdapterVersion();

    /**
     * Version of the wrapped ad network SDK, separate from this adapter's own version in
     * getAdapterVersion.
     */
    String getSdkVersion();

    /**
     * 加载激励视频
     *
     * @param activity
     * @param adsListener         广告加载监听
     * @param calviRaAdsRewardListener 广告奖励监听
     */
    void loadRewardedAd(Activity activity,
                        OnCalviRaAdsListener adsListener,
                        OnCalviRaAdsRewardListener calviRaAdsRewardListener);

    /**
     * 展现激励视频
     *
     * @param activity
     */
    void showRewardedAd(Activity activity);

    /**
     * 加载banner广告
     *
     * @param activity
     * @param placementId         广告位置ID
     * @param adListener          广告监听
     * @param calviRaAdsRewardListener 广告奖励监听
     */
    void loadBannerAd(Activity activity,
                      String placementId,
                      OnCalviRaAdsListener adListener,
                      OnCalviRaAdsRewardListener calviRaAdsRewardListener);

    /**
     * 展示banner广告
     *
     * @param activity
     * @param placementId 广告位置ID
     */
    void showBannerAd(Activity activity,
                      String placementId,
                      XJAdPosition position);

    /**
     * 隐藏广告
     *
     * @param placementId
     */
    void hideBannerAd(String placementId);

    /**
     * 释放所有资源
     */
    void onDestroy();

}
