/*
 * Drives each ad type the way the game does, through JSBridge's static methods, and checks the
 * natvieCallJs lines sent back, the views placed and the dialogs shown. The tests run on the main
 * thread, so runOnUiThread executes each bridge call at once. idle(0) lets queued loads finish,
 * and idle(PLAY_MS) lets a shown ad play out.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.TorriNia.game.util.DensityUtil;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.StandInAd;
import com.anythink.nativead.api.ATNativeAdView;
import com.lechuan.midunovel.view.FoxStreamerView;
import com.lechuan.midunovel.view.FoxWallView;
import com.xiaowanzi.xxgdxc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The ad jobs, started as the game starts them: through JSBridge. */
public class AdJobsTest extends GameTestCase {

    /**
     * The content view's last child is the newest overlay, such as a full-screen ad, which the
     * tests click to close.
     */
    private View topView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void rewardVideoShownWithoutCacheWaitsThenRewardsAWatchedVideo() {
        JSBridge.showVideo("reward_id", "coins");
        // With nothing preloaded, showing opens the loading dialog at once; idle(0) finishes the
        // load, closes the dialog and starts play.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("natvieCallJs('play','coins')"), scripts());
        // The reward arrives only after the full play time, with rewardCode 0.
        idle(StandInAd.PLAY_MS);
        assertEquals("natvieCallJs('reward','{\"rewardCode\":0,\"fromKey\":\"coins\"}')", scripts().get(1));
    }

    @Test
    public void rewardVideoClosedEarlyGivesNoRewardAndLoadErrorsAreReported() {
        JSBridge.preLoadVideo("reward_id", "preload");
        idle(0);
        JSBridge.showVideo("reward_id", "coins");
        // The preload filled the cache, so this show opens no loading dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // Closing before the play time ends sends the reward at once, with rewardCode -1.
        topView().performClick();
        assertEquals(List.of("natvieCallJs('play','coins')",
                "natvieCallJs('reward','{\"rewardCode\":-1,\"fromKey\":\"coins\"}')"), scripts());
        // An empty code id fails the load, which the game receives as adError -100.
        JSBridge.preLoadVideo("", "preload");
        idle(0);
        assertTrue(scripts().get(2).startsWith("natvieCallJs('adError','{\"errCode\":-100,"));
    }

    @Test
    public void interstitialsAreShownAndTheNextOneIsPreloadedOnClose() {
        JSBridge.showInterstitial("inter_id");
        idle(0);
        assertEquals(List.of("natvieCallJs('play','inter_id')", "natvieCallJs('play','inter_id')"), scripts());
        idle(StandInAd.PLAY_MS);
        ShadowDialog.reset();
        JSBridge.showInterstitial("inter_id");
        // No dialog, and two more lines without idling: the ad preloaded when the first one closed
        // is used.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(4, scripts().size());

        JSBridge.showInterstitialFull("full_id");
        idle(0);
        topView().performClick();
        idle(0);
        // Counted after the full-screen ad was closed and preloaded again, so the next show must
        // add exactly two lines at once.
        int shown = scripts().size();
        JSBridge.showInterstitialFull("full_id");
        assertEquals(shown + 2, scripts().size());
    }

    @Test
    public void interstitialFailuresReachTheGameOnlyWhileAShowIsPending() {
        JSBridge.preLoadInterstitialAd("");
        JSBridge.preLoadInterstitialFullAd("");
        idle(0);
        assertEquals(2, scripts().size());
        JSBridge.showInterstitial("");
        JSBridge.showInterstitialFull("");
        idle(0);
        // With shows pending, the failures reach the game as adError -101 and as interstitial -2
        // and -1, at fixed positions.
        assertTrue(scripts().get(2).startsWith("natvieCallJs('adError','{\"errCode\":-101,"));
        assertEquals("natvieCallJs('interstitial','-2')", scripts().get(3));
        assertEquals("natvieCallJs('interstitial','-1')", scripts().get(5));
        JSBridge.preLoadInterstitialAd("");
        idle(0);
        // One more failed preload brings the count to seven.
        assertEquals(7, scripts().size());
    }

