// Stand-in for the Reyun tracking SDK, an analytics service that can't be had here: it logs that tracking started.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {
    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i("Tracking", "tracking started: appKey=" + appKey + " channel=" + channelId);
    }
}
