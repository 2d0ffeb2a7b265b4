// Stand-in for the LayaAir engine's APK updater: no update server is here, so it logs that and answers 1,
// nothing to update.
package layaair.autoupdateversion;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        Log.i("AutoUpdateAPK", "no update server: nothing to update");
        callback.onReceiveValue(1);
    }
}
