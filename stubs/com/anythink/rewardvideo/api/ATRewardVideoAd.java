// Stand-in for the AnyThink (TopOn) ad SDK's reward video (see StandInAd): playing reports play start, then play
// end and the reward, then close; closed early it reports play start and close alone.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

public class ATRewardVideoAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private ATRewardVideoListener mListener;
    private boolean mReady;

    public ATRewardVideoAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdError error = StandInAd.noFill(mPlacementId);
                mReady = error == null;
                if (mReady) {
                    mListener.onRewardedVideoAdLoaded();
                } else {
                    mListener.onRewardedVideoAdFailed(error);
                }
            }
        });
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void show(Activity activity) {
        mReady = false;
        final ATAdInfo info = new ATAdInfo(mPlacementId);
        mListener.onRewardedVideoAdPlayStart(info);
        StandInAd.play(activity, mHandler, "激励视频广告", new Runnable() {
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
