// Stand-in for the AnyThink (TopOn) ad SDK's banner (see StandInAd): a loaded banner is a plain placeholder that
// reports a click when tapped.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

import standin.Placeholder;

public class ATBannerView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mPlacementId;
    private ATBannerListener mListener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String placementId) {
        mPlacementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        mListener = listener;
    }

    /**
     * This stub loads once and never refreshes, so onBannerAutoRefreshed and
     * onBannerAutoRefreshFail never arrive, whereas the SDK can refresh a shown banner on its own.
     */
    public void loadAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdError error = StandInAd.noFill(mPlacementId);
                if (error != null) {
                    mListener.onBannerFailed(error);
                    return;
                }
                final ATAdInfo info = new ATAdInfo(mPlacementId);
                View banner = Placeholder.view(getContext(), "横幅广告", Color.rgb(200, 90, 20));
                banner.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onBannerClicked(info);
                    }
                });
                removeAllViews();
                addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mListener.onBannerLoaded();
                mListener.onBannerShow(info);
            }
        });
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
