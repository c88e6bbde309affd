/*
 * Result record handed to the listener callbacks for load, display, reward and close. It carries
 * the reward amount, the eCPM, the currency, and the unit, placement and network that produced the
 * result.
 */
package calvira.sdk.base.ads;

/**
 * 激励回调结果
 */
public class XJRewardItem {
    //    激励结果
    public double amount;
    //    真实ecpm
    public double ecpm;
    //    类型
    public String type;
    //    国际标准货币符号，如 USD
    public String currency;
    //    广告单元ID
    public String unitId;
    //    广告分类
    public String placementId;
    //    当前回调的广告平台
    public String networkPlatform;

    /**
     * Puts the string fields in quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "XJRewardItem{" +
                "amount=" + amount +
                ", ecpm=" + ecpm +
                ", type='" + type + '\'' +
                ", currency='" + currency + '\'' +
                ", unitId='" + unitId + '\'' +
                ", placementId='" + placementId + '\'' +
                ", networkPlatform='" + networkPlatform + '\'' +
                '}';
    }
}
