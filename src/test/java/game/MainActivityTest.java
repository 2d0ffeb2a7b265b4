/*
 * Checks MainActivity's own jobs from the outside: startup layout and splash ad, return from the
 * background, network and update checks, engine lifecycle, WeChat login and pay results, storage
 * permission and screenshots, the loading dialog and APK download. Results are read from the
 * natvieCallJs lines the game receives, from named log tags, and from the activities, dialogs and
 * toasts Robolectric records.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.TorriNia.game.event.SplashCloseEvent;
import com.TorriNia.game.event.WXLoginEvent;
import com.TorriNia.game.event.WxPayEvent;
import com.TorriNia.game.screenshot.ScreenShotActivity;
import com.anythink.core.api.StandInAd;
import com.sun.net.httpserver.HttpServer;
import com.xiaowanzi.xxgdxc.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import layaair.game.config.config;
import standin.WxApiServer;

public class MainActivityTest extends GameTestCase {

    @Test
    public void startShowsTheGameUnderTheAdContainersAndEndsTheSplashAd() {
        // The game runs full screen.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup gameLayout = activity.findViewById(R.id.game_layout);
        assertEquals(1, gameLayout.getChildCount());
        View adContainers = (View) activity.findViewById(R.id.banner_container).getParent();
        ViewGroup window = (ViewGroup) adContainers.getParent();
        // The ad containers' layer is the window's last child, so ads are drawn over the game.
        assertEquals(window.getChildCount() - 1, window.indexOfChild(adContainers));
        assertNotNull(activity.getAdUtil());
        ViewGroup splash = activity.findViewById(R.id.ad_splash_container);
        assertEquals(1, splash.getChildCount());
        idle(StandInAd.PLAY_MS);
        // The splash ad sits in its container at start and is removed once its play time has
        // passed.
        assertEquals(0, splash.getChildCount());
        assertEquals(1, logs("Tracking").size());
        // Startup also creates the notification channel with id cc.
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("cc"));
    }

    @Test
    public void splashCloseEventHidesTheSplashContainer() {
        EventBus.getDefault().post(new SplashCloseEvent());
        // The splash layer is already hidden by the time post returns.
        assertEquals(View.GONE, activity.findViewById(R.id.splash_container).getVisibility());
    }

    @Test
    public void comingBackFromTheBackgroundTellsTheGame() {
        // Restarting while the process is listed in front sends the game nothing.
        controller.pause().stop().restart();
        assertFalse(scripts().contains("natvieCallJs('splash','0')"));
        inFront(false);
        // Once the process is listed as cached, a restart sends splash 0 exactly once.
        controller.pause().stop().restart();
        assertEquals(Collections.singletonList("natvieCallJs('splash','0')"), scripts());
    }

    @Test
    public void withoutNetworkTheDialogOpensSettingsAndChecksAgainOnReturn() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network, the update check stops at a dialog.
        activity.checkApkUpdate(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The positive button opens the wireless settings for a result.
        Intent settings = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Returning from settings with a network back starts the engine a second time and writes
        // no AutoUpdateAPK line.
        shadowOf(activity).receiveResult(settings, 0, null);
        assertEquals(List.of("started", "started"), logs("GameEngine"));
        assertTrue(logs("AutoUpdateAPK").isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.checkApkUpdate(activity);
        // The negative button finishes the activity instead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateIsLeftToTheUpdaterWhenTheConfigSaysSo() {
        // config is a shared singleton; with IsHandleUpdateAPK=1, checkApkUpdate passes 1 to its
        // callback and logs once under AutoUpdateAPK.
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1".getBytes()));
        List<Integer> answers = new ArrayList<>();
        activity.checkApkUpdate(activity, answers::add);
        // Reset before the asserts, so a failing assert cannot leave the flag at 1 for later
        // tests.
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=0".getBytes()));
        assertEquals(List.of(1), answers);
        assertEquals(1, logs("AutoUpdateAPK").size());
    }

    @Test
    public void lifecycleReachesTheEngineAndTheTuiAAd() {
        controller.pause().resume();
        JSBridge.taFoxTb("box_slot");
        ViewGroup content = activity.findViewById(android.R.id.content);
        int withAd = content.getChildCount();
        Configuration rotated = new Configuration(activity.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The rotation is handled in place: the controller keeps the same activity, and the TuiA
        // ad is resized with 2, the value of ORIENTATION_LANDSCAPE.
        controller.configurationChange(rotated);
        assertSame(activity, controller.get());
        assertTrue(logs("TuiA").contains("resetAdSize 2"));
        // Back is consumed while the box ad is up, and it removes the ad's view.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(withAd - 1, content.getChildCount());
        controller.pause().stop().destroy();
        // The engine sees start, each pause and resume, and destroy; stop adds no line.
        assertEquals(List.of("started", "paused", "resumed", "paused", "destroyed"), logs("GameEngine"));
    }

    @Test
    public void weChatLoginHandsTheUserInfoToTheGame() throws Exception {
        // A local server on a free port answers the API requests; it is stopped in finally so a
        // failure cannot leave it running.
        HttpServer server = WxApiServer.start(0);
        try {
            EventBus.getDefault().post(new WXLoginEvent(0, "abc"));
            EventBus.getDefault().post(new WXLoginEvent(1, "abc"));
            // The requests run on a background thread and reply through the main looper, so
            // waitFor keeps idling it until the script arrives.
            waitFor(() -> scripts().size() == 1);
            // The pair of events for code abc yields one wxLogin line carrying the user-info JSON.
            assertEquals("natvieCallJs('wxLogin','{\"openid\":\"openid_abc\",\"nickname\":\"玩家abc\"}')", scripts().get(0));
            EventBus.getDefault().post(new WXLoginEvent(1, ""));
            waitFor(() -> scripts().size() == 2);
            // An empty code gets an errcode answer, and its errmsg reaches the game as a login
            // error.
            assertEquals("natvieCallJs('error','微信登录失败：invalid code')", scripts().get(1));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void weChatPayResultsReachTheGame() {
        JSBridge.sOrderId = "order_7";
        EventBus.getDefault().post(new WxPayEvent(0));
        EventBus.getDefault().post(new WxPayEvent(-1));
        EventBus.getDefault().post(new WxPayEvent(-2));
        // Result 0 sends a receipt with sOrderId and payType 2; -1 sends one without orderId,
        // since Gson skips null fields by default; -2 sends the cancel message.
        assertEquals(List.of("natvieCallJs('receipt','{\"code\":0,\"orderId\":\"order_7\",\"payType\":2}')",
                "natvieCallJs('receipt','{\"code\":-1,\"payType\":2}')",
                "natvieCallJs('error','您已取消支付')"), scripts());
    }

    @Test
    public void screenshotIsSavedOnceStorageIsGranted() throws Exception {
        JSBridge.requestSDPermission();
        // The request carries WRITE_SD_CARD_REQUEST_CODE, which the result below must match.
        assertEquals(MainActivity.WRITE_SD_CARD_REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(MainActivity.WRITE_SD_CARD_REQUEST_CODE, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent screenshot = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenShotActivity.class.getName(), screenshot.getComponent().getClassName());

        // Building the activity runs onCreate, which saves the PNG; the path is read back from the
        // toast text.
        ScreenShotActivity shot = Robolectric.buildActivity(ScreenShotActivity.class, screenshot).setup().get();
        String saved = ShadowToast.getTextOfLatestToast().replace("截图已保存到 ", "");
        assertTrue(Files.size(new File(saved).toPath()) > 0);
        assertTrue(shot.isFinishing());
    }

    @Test
    public void deniedStorageGivesTheToastOrTheSettingsDialog() {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        // When a rationale would be shown, a denial gives only a toast and no dialog.
        activity.onRequestPermissionsResult(MainActivity.WRITE_SD_CARD_REQUEST_CODE, storage, denied);
        assertEquals("sd卡权限申请失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], false);
        activity.onRequestPermissionsResult(MainActivity.WRITE_SD_CARD_REQUEST_CODE, storage, denied);
        // Without a rationale, a dialog offers settings; its positive button opens this app's
        // details page, with the package name as the URI's scheme-specific part.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());

        shadowOf(activity).clearNextStartedActivities();
        String[] atStart = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(atStart[0], true);
        // At the startup request, a denied phone-state permission that still has a rationale opens
        // no settings.
        activity.onRequestPermissionsResult(MainActivity.START_WRITE_AND_PHONE_STATE, atStart, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loadingDialogShowsItsTextThenCloses() {
        activity.showGameLoading(false, "加载中");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // innerText of the decor view includes the dialog's TextView text.
        assertTrue(shadowOf(dialog.getWindow().getDecorView()).innerText().contains("加载中"));
        activity.closeGameLoadingDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadedApkGoesToTheInstaller() throws Exception {
        // 64 KiB of zeros, served by a loopback server on a free port.
        byte[] apk = new byte[64 * 1024];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        try {
            activity.downLoadApk("http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk");
            // The download runs off the main thread; waitFor idles until the application context
            // starts the installer.
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The installer gets the APK MIME type and a URI under the app's .fileprovider
            // authority, built by ApkUtils.
            assertEquals("com.xiaowanzi.xxgdxc.fileprovider", install.getData().getAuthority());
            File[] files = activity.getExternalFilesDir("Download").listFiles();
            // The file saved under the external Download folder holds all 65536 bytes.
            assertEquals(apk.length, files[0].length());
            assertEquals("开始下载游戏...", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }
}
