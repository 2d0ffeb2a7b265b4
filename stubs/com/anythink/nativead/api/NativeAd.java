// Stand-in for the AnyThink (TopOn) ad SDK's native ad (see StandInAd): the app's renderer draws it with a close
// button beside it; prepare makes the click views report clicks, reports the impression and plays its video,
// which ends after PLAY_MS.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAd;

import java.util.List;

import standin.Placeholder;

public class NativeAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final ATAdInfo mInfo;
    private ATNativeEventListener mEventListener;
    private ATNativeDislikeListener mDislikeListener;

    NativeAd(Context context, String placementId) {
        mContext = context;
        mInfo = new ATAdInfo(placementId);
    }

    public String getTitle() {
        return "原生广告";
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        mEventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        mDislikeListener = listener;
    }

    public void renderAdView(final ATNativeAdView view, ATNativeAdRenderer render) {
        View content = render.createView();
        render.renderAdView(content, this);
        View close = Placeholder.view(mContext, "关闭", Color.DKGRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDislikeListener.onAdCloseButtonClick(view, mInfo);
            }
        });
        view.removeAllViews();
        view.addView(content);
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void prepare(final ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventListener.onAdClicked(view, mInfo);
                }
            });
        }
        // This stub reports the impression and the video start immediately for every ad and
        // ignores layoutParams, whereas the SDK reports video events only for video ads.
        mEventListener.onAdImpressed(view, mInfo);
        mEventListener.onAdVideoStart(view);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEventListener.onAdVideoEnd(view);
            }
        }, StandInAd.PLAY_MS);
    }

    public void clear(ATNativeAdView view) {
        mHandler.removeCallbacksAndMessages(null);
        view.removeAllViews();
    }

    public void destory() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
