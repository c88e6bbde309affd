// Stand-in for the TopOn ad SDK: play callbacks of the rewarded video.
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public interface ATRewardVideoAutoEventListener {

    void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo);

    void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo);

    void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo);

    void onRewardedVideoAdClosed(ATAdInfo atAdInfo);

    void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo);

    void onReward(ATAdInfo atAdInfo);

    void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess);

    void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo networkConfirmInfo);

    void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo);

    void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo);

    void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo);

    void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo);

    void onAgainReward(ATAdInfo atAdInfo);
}
