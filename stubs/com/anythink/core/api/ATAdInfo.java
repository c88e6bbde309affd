// Stand-in for the TopOn ad SDK: info on the ad shown; only the placement is known here.
package com.anythink.core.api;

public class ATAdInfo {

    private final String topOnPlacementId;

    public ATAdInfo(String topOnPlacementId) {
        this.topOnPlacementId = topOnPlacementId;
    }

    /**
     * Always 0 here; the TopOn SDK reports the impression's revenue.
     */
    public double getPublisherRevenue() {
        return 0;
    }

    public String getAdNetworkType() {
        return null;
    }

    public String getTopOnPlacementId() {
        return topOnPlacementId;
    }

    public String getCurrency() {
        return null;
    }

    @Override
    public String toString() {
        return "ATAdInfo{topOnPlacementId='" + topOnPlacementId + "'}";
    }
}
