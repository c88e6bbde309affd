/*
 * Owns the single ad adapter. init creates the adapter by class name and resets its setup flag.
 * registerAds checks that init ran and that the server sent an enabled ad config with a rewarded
 * unit, sets the adapter up once with those ids, then loads a banner or a rewarded ad, and showAds
 * shows it. Each refusal reaches the listener as an AdsException with its own code instead of
 * being thrown.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.calvira.sdk.constant.Constants;

import calvira.sdk.base.ads.AdsException;
import calvira.sdk.base.ads.CalviRaAdsAdapterParameters;
import calvira.sdk.base.ads.ICalviRaAdsAdapter;
import calvira.sdk.base.ads.OnCalviRaAdsListener;
import calvira.sdk.base.ads.XJAdPosition;
import calvira.sdk.base.ads.XJAdType;

/**
 * 广告管理：通过反射找到 TopOn 适配器，用授权后下发的 TopOn 配置初始化，并把游戏的广告监听交给它。
 */
public class AdsManager extends InstanceFactory {

    private static final String TOP_ON_ADAPTER = "com.calvira.sdk.ads.topon.XJAdsAdTopOnAdapter";

    private static AdsManager instance;

    private Application application;

    private ICalviRaAdsAdapter adapter;

    // The TopOn ids only arrive after authorization, so the adapter is set up on the first registerAds.
    private boolean adapterInitialized;

    public static synchronized AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        adapter = createInstance(TOP_ON_ADAPTER);
        // Calling init again drops the earlier setup, so the next registerAds sets the new adapter
        // up with the current ids.
        adapterInitialized = false;
    }

    public void registerAds(Activity activity, XJAdType adType, String appId, OnCalviRaAdsListener listener) {
        // adapter is null when init never ran or createInstance returned null.
        if (adapter == null || application == null) {
            listener.onLoadFailed(new AdsException(AdsException.CODE_ERROR_NO_INIT_APPLICATION));
            return;
        }
        // The ad config counts as enabled only for status "100" with both the app id and the app
        // key present.
        if (!"100".equals(Constants.TOP_ON_STATUS) || TextUtils.isEmpty(Constants.TOP_ON_APP_ID)
                || TextUtils.isEmpty(Constants.TOP_ON_APP_KEY)) {
            listener.onLoadFailed(new AdsException(AdsException.CODE_ERROR_SERVER_CONFIG));
            return;
        }
        if (TextUtils.isEmpty(Constants.TOP_ON_REWARDED_UNIT_ID)) {
            listener.onLoadFailed(new AdsException(AdsException.CODE_ERROR_SERVER_CONFIG_UNIT_ID));
            return;
        }
        // Only the first registerAds that gets this far passes ids to the adapter; later config
        // changes are not applied until init runs again.
        if (!adapterInitialized) {
            CalviRaAdsAdapterParameters parameters = new CalviRaAdsAdapterParameters();
            parameters.adAppId = Constants.TOP_ON_APP_ID;
            parameters.adAppKey = Constants.TOP_ON_APP_KEY;
            parameters.adRewardedPlacementId = Constants.TOP_ON_REWARDED_UNIT_ID;
            adapter.initialize(parameters, application);
            adapterInitialized = true;
        }
        if (adType == XJAdType.AD_TYPE_BANNER) {
            adapter.loadBannerAd(activity, appId, listener, null);
        } else {
            adapter.loadRewardedAd(activity, listener, null);
        }
    }

    public void showAds(Activity activity, XJAdType adType, String appId, XJAdPosition position) {
        // Before registerAds has set the adapter up there is nothing to show.
        if (!adapterInitialized) {
            return;
        }
        if (adType == XJAdType.AD_TYPE_BANNER) {
            adapter.showBannerAd(activity, appId, position);
        } else {
            adapter.showRewardedAd(activity);
        }
    }
}
