/*
 * Connects the host's rewarded-ad interface to the TopOn SDK's auto-loading rewarded video.
 * initialize must run first: it starts the SDK, turns on auto-loading with autoLoadListener and
 * registers the rewarded placement, after which the SDK loads ads by itself. loadRewardedAd only
 * records the listener that load, display, close and reward events are forwarded to, and
 * showRewardedAd stores the activity and plays an ad if one is ready. Both SDK listener fields are
 * built at construction, so they already exist when initialize hands one to the SDK.
 */
package com.calvira.sdk.ads.topon;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;

import java.util.HashMap;
import java.util.Map;

import calvira.sdk.base.ads.AdsException;
import calvira.sdk.base.ads.ICalviRaAdsAdapter;
import calvira.sdk.base.ads.OnCalviRaAdsListener;
import calvira.sdk.base.ads.OnCalviRaAdsRewardListener;
import calvira.sdk.base.ads.XJAdPosition;
import calvira.sdk.base.ads.XJAdsLogUtil;
import calvira.sdk.base.ads.XJRewardItem;
import calvira.sdk.base.ads.CalviRaAdsAdapterParameters;

/**
 * TopOn 激励视频广告
 */
public class XJAdsAdTopOnAdapter implements ICalviRaAdsAdapter {

    public static final String TAG = XJAdsAdTopOnAdapter.class.getSimpleName();

    /**
     * Set by initialize; showAd reads the rewarded placement id from it, and loadRewardedAd does
     * nothing while it is null.
     */
    private CalviRaAdsAdapterParameters mParameters;

    /**
     * The activity for the next show, replaced on every showRewardedAd call.
     */
    private Activity mActivity;

    private Context mContext;

    /**
     * Receives all forwarded events and stays null until loadRewardedAd runs, so events before
     * that are only logged.
     */
    private OnCalviRaAdsListener mOnCalviRaAdsListener;

    /**
     * The same scenario id is passed when entering the scenario and when showing, so both calls
     * refer to one scenario.
     */
    public static final String REWARD_VIDEO_AD_SCENARIO = "reward_video_ad_show_1";


    @Override
    public void initialize(CalviRaAdsAdapterParameters parameters, Context context) {
        mParameters = parameters;
        mContext = context;
        // 初始化
        XJAdsLogUtil.log("SDKVersionName = " + ATSDK.getSDKVersionName());
        // The SDK is initialised with the app id and key before auto-loading is enabled, and the
        // placement is added only after the auto-load listener is attached.
        ATSDK.init(context, mParameters.adAppId, mParameters.adAppKey);
        ATRewardVideoAutoAd.init(context, null, autoLoadListener);
        ATRewardVideoAutoAd.addPlacementId(mParameters.adRewardedPlacementId);
    }


    @Override
    public String getSdkVersion() {
        return ATSDK.getSDKVersionName();
    }

    @Override
    public String getAdapterVersion() {
        return "";
    }

    @Override
    public void onDestroy() {

    }


    @Override
    public void showBannerAd(Activity activity, String placementId, XJAdPosition position) {

    }


    @Override
    public void hideBannerAd(String placementId) {

    }


    @Override
    public void loadBannerAd(Activity activity, String placementId, OnCalviRaAdsListener adsListener, OnCalviRaAdsRewardListener adsRewardListener) {

    }


    @Override
    public void showRewardedAd(Activity activity) {
        // Kept in a field because showAd takes no arguments and reads the activity from there.
        mActivity = activity;
        showAd();
    }


    @Override
    public void loadRewardedAd(Activity activity, OnCalviRaAdsListener adsListener, OnCalviRaAdsRewardListener adsRewardListener) {
        // Before initialize the call is ignored and the listener is not stored.
        if (mParameters == null) {
            return;
        }
        // No load is requested here; auto-loading began in initialize, and each load result goes
        // to whichever listener is stored when it arrives. A load that finished before this call
        // has already gone unreported, and the next signal comes from showAd.
        mOnCalviRaAdsListener = adsListener;
    }


