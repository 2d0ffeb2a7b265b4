// Stand-in for the TuiA ad SDK's floating wall view, an ad service that can't be had here: a load shows a plain
// placeholder that reports a click when tapped. FoxStreamerView shares it.
package com.lechuan.midunovel.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import standin.Placeholder;

public class FoxWallView extends android.widget.FrameLayout {
    private FoxListener mListener;

    public FoxWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(FoxListener listener) {
        mListener = listener;
    }

    public void loadAd(int type) {
        show(true, "悬浮广告", Color.rgb(0, 110, 140));
    }

    void show(boolean hasAd, String text, int color) {
        removeAllViews();
        if (!hasAd) {
            mListener.onFailedToReceiveAd();
            return;
        }
        View ad = Placeholder.view(getContext(), text, color);
        ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdClick();
            }
        });
        addView(ad);
        mListener.onReceiveAd();
        mListener.onAdExposure();
    }
}
