/*
 * Keeps the running Application in a static field; getInstance returns null until onCreate has
 * run.
 */
package game;

import android.app.Application;

public class GameApplication extends Application {

    private static GameApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static GameApplication getInstance() {
        return sInstance;
    }
}