    public final ATRewardVideoAutoLoadListener autoLoadListener = new ATRewardVideoAutoLoadListener() {
        @Override
        public void onRewardVideoAutoLoaded(String placementId) {
            XJAdsLogUtil.log("onRewardVideoAutoLoaded : PlacementId = " + placementId);
            // Local extras are set for each loaded placement before the host is told that it
            // loaded.
            initPlacementIdLocalExtra(placementId);
            // Only placementId is filled in on load; revenue and network come with the display
            // events.
            XJRewardItem xjRewardItem = new XJRewardItem();
            xjRewardItem.placementId = placementId;
            if (mOnCalviRaAdsListener != null) {
                mOnCalviRaAdsListener.onLoadSuc(xjRewardItem);
            }
        }

        @Override
        public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
            // The SDK's full error text is both logged and used as the exception message, with the
            // no-ad-loaded code.
            Log.i(TAG, "PlacementId:" + placementId + ": onRewardVideoAutoLoadFail:\n" + adError.getFullErrorInfo());
            if (mOnCalviRaAdsListener != null) {
                mOnCalviRaAdsListener.onLoadFailed(new AdsException(AdsException.CODE_ERROR_NO_LOAD_AD, adError.getFullErrorInfo()));
            }
        }
    };

    /**
     * Attaches a user id and a custom data string to the placement through setLocalExtra. The
     * custom data joins a fixed prefix, the placement id and the current time in milliseconds, so
     * each load gets its own value; placement p1 at 12345 gives test_userdata_001_p1_12345.
     */
    public static void initPlacementIdLocalExtra(String placementId) {
        String userid = "test_userid_001";
        String userdata = "test_userdata_001_" + placementId + "_" + System.currentTimeMillis();
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("user_id", userid);
        localExtra.put("user_custom_data", userdata);
        XJAdsLogUtil.log(TAG, "Set PlacementId:" + placementId + ": UserId:" + userid + "| userdata:" + userdata);
        ATRewardVideoAutoAd.setLocalExtra(placementId, localExtra);
    }

    // 展示广告
    private void showAd() {
        // The scenario is entered before the readiness check, so it is recorded whether or not an
        // ad is shown.
        ATRewardVideoAd.entryAdScenario(mParameters.adRewardedPlacementId, REWARD_VIDEO_AD_SCENARIO);
        // When no ad is ready, the host gets onLoadFailed rather than a display failure, with the
        // same no-ad-loaded code as an auto-load failure.
        if (ATRewardVideoAutoAd.isAdReady(mParameters.adRewardedPlacementId)) {
            ATRewardVideoAutoAd.show(mActivity, mParameters.adRewardedPlacementId, REWARD_VIDEO_AD_SCENARIO, autoEventListener);
        } else {
            XJAdsLogUtil.log("ad is not load.");
            if (mOnCalviRaAdsListener != null) {
                mOnCalviRaAdsListener.onLoadFailed(new AdsException(AdsException.CODE_ERROR_NO_LOAD_AD, "ad is not load."));
            }
        }
    }


    /**
     * Forwards playback events. Only play end, play failure, close and reward reach the host
     * listener; start, click, deeplink, download and every again-play event are only logged.
     */
    final ATRewardVideoAutoEventListener autoEventListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            XJAdsLogUtil.log("onRewardedVideoAdPlayStart:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            XJAdsLogUtil.log("onRewardedVideoAdPlayEnd:\n" + entity.toString());
            XJRewardItem xjRewardItem = new XJRewardItem();
            // Play end is reported as a successful display, with the publisher revenue as the
            // amount plus the network type and placement.
            xjRewardItem.amount = entity.getPublisherRevenue();
            xjRewardItem.networkPlatform = entity.getAdNetworkType();
            xjRewardItem.placementId = entity.getTopOnPlacementId();
            if (mOnCalviRaAdsListener != null) {
                mOnCalviRaAdsListener.onDisplaySuc(xjRewardItem);
            }
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
            XJAdsLogUtil.log("onRewardedVideoAdPlayFailed:\n" + entity.toString());
            if (mOnCalviRaAdsListener != null) {
                // Uses the show-failure code, unlike the load paths.
                mOnCalviRaAdsListener.onDisplayFailed(new AdsException(AdsException.CODE_ERROR_SHOW_AD_FAIL, adError.getFullErrorInfo()));
            }
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            XJAdsLogUtil.log("onRewardedVideoAdClosed:\n" + entity.toString());
            // Close builds its item the same way as play end, without a currency.
            XJRewardItem xjRewardItem = new XJRewardItem();
            xjRewardItem.amount = entity.getPublisherRevenue();
            xjRewardItem.networkPlatform = entity.getAdNetworkType();
            xjRewardItem.placementId = entity.getTopOnPlacementId();
            if (mOnCalviRaAdsListener != null) {
                mOnCalviRaAdsListener.onAdClose(xjRewardItem);
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            XJAdsLogUtil.log("onRewardedVideoAdPlayClicked");
        }

        @Override
        public void onReward(ATAdInfo entity) {
            XJAdsLogUtil.log("onReward:\n" + entity.toString());
            // Reward is the only event that also fills in the currency.
            XJRewardItem xjRewardItem = new XJRewardItem();
            xjRewardItem.amount = entity.getPublisherRevenue();
            xjRewardItem.currency = entity.getCurrency();
            xjRewardItem.placementId = entity.getTopOnPlacementId();
            xjRewardItem.networkPlatform = entity.getAdNetworkType();
            if (mOnCalviRaAdsListener != null) {
                mOnCalviRaAdsListener.onAdReward(xjRewardItem);
            }
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
            XJAdsLogUtil.log("onDeeplinkCallback:\n" + entity.toString() + "| isSuccess:" + isSuccess);
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {
            XJAdsLogUtil.log("onDownloadConfirm:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
            XJAdsLogUtil.log("onRewardedVideoAdAgainPlayStart:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
            XJAdsLogUtil.log("onRewardedVideoAdAgainPlayEnd:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo entity) {
            XJAdsLogUtil.log("onRewardedVideoAdAgainPlayFailed:\n" + entity.toString() + "｜error：" + adError.getFullErrorInfo());
        }

        @Override
        public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
            XJAdsLogUtil.log("onRewardedVideoAdAgainPlayClicked:\n" + entity.toString());
        }

        @Override
        public void onAgainReward(ATAdInfo entity) {
            XJAdsLogUtil.log("onAgainReward:\n" + entity.toString());
        }

    };
}
