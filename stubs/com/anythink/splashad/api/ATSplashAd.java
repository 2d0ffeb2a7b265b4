// Stand-in for the AnyThink (TopOn) ad SDK's splash ad (see StandInAd): it loads and shows at once in its
// container, a plain placeholder that reports a click when tapped, ticks each second and is dismissed after PLAY_MS.
package com.anythink.splashad.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

import standin.Placeholder;

public class ATSplashAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ATSplashAd(final Activity activity, final ViewGroup container, final String placementId, final ATSplashAdListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdError error = StandInAd.noFill(placementId);
                if (error != null) {
                    listener.onNoAdError(error);
                    return;
                }
                final ATAdInfo info = new ATAdInfo(placementId);
                listener.onAdLoaded();
                View splash = Placeholder.view(activity, "开屏广告", Color.rgb(20, 120, 70));
                splash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick(info);
                    }
                });
                container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdShow(info);
                // The countdown in this stub is fixed by PLAY_MS rather than set by a served ad:
                // ticks of 3000, 2000 and 1000 ms left arrive at 0, 1000 and 2000 ms, no tick
                // reports 0, and the dismiss follows at 3000 ms.
                for (long left = StandInAd.PLAY_MS; left > 0; left -= 1000) {
                    final long millisUntilFinished = left;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdTick(millisUntilFinished);
                        }
                    }, StandInAd.PLAY_MS - left);
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismiss(info);
                    }
                }, StandInAd.PLAY_MS);
            }
        });
    }

    public void onDestory() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
