// Part of the AnyThink (TopOn) ad SDK stand-in (no SDK class): an ad service can't be had here, so every ad of a
// placement id fills, answering later on the main thread, and an empty id gets "no fill". The full-screen ads
// extend it: they play as a plain placeholder over the activity for PLAY_MS, and a tap on it closes it early.
package com.anythink.core.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import standin.Placeholder;

public abstract class StandInAd {
    public static final long PLAY_MS = 3000;

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected final String mPlacementId;
    private boolean mReady;

    protected StandInAd(String placementId) {
        mPlacementId = placementId;
    }

    public static AdError noFill(String placementId) {
        return placementId == null || placementId.isEmpty() ? new AdError("4001", "no fill: empty placement id") : null;
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(AdError error);

    public void load() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdError error = noFill(mPlacementId);
                mReady = error == null;
                if (mReady) {
                    onLoaded();
                } else {
                    onLoadFailed(error);
                }
            }
        });
    }

    public boolean isAdReady() {
        return mReady;
    }

    protected void play(Activity activity, String text, final Runnable end, final Runnable close) {
        mReady = false;
        final TextView view = Placeholder.view(activity, text + "（点击关闭）", Color.rgb(90, 40, 120));
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final Runnable finish = new Runnable() {
            @Override
            public void run() {
                mHandler.removeCallbacksAndMessages(null);
                ((ViewGroup) view.getParent()).removeView(view);
                close.run();
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish.run();
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                end.run();
                finish.run();
            }
        }, PLAY_MS);
    }
}
