package calvira.sdk.base.ads;

/**
 * 广告回调监听
 */
public interface OnCalviRaAdsRewardListener {
    /**
     * 积分获取成功
     */
    void onAdReward(XJRewardItem xJRewardItem);
}
