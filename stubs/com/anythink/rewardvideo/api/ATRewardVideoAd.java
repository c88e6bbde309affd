// Stand-in for the TopOn ad SDK: rewarded video; scenario entry does nothing here.
package com.anythink.rewardvideo.api;

public class ATRewardVideoAd {

    /**
     * Empty here; TopOn records the scenario entry.
     */
    public static void entryAdScenario(String placementId, String scenario) {
    }
}
