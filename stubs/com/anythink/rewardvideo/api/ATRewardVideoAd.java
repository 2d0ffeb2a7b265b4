// Stand-in for the AnyThink (TopOn) ad SDK's reward video (see StandInAd): playing reports play start, then play
// end and the reward, then close; closed early it reports play start and close alone.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

public class ATRewardVideoAd extends StandInAd {
    private ATRewardVideoListener mListener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLoaded() {
        mListener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onLoadFailed(AdError error) {
        mListener.onRewardedVideoAdFailed(error);
    }

    public void show(Activity activity) {
        final ATAdInfo info = new ATAdInfo(mPlacementId);
        mListener.onRewardedVideoAdPlayStart(info);
        play(activity, "激励视频广告", new Runnable() {
            @Override
            public void run() {
                mListener.onRewardedVideoAdPlayEnd(info);
                mListener.onReward(info);
            }
        }, new Runnable() {
            @Override
            public void run() {
                mListener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