    @Test
    public void bannerIsPlacedByTheRatesShownAndHidden() {
        FrameLayout container = activity.findViewById(R.id.banner_container);
        // A rateY of -1 keeps the banner at the bottom; rateX 0.1 on a screen 720 pixels wide
        // gives a left margin of 72.
        JSBridge.showBanner("banner_id", 0.1, -1, 0);
        idle(0);
        ATBannerView banner = (ATBannerView) container.getChildAt(0);
        assertEquals(1, banner.getChildCount());
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) container.getLayoutParams();
        assertEquals((int) (0.1 * DensityUtil.getWindowWidth()), place.leftMargin);
        assertTrue(place.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM) != 0);

        // Hiding only sets GONE, so the next show reuses the same banner view.
        JSBridge.hideBanner("banner_id");
        assertEquals(View.GONE, banner.getVisibility());
        JSBridge.showBanner("banner_id", 0, 0.5, 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(0, place.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals((int) (0.5 * DensityUtil.getWindowWidth()), place.topMargin);
        // A custom banner shown in between must leave the banner view in its container.
        JSBridge.showCustomizeAd("{\"config\":\"banner_ad\",\"url\":\"a.png\"}");
        JSBridge.showBanner("banner_id", 0, -1, 0);
        assertSame(container, banner.getParent());

        // Loading with an empty id reports banner -1.
        JSBridge.loadBanner(true, "", 0);
        idle(0);
        assertEquals(List.of("natvieCallJs('banner','-1')"), scripts());
    }

    @Test
    public void customAdsClickToDownloadOrOpenTheLink() {
        // type 0 makes path an APK download, so the click starts a download and shows its toast.
        JSBridge.showCustomizeAd("{\"config\":\"banner_ad\",\"url\":\"a.png\",\"path\":\"http://127.0.0.1:9/a.apk\",\"type\":\"0\"}");
        ((FrameLayout) activity.findViewById(R.id.banner_container)).getChildAt(0).performClick();
        idle(0);
        assertEquals("开始下载游戏...", ShadowToast.getTextOfLatestToast());

        FrameLayout nativeContainer = activity.findViewById(R.id.native_banner_container);
        // type 1 makes path a link; the image is 240 dp tall and a click opens the link with
        // ACTION_VIEW.
        JSBridge.showCustomizeAd("{\"config\":\"native_ad\",\"url\":\"a.png\",\"path\":\"https://example.com/game\",\"type\":\"1\"}");
        View image = nativeContainer.getChildAt(0);
        assertEquals(DensityUtil.dp2px(240), image.getLayoutParams().height);
        image.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/game", link.getDataString());
        assertEquals(List.of("natvieCallJs('banner','1')", "natvieCallJs('native','4')"), scripts());
    }

    @Test
    public void nativeAdIsRenderedAtTheRateAndReportsItsEvents() {
        FrameLayout container = activity.findViewById(R.id.native_banner_container);
        JSBridge.createNativeAd("other_id");
        JSBridge.createNativeAd("native_id");
        JSBridge.loadNativeAd();
        idle(0);
        JSBridge.showNativeAd(0.25);
        ATNativeAdView adView = (ATNativeAdView) container.getChildAt(0);
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) adView.getLayoutParams();
        // The top margin is the screen height times the rate, and the height is fixed at 240 dp.
        assertEquals((int) (DensityUtil.getWindowHeight() * 0.25), place.topMargin);
        assertEquals(DensityUtil.dp2px(240), place.height);
        // Clicking the rendered view and letting it play out yields native 0, 2, 1 and 3, in that
        // order.
        adView.getChildAt(0).performClick();
        idle(StandInAd.PLAY_MS);
        assertEquals(List.of("natvieCallJs('native','0')", "natvieCallJs('native','2')",
                "natvieCallJs('native','1')", "natvieCallJs('native','3')"), scripts());

        // The second child closes the ad: the container goes GONE, and showing without a new load
        // reports native -1.
        adView.getChildAt(1).performClick();
        assertEquals(View.GONE, container.getVisibility());
        JSBridge.showNativeAd(0.25);
        assertEquals("natvieCallJs('native','-1')", scripts().get(4));
        JSBridge.hideNative();
        idle(0);
        JSBridge.showNativeAd(0.5);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("natvieCallJs('native','0')", scripts().get(5));
        JSBridge.loadNativeAd();
        idle(0);
        // A custom native ad shown in between must leave the ad view in its container.
        JSBridge.showCustomizeAd("{\"config\":\"native_ad\",\"url\":\"a.png\"}");
        JSBridge.showNativeAd(0.5);
        assertSame(container, adView.getParent());
    }

    @Test
    public void tuiAAdsShowInTheirContainersAndHide() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        // The box ad goes straight into the content view, and adHideBoxTb removes it.
        JSBridge.taFoxTb("box_slot");
        assertEquals(before + 1, content.getChildCount());
        JSBridge.adHideBoxTb();
        assertEquals(before, content.getChildCount());

        FrameLayout suspension = activity.findViewById(R.id.ad_suspension);
        JSBridge.tbShowFoxWallView(1, 10, 20);
        FoxWallView wall = (FoxWallView) suspension.getChildAt(0);
        assertEquals(10, ((FrameLayout.LayoutParams) wall.getLayoutParams()).leftMargin);
        assertEquals(20, ((FrameLayout.LayoutParams) wall.getLayoutParams()).topMargin);
        JSBridge.hideTbFoxWallView();
        assertEquals(0, suspension.getChildCount());

        FrameLayout banner = activity.findViewById(R.id.banner_container);
        JSBridge.taShowBanner(1, "streamer_id");
        assertTrue(banner.getChildAt(0) instanceof FoxStreamerView);
        JSBridge.adHideBanner();
        assertEquals(0, banner.getChildCount());
        // The TuiA views' listener events are logged under the tag ========.
        assertTrue(logs("========").containsAll(List.of("onReceiveAd", "onActivityShow", "onAdExposure")));
    }
}
