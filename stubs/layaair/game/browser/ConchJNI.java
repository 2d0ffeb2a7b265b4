// Stand-in for the LayaAir engine's bridge into the game's JavaScript: no engine runs here, so each script the
// game would run is written to the log under the tag "ConchJNI", where a run or a test reads it.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static final String TAG = "ConchJNI";

    public static void RunJS(String script) {
        Log.i(TAG, script);
    }
}
