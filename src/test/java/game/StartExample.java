/*
 * Starts the activity under Robolectric with native graphics, moves the main looper's fake clock
 * forward so that posted and delayed work runs, and only then reads any results. It reads the
 * window's decor view twice: once to print the tree, and once to draw it onto a bitmap of its own
 * size. Between those two reads it echoes the captured log lines that carry ConchJNI.TAG.
 */
package game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import layaair.game.browser.ConchJNI;

/**
 * Not a test: the app's start on Robolectric, its host here (README). It launches MainActivity as the launcher does,
 * lets the start delay and the splash ad pass, prints the view tree and each script sent to the game, and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Must come before buildActivity, because setup() runs the whole activity start inside
        // that call, so anything set up afterwards would not exist during the start.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // setup() drives create, start, postCreate and resume, and makes the window visible, which
        // gives the views a size.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        View screen = activity.getWindow().getDecorView();
        // Starting at the decor view prints the window frame around the activity's content as well
        // as the content itself.
        print(screen, "");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ConchJNI.TAG)) {
            System.out.println("to the game: " + item.msg);
        }
        // Uses the decor view's laid-out size, and createBitmap throws when either side is 0, so
        // this relies on the layout that setup and idling produce.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target folder is missing.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/screen.png");
    }

    /**
     * Walks the tree depth-first in pre-order, with each level indented two more spaces than its
     * parent.
     */
    private static void print(View view, String indent) {
        // Prints the bare entry name, so a view with id R.id.content shows as " #content". An id
        // that is set in code and matches no resource makes getResourceEntryName throw
        // Resources.NotFoundException.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
