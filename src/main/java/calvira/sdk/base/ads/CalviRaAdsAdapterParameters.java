/*
 * Plain configuration holder that is passed to an adapter's initialize call. It holds app
 * credentials, a testing flag and a list of per-unit banner entries.
 */
package calvira.sdk.base.ads;

import java.util.List;

/**
 * 广告网络适配器参数
 */
public class CalviRaAdsAdapterParameters {
    //    主账户ID
    public String adAppId;
    //    app_key
    public String adAppKey;
    //    激励视频 ID
    public String adRewardedPlacementId;
    //    banner 位置ID
    public List<AdParameter> bannerAdParameter;

    public boolean isTesting;

    /**
     * One ad unit entry: its unit id, a place name and its ad type.
     */
    public static class AdParameter {
        public String adUnitId;
        public String placeName;
        public XJAdType type;
    }

}
