/*
 * Robolectric tests of the AdsManager rewarded-video flow under two TopOn settings. Each test
 * writes the TopOn values into static Constants fields and initializes the AdsManager singleton.
 * It then registers a listener that records callback names in events, and drains the main looper
 * so callbacks posted during loading run before the asserts. One test expects a load, then
 * display, reward and close in that order, with the reward carrying the configured unit id. The
 * other expects a single load failure and no callbacks at all from showAds.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calvira.sdk.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import calvira.sdk.base.ads.AdsException;
import calvira.sdk.base.ads.OnCalviRaAdsListener;
import calvira.sdk.base.ads.XJAdType;
import calvira.sdk.base.ads.XJRewardItem;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    /**
     * Callback names in arrival order; the asserts compare order as well as content.
     */
    private final List<String> events = new ArrayList<String>();
    private XJRewardItem reward;

    private final OnCalviRaAdsListener listener = new OnCalviRaAdsListener() {
        public void onLoadSuc(XJRewardItem item) { events.add("loaded"); }
        public void onLoadFailed(AdsException e) { events.add("loadFailed"); }
        public void onDisplaySuc(XJRewardItem item) { events.add("display"); }
        public void onDisplayFailed(AdsException e) { events.add("displayFailed"); }
        // Keeps the rewarded item so its placementId can be checked.
        public void onAdReward(XJRewardItem item) { events.add("reward"); reward = item; }
        public void onAdClose(XJRewardItem item) { events.add("close"); }
    };

    /**
     * These are static fields shared by everything in the process, so each test sets all four
     * before calling init.
     */
    private void configureTopOn(String status) {
        Constants.TOP_ON_STATUS = status;
        Constants.TOP_ON_APP_ID = "a1";
        Constants.TOP_ON_APP_KEY = "k1";
        Constants.TOP_ON_REWARDED_UNIT_ID = "unit-1";
    }

    @Test
    public void rewardedAdReachesTheGameThroughTheTopOnAdapter() {
        configureTopOn("100");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsManager.getInstance().init(RuntimeEnvironment.getApplication());
        AdsManager.getInstance().registerAds(activity, XJAdType.AD_TYPE_REWARD_VIDEO, "", listener);
        // idle runs every task queued on the main looper, so callbacks posted while loading arrive
        // before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loaded", events.get(0));

        // Cleared so the next assert sees only the callbacks from showAds.
        events.clear();
        AdsManager.getInstance().showAds(activity, XJAdType.AD_TYPE_REWARD_VIDEO, "", null);
        // No idle call comes between showAds and this assert, so the test expects these three
        // callbacks to be delivered synchronously.
        assertEquals(List.of("display", "reward", "close"), events);
        // The reward's placementId must equal TOP_ON_REWARDED_UNIT_ID as set in configureTopOn.
        assertEquals("unit-1", reward.placementId);
    }

    @Test
    public void topOnSwitchedOffReportsLoadFailureAndLoadsNothing() {
        configureTopOn("101");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsManager.getInstance().init(RuntimeEnvironment.getApplication());
        AdsManager.getInstance().registerAds(activity, XJAdType.AD_TYPE_REWARD_VIDEO, "", listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loadFailed"), events);

        AdsManager.getInstance().showAds(activity, XJAdType.AD_TYPE_REWARD_VIDEO, "", null);
        // The list still holds only the load failure, so showAds under status "101" produced no
        // callback.
        assertTrue(events.size() == 1);
    }
}
