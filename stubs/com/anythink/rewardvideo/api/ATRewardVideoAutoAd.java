// Stand-in for the TopOn ad SDK: auto-loading rewarded video. Each added placement "loads" on the
// main looper; show plays it at once (start, end, reward, close) and loads the next one.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ATRewardVideoAutoAd {

    private static final Set<String> readyPlacements = new HashSet<String>();

    private static ATRewardVideoAutoLoadListener loadListener;

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        loadListener = listener;
        if (placementIds != null) {
            addPlacementId(placementIds);
        }
    }

    public static void addPlacementId(String... placementIds) {
        for (String placementId : placementIds) {
            load(placementId);
        }
    }

    private static void load(final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                readyPlacements.add(placementId);
                if (loadListener != null) {
                    loadListener.onRewardVideoAutoLoaded(placementId);
                }
            }
        });
    }

    /**
     * Ignores the extras, unlike TopOn, which passes them to the placement.
     */
    public static void setLocalExtra(String placementId, Map<String, Object> localExtra) {
    }

    public static boolean isAdReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    /**
     * Calls start, end, reward and close at once, with no video shown, then loads the placement
     * again. TopOn shows the ad and calls these as it plays.
     */
    public static void show(Activity activity, String placementId, String scenario, ATRewardVideoAutoEventListener listener) {
        readyPlacements.remove(placementId);
        ATAdInfo adInfo = new ATAdInfo(placementId);
        listener.onRewardedVideoAdPlayStart(adInfo);
        listener.onRewardedVideoAdPlayEnd(adInfo);
        listener.onReward(adInfo);
        listener.onRewardedVideoAdClosed(adInfo);
        load(placementId);
    }
}
