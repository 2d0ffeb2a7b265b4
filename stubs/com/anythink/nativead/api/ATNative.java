// Stand-in for the AnyThink (TopOn) ad SDK's native ad loader (see StandInAd): a request that fills caches one
// NativeAd, which getNativeAd hands out once.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

import java.util.Map;

public class ATNative {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mPlacementId;
    private final ATNativeNetworkListener mListener;
    private NativeAd mCached;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        mContext = context;
        mPlacementId = placementId;
        mListener = listener;
    }

    /**
     * Empty in this stub, so the extras are dropped, whereas the SDK keeps them for its ad
     * requests.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdError error = StandInAd.noFill(mPlacementId);
                if (error != null) {
                    mListener.onNativeAdLoadFail(error);
                    return;
                }
                mCached = new NativeAd(mContext, mPlacementId);
                mListener.onNativeAdLoaded();
            }
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = mCached;
        mCached = null;
        return ad;
    }
}
