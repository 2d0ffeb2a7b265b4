// Stand-in for the AnyThink (TopOn) ad SDK's interstitial (see StandInAd): showing reports show and video start,
// then video end, then close.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

public class ATInterstitial extends StandInAd {
    private ATInterstitialListener mListener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLoaded() {
        mListener.onInterstitialAdLoaded();
    }

    @Override
    protected void onLoadFailed(AdError error) {
        mListener.onInterstitialAdLoadFail(error);
    }

    public void show(Activity activity) {
        final ATAdInfo info = new ATAdInfo(mPlacementId);
        mListener.onInterstitialAdShow(info);
        // This stub reports a video start for every interstitial, whereas the SDK sends video
        // events only for video creatives.
        mListener.onInterstitialAdVideoStart(info);
        play(activity, "插屏广告", new Runnable() {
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
