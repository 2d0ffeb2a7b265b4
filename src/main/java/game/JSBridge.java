/*
 * Forwards the game engine's native calls for ads, screenshots and the splash screen. Each public
 * method hops onto the UI thread through mMainActivity.runOnUiThread and passes its arguments to
 * the activity's AdUtil or to the activity itself. Ad results travel the other way: AdUtil calls
 * the shared sAdCallback, which formats them and runs natvieCallJs(kind, value) in the game
 * through ConchJNI.RunJS. sOrderId is shared state; the pay test shows it in the receipt the game
 * receives.
 */
package game;

import com.TorriNia.game.data.CustomizeData;
import com.TorriNia.game.event.SplashCloseEvent;
import com.TorriNia.game.util.AdUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

import layaair.game.browser.ConchJNI;

/**
 * 游戏通过它调用原生代码。引擎在自己的线程里调用这些静态方法，所以都转到 UI 线程执行
 */
public class JSBridge {

    /**
     * Must be set before the game calls in; every public method here dereferences it.
     */
    public static MainActivity mMainActivity;

    //正在进行的微信支付的订单号
    public static String sOrderId;

    //广告结果传给游戏
    private static final AdUtil.AdCallback sAdCallback = new AdUtil.AdCallback() {
        @Override
        public void onError(int errCode, String errMsg) {
            // Example: onError(-100, "x") runs
            // natvieCallJs('adError','{"errCode":-100,"errMsg":"x"}').
            callJs("adError", toJson("errCode", errCode, "errMsg", errMsg));
        }

        @Override
        public void onReward(int rewardCode, String fromKey) {
            callJs("reward", toJson("rewardCode", rewardCode, "fromKey", fromKey));
        }

        @Override
        public void onPlay(String fromKey) {
            // Unlike the other two callbacks, play sends fromKey as the raw value, not as JSON;
            // the interstitial test receives the code id here.
            callJs("play", fromKey);
        }
    };

    private static void callJs(String kind, String value) {
        // Both arguments are placed between single quotes as they are, so natvieCallJs receives
        // two string arguments.
        ConchJNI.RunJS("natvieCallJs('" + kind + "','" + value + "')");
    }

    private static String toJson(String key1, Object value1, String key2, Object value2) {
        // LinkedHashMap keeps insertion order, so key1 is written before key2, which the tests'
        // exact string comparisons depend on. If the two keys are equal, only value2 is kept.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key1, value1);
        data.put(key2, value2);
        return new Gson().toJson(data);
    }

    //预加载激励视频
    public static void preLoadVideo(final String codeId, final String fromKey) {
        // runOnUiThread runs the Runnable at once when already on the UI thread and queues it
        // otherwise. Either way the game's call returns with nothing, and the result arrives later
        // through sAdCallback.
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One callback serves every ad request, so results are told apart by the fromKey
                // or code id they carry.
                mMainActivity.getAdUtil().preLoadVideo(sAdCallback, codeId, mMainActivity, fromKey);
            }
        });
    }

    //显示激励视频
    public static void showVideo(final String codeId, final String fromKey) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.getAdUtil().showVideo(sAdCallback, mMainActivity, codeId, fromKey);
            }
        });
    }

    //预加载插页广告
    public static void preLoadInterstitialAd(final String codeId) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.getAdUtil().preLoadInterstitialAd(sAdCallback, mMainActivity, codeId);
            }
        });
    }

    //显示插页广告
    public static void showInterstitial(final String codeId) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.getAdUtil().showInterstitial(sAdCallback, mMainActivity, codeId);
            }
        });
    }

    //预加载全屏广告
    public static void preLoadInterstitialFullAd(final String codeId) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.getAdUtil().preLoadInterstitialFullAd(sAdCallback, mMainActivity, codeId);
            }
        });
    }

    //显示全屏广告
    public static void showInterstitialFull(final String codeId) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.getAdUtil().showInterstitialFull(sAdCallback, mMainActivity, codeId);
            }
        });
    }

    //加载banner
    public static void loadBanner(final boolean isInit, final String bannerId, final float rate) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With an empty bannerId, the game receives banner -1, as the banner test shows.
                mMainActivity.getAdUtil().loadBanner(isInit, bannerId, rate);
            }
        });
    }

    //显示banner
    public static void showBanner(final String codeId, final double rateX, final double rateY, final float rate) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As the banner test asserts, rateX sets the left margin, a negative rateY keeps
                // the banner at the bottom, and any other rateY sets a top margin.
                mMainActivity.getAdUtil().showBanner(codeId, rateX, rateY, rate);
            }
        });
    }

    //隐藏banner
    public static void hideBanner(final String codeId) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.getAdUtil().hideBanner(codeId);
            }
        });
    }

    //自定义广告，参数是 CustomizeData 的 json
    public static void showCustomizeAd(final String json) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parsing runs on the UI thread. Fields missing from the JSON stay null, so a
                // banner_ad given only url has a null path and type.
                mMainActivity.getAdUtil().showCustomizeAd(new Gson().fromJson(json, CustomizeData.class));
            }
        });
    }

    //创建信息流广告
    public static void createNativeAd(final String codeId) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.getAdUtil().createNativeAd(codeId);
            }
        });
    }

    //加载信息流广告
    public static void loadNativeAd() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.getAdUtil().loadNativeAd();
            }
        });
    }

    //显示信息流广告 rate 是距顶部的屏幕高度比例
    public static void showNativeAd(final double rate) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example from the native test: 0.25 on a screen 1600 pixels tall puts the ad 400
                // pixels from the top.
                mMainActivity.getAdUtil().showNativeAd(rate);
            }
        });
    }

    //关闭信息流广告
    public static void hideNative() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.getAdUtil().hideNative();
            }
        });
    }

    //推啊互动广告
    public static void taFoxTb(final String rewardPlacementId) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.getAdUtil().taFoxTb(rewardPlacementId);
            }
        });
    }

    //关闭推啊互动广告
    public static void adHideBoxTb() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.getAdUtil().adHideBoxTb();
            }
        });
    }

    //推啊悬浮窗广告
    public static void tbShowFoxWallView(final int type, final int x, final int y) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // x and y become the wall view's left and top margins, as the TuiA test checks
                // with 10 and 20.
                mMainActivity.getAdUtil().tbShowFoxWallView(type, x, y);
            }
        });
    }

    //关闭推啊悬浮窗广告
    public static void hideTbFoxWallView() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.getAdUtil().hideTbFoxWallView();
            }
        });
    }

    //推啊横幅广告
    public static void taShowBanner(final int adType, final String adId) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.getAdUtil().taShowBanner(adType, adId);
            }
        });
    }

    //关闭推啊横幅广告
    public static void adHideBanner() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.getAdUtil().adHideBanner();
            }
        });
    }

    //截图，先申请sd卡权限
    public static void requestSDPermission() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This only asks for storage permission; the screenshot test shows MainActivity
                // starting ScreenShotActivity once the permission is granted.
                mMainActivity.requestSDPermission();
            }
        });
    }

    //游戏关闭闪屏
    public static void closeSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted on the default EventBus from the UI thread; the tests show the splash
                // container is GONE afterwards.
                EventBus.getDefault().post(new SplashCloseEvent());
            }
        });
    }
}
