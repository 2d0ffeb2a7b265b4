/*
 * Renders a native ad as one centred white-on-blue text view that shows the ad's title. Each
 * render replaces the click list with that view. getClickView hands out the list itself, so a
 * holder of it sees later renders.
 */
package com.TorriNia.game.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 把信息流广告画进 ATNativeAdView，getClickView 是可点击的部分
 */
public class NativeDemoRender implements ATNativeAdRenderer {
    private final Context mContext;
    private final List<View> mClickViews = new ArrayList<>();

    public NativeDemoRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView() {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(40, 90, 160));
        return view;
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        ((TextView) view).setText(ad.getTitle());
        // Cleared first so the list holds only the most recently rendered view.
        mClickViews.clear();
        mClickViews.add(view);
    }

    public List<View> getClickView() {
        return mClickViews;
    }
}
