// Stand-in for the AnyThink (TopOn) ad SDK's interstitial (see StandInAd): showing reports show and video start,
// then video end, then close.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

public class ATInterstitial {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private ATInterstitialListener mListener;
    private boolean mReady;

    public ATInterstitial(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    public void load() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdError error = StandInAd.noFill(mPlacementId);
                mReady = error == null;
                if (mReady) {
                    mListener.onInterstitialAdLoaded();
                } else {
                    mListener.onInterstitialAdLoadFail(error);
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
        mListener.onInterstitialAdShow(info);
        mListener.onInterstitialAdVideoStart(info);
        StandInAd.play(activity, mHandler, "插屏广告", new Runnable() {
            @Override
            public void run() {
                mListener.onInterstitialAdVideoEnd(info);
            }
        }, new Runnable() {
            @Override
            public void run() {
                mListener.onInterstitialAdClose(info);
            }
        });
    }
}
