// Stand-in for the TuiA ad SDK's reward box ad, an ad service that can't be had here: a load of a slot id shows a
// plain placeholder over the activity until it is tapped, the back key closes it or it is destroyed; an empty slot
// id gets no ad.
package com.lechuan.midunovel.nativead;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import standin.Placeholder;

public class Ad {
    private String mSlotId;
    private AdCallBack mCallBack;
    private View mAdView;

    public Ad(String appKey, String slotId) {
        mSlotId = slotId;
    }

    public void resetSlotId(String slotId) {
        mSlotId = slotId;
    }

    public void init(Activity activity, String userId, int type, AdCallBack callBack) {
        mCallBack = callBack;
    }

    public void loadAd(Activity activity, boolean option) {
        destroy();
        if (mSlotId == null || mSlotId.isEmpty()) {
            mCallBack.onFailedToReceiveAd();
            return;
        }
        mCallBack.onReceiveAd();
        mAdView = Placeholder.view(activity, "互动广告（点击关闭）", Color.rgb(180, 30, 60));
        mAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        activity.addContentView(mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mCallBack.onActivityShow();
    }

    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (mAdView == null || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        close();
        return true;
    }

    public void resetAdSize(int orientation) {
        Log.i("TuiA", "resetAdSize " + orientation);
    }

    public void destroy() {
        if (mAdView != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
            mAdView = null;
        }
    }

    private void close() {
        destroy();
        mCallBack.onActivityClose();
    }
}
