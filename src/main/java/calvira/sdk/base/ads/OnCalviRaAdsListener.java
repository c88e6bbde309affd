package calvira.sdk.base.ads;

/**
 * 广告回调监听
 */
public interface OnCalviRaAdsListener {

    /**
     * 广告加载成功
     */
    void onLoadSuc(XJRewardItem xJRewardItem);

    /**
     * 广告加载失败
     */
    void onLoadFailed(AdsException adsError);

    /**
     * 广告展示成功
     */
    void onDisplaySuc(XJRewardItem xJRewardItem);

    /**
     * 广告展示失败
     */
    void onDisplayFailed(AdsException adsError);

    /**
     * 积分获取成功
     */
    void onAdReward(XJRewardItem xJRewardItem);

    /**
     * 广告关闭
     */
    void onAdClose(XJRewardItem xJRewardItem);

}
