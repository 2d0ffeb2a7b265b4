// Stand-in for the LayaAir engine, which can't run here: it keeps its options and proxy, its game view is a plain
// view of one colour that shows the game's URL, and each change of its state is logged under the tag "GameEngine".
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private final Context mContext;
    private final Map<String, String> mOptions = new HashMap<>();
    private IPluginRuntimeProxy mProxy;
    private TextView mGameView;

    public GameEngine(Context context) {
        mContext = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        mOptions.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        mGameView = new TextView(mContext);
        mGameView.setBackgroundColor(Color.rgb(24, 60, 120));
        mGameView.setTextColor(Color.WHITE);
        mGameView.setGravity(Gravity.CENTER);
        mGameView.setText(mOptions.get("gameUrl"));
        state("started");
    }

    @Override
    public View game_plugin_get_view() {
        return mGameView;
    }

    @Override
    public void game_plugin_onPause() {
        state("paused");
    }

    @Override
    public void game_plugin_onResume() {
        state("resumed");
    }

    @Override
    public void game_plugin_onDestory() {
        state("destroyed");
    }

    private void state(String state) {
        Log.i("GameEngine", state);
    }
}
