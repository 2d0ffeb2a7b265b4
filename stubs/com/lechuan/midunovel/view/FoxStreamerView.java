// Stand-in for the TuiA ad SDK's streamer banner: a FoxWallView stand-in that loads by ad id; an empty id gets no ad.
package com.lechuan.midunovel.view;

import android.content.Context;
import android.graphics.Color;

public class FoxStreamerView extends FoxWallView {
    public FoxStreamerView(Context context, FoxSize size) {
        super(context, null);
    }

    public void loadAd(int adType, String adId) {
        show(adId != null && !adId.isEmpty(), "推啊横幅", Color.rgb(120, 80, 0));
    }
}
