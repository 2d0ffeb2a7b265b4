/*
 * Wraps several ad SDKs behind one object for the game's Android activity: rewarded video, splash,
 * two independent interstitial slots, a bottom banner, a native feed ad, image ads built from
 * CustomizeData, and the FoxStreamerView, FoxWallView and Ad types. Each ad kind keeps its current
 * SDK object in a field. Load methods create a fresh object and attach a listener. Show methods
 * either show an ad that is already ready, or load one with a non-preload flag so the listener
 * shows it when it arrives. Results go back through the AdCallback passed in, and through
 * ConchJNI.RunJS strings that call natvieCallJs with an ad kind and a status code. The views added
 * here live in the containers given to the constructor.
 */
package com.TorriNia.game.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.TorriNia.game.data.CustomizeData;
import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lechuan.midunovel.nativead.Ad;
import com.lechuan.midunovel.nativead.AdCallBack;
import com.lechuan.midunovel.view.FoxListener;
import com.lechuan.midunovel.view.FoxSize;
import com.lechuan.midunovel.view.FoxStreamerView;
import com.lechuan.midunovel.view.FoxTbScreen;
import com.lechuan.midunovel.view.FoxWallView;
import com.xiaowanzi.xxgdxc.R;

import game.JSBridge;
import game.MainActivity;

import java.util.HashMap;
import java.util.Map;

import layaair.game.browser.ConchJNI;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * mContext is cast to Activity for every show call and to MainActivity for downloads, so it must
 * be the activity that hosts the game.
 */
public class AdUtil {
    /**
     * Shared by the SDK banner, the custom image banner and the streamer view; each of these
     * empties the container before adding its own view.
     */
    private FrameLayout mBannerContainer;
    private Context mContext;
    public static final String TOPON_REWARD_ID = "YOUR_TOPON_REWARD_ID";//topOn激励
    private ATRewardVideoAd mRewardVideoAd;

    /**
     * Read only when the rewarded ad closes; it is reset at play start so that a value from an
     * earlier ad never carries over.
     */
    private int rewardCode = -1;//0是看完激励视频，-1是未看完
    private View mWallLayout;

    public static final String TOPON_SPLASH_AD = "YOUR_TOPON_SPLASH_ID";//topOn开屏
    private ATSplashAd splashAd;
    private FrameLayout mSplashFl;

    //banner
    public static final String TOPON_BANNER = "YOUR_TOPON_BANNER_ID";
    private ATBannerView mBannerView;

    //信息流广告
    public static final String TOPON_NATIVE_AD = "YOUR_TOPON_NATIVE_ID";
    private NativeAd mNativeAd;
    private ATNative atNative;
    /**
     * Applied on all four sides of the native ad view and subtracted from its size; see
     * adViewHeight.
     */
    private int padding = DensityUtil.dp2px(10);//广告父布局padding
    /**
     * Inner height of the native ad. For example, if dp2px(240) gives 720 px and padding is 30 px,
     * the height is 720 - 60 = 660 px, and the attached view is 660 + 60 = 720 px tall.
     */
    private int adViewHeight = DensityUtil.dp2px(240) - padding * 2;
    private FrameLayout nativeBannerContainer;
    private ATNativeAdView anyThinkNativeAdView;
    /**
     * Built when the AdUtil is constructed, from whatever JSBridge.mMainActivity holds at that
     * moment, and reused for every native render.
     */
    private final NativeDemoRender anyThinkRender = new NativeDemoRender(JSBridge.mMainActivity);

    //插页广告
    public static final String TOPON_INTERSTITIAL_AD = "YOUR_TOPON_INTERSTITIAL_ID";
    /**
     * Replaced by a new SDK object on every load, so show calls always act on the most recent
     * request.
     */
    private ATInterstitial mInterstitialAd;

    //插页广告请求显示中
    boolean interstitialShowPending = false;
    //全屏广告请求显示中
    boolean fullInterstitialShowPending = false;
    /**
     * Only stores the views and context; no ad is requested until a load or show method runs.
     */
    public AdUtil(FrameLayout mBannerContainer, Context mContext, FrameLayout mSplashFl, FrameLayout nativeBannerContainer, FrameLayout adSuspensionContainer) {
        this.mBannerContainer = mBannerContainer;
        this.mContext = mContext;
        this.mSplashFl = mSplashFl;
        this.nativeBannerContainer = nativeBannerContainer;
        this.adSuspensionContainer = adSuspensionContainer;
    }

    /**
     * Each object is null-checked because any of these ad kinds may never have been used in this
     * session.
     */
    public void onDestroy() {
        if (splashAd != null)
            splashAd.onDestory();
        if (mBannerView != null) {
            mBannerView.destroy();
        }

        if (mFoxTbScreen != null) {
            mFoxTbScreen.destroy();
        }
        if (mAd != null) {
            mAd.destroy();
        }
    }

    //预加载激励视频
    public void preLoadVideo(AdCallback callback, String codeId, LoadingInterface loadingInterface, String fromKey) {
        // With the preload flag, the listener only caches the ad: nothing is shown and no loading
        // dialog is touched when it arrives.
        loadVideo(true, callback, codeId, loadingInterface, fromKey);
    }

    /**
     * Every call replaces mRewardVideoAd, so an earlier object that was still loading can no
     * longer be shown through showVideo.
     */
    private void loadVideo(boolean preTag, AdCallback callback, String codeId, LoadingInterface loadingDialog, String fromKey) {
        mRewardVideoAd = new ATRewardVideoAd(mContext, codeId);
        mRewardVideoAd.setAdListener(new MyATRewardVideoListener(preTag, loadingDialog, callback, fromKey));
        mRewardVideoAd.load();
        // rewardCode is cleared as soon as a new ad is requested, so a reward from the previous ad
        // cannot be reported for this one.
        rewardCode = -1;
    }

    //显示激励视频广告
    public void showVideo(AdCallback callback, LoadingInterface loadingInterface, String codeId, String fromKey) {
        // With no ad or an unready one, a loading dialog opens and a non-preload load follows; its
        // listener closes the dialog and shows the ad as soon as it loads.
        if (mRewardVideoAd == null || !mRewardVideoAd.isAdReady()) {
            loadingInterface.showGameLoading(false, "");
            loadVideo(false, callback, codeId, loadingInterface, fromKey);
        } else {
            // The ready ad was loaded with a preload listener carrying the caller's callback and
            // key from that earlier request, so it is swapped for one carrying this call's
            // callback and fromKey before showing.
            mRewardVideoAd.setAdListener(new MyATRewardVideoListener(false, loadingInterface, callback, fromKey));
            mRewardVideoAd.show((Activity) mContext);
        }
    }

    /**
     * isPreLoad decides two things: whether a loaded ad is shown at once, and whether a loading
     * dialog exists that must be closed. Only non-preload loads open one.
     */
    public class MyATRewardVideoListener implements ATRewardVideoListener {
        private boolean isPreLoad;
        private LoadingInterface mLoadingDialog;
        private AdCallback mCallback;
        private String mFromKey;

        public MyATRewardVideoListener(boolean preTag, LoadingInterface loadingDialog, AdCallback callback, String fromKey) {
            isPreLoad = preTag;
            mLoadingDialog = loadingDialog;
            mCallback = callback;
            mFromKey = fromKey;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            // On a non-preload load the dialog closes first, and the ad is then shown only if the
            // SDK reports it ready.
            if (!isPreLoad) {
                mLoadingDialog.closeGameLoadingDialog();
                if (mRewardVideoAd.isAdReady()) {
                    mRewardVideoAd.show((Activity) mContext);
                }
            }
            LogUtil.log("onRewardedVideoAdLoaded--preTag=" + isPreLoad);
        }

        @Override
        public void onRewardedVideoAdFailed(AdError errorInfo) {
            if (!isPreLoad) {
                mLoadingDialog.closeGameLoadingDialog();
            }
            // Load and play failures both report error code -100. The message carries the SDK's
            // code and description, or a generic text when no AdError is given.
            String msg="";
            if (errorInfo != null) {
                msg = "video load error:code=" + errorInfo.getCode() + "--msg=" + errorInfo.getDesc();
            } else {
                msg = "video load unknown error";
            }
            mCallback.onError(-100, msg);
            LogUtil.log("onRewardedVideoAdFailed--msg=" + msg);
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            // A new playback starts as not rewarded; only the play-end or onReward events turn it
            // to 0.
            rewardCode = -1;
            mCallback.onPlay(mFromKey);
            LogUtil.log("onRewardedVideoAdPlayStart--preTag=" + isPreLoad);
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            // Finishing playback counts as a reward on its own, so either this event or onReward
            // is enough to report 0 on close.
            rewardCode = 0;
            LogUtil.log("onRewardedVideoAdPlayEnd--preTag=" + isPreLoad);
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError errorInfo,ATAdInfo info) {
            String msg="";
            if (errorInfo != null) {
                msg = "video play error:code=" + errorInfo.getCode() + "--msg=" + errorInfo.getDesc();
            } else {
                msg = "video play unknown error";
            }
            mCallback.onError(-100, msg);
            if (!isPreLoad) {
                mLoadingDialog.closeGameLoadingDialog();
            }
            LogUtil.log("onRewardedVideoAdPlayFailed--msg=" + msg);
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            // The callback learns the outcome only here. For example, closing before playback ends
            // and before onReward fires reports -1.
            mCallback.onReward(rewardCode, mFromKey);
            LogUtil.log("onRewardedVideoAdClosed--preTag=" + isPreLoad);
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            LogUtil.log("onRewardedVideoAdPlayClicked--preTag=" + isPreLoad);
        }

        @Override
        public void onReward(ATAdInfo atAdInfo) {
            // Same effect as play end: marks the reward as earned.
            rewardCode = 0;
            LogUtil.log("onReward--preTag=" + isPreLoad);
        }
    }

    //显示开屏广告
    public void showSplashAd(String codeId) {
        // The SDK object is built with the splash container, and its listener handles the outcome.
        // Both the no-ad error and the dismiss event end in jumpToMainActivity, which clears that
        // container.
        splashAd = new ATSplashAd((Activity) mContext, mSplashFl, codeId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.log("splash_onAdLoaded");
            }

            @Override
            public void onNoAdError(AdError adError) {
                LogUtil.log("splash_onNoAdError_info:" + (adError != null ? "code==" + adError.getCode() + "desc==" + adError.getDesc() : ""));
                jumpToMainActivity();
            }


            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                LogUtil.log("splash_onAdShow");
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                LogUtil.log("splash_onAdClick");
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo) {
                LogUtil.log("splash_onAdDismiss");
                jumpToMainActivity();
            }

            @Override
            public void onAdTick(long l) {
                LogUtil.log("splash_onAdTick");
            }
        });
    }

    /**
     * Only empties the splash container and destroys the splash ad; it starts no activity itself.
     */
    public void jumpToMainActivity() {
        mSplashFl.removeAllViews();
        if (splashAd != null)
            splashAd.onDestory();
    }

    //预加载插页广告
    public void preLoadInterstitialAd(AdCallback callback, LoadingInterface loadingInterface, String codeId) {
        // Caches an ad; its listener will not show it or close any dialog when it loads.
        loadInterstitial(true, callback, loadingInterface, codeId);
    }

    /**
     * Replaces mInterstitialAd each time, in the same way loadVideo replaces the rewarded ad.
     */
    private void loadInterstitial(boolean preTag, AdCallback callback, LoadingInterface loadingInterface, String codeId) {
        mInterstitialAd = new ATInterstitial(mContext, codeId);
        mInterstitialAd.setAdListener(new MyATInterstitialListener(preTag, callback, loadingInterface, codeId));
        mInterstitialAd.load();
    }

    //显示插页广告
    public void showInterstitial(AdCallback callback, LoadingInterface loadingInterface, String codeId) {
        // Set before either branch so that a load failure during this show reports '-2' to the
        // script side.
        interstitialShowPending=true;
        if (mInterstitialAd == null || !mInterstitialAd.isAdReady()) {
            loadingInterface.showGameLoading(false, "");
            loadInterstitial(false, callback, loadingInterface, codeId);
        } else {
            // The ready ad gets a listener with this call's callback. Its true flag keeps the
            // loaded handler from showing the ad again, and keeps the failure handlers from
            // closing a dialog that this branch never opened.
            mInterstitialAd.setAdListener(new MyATInterstitialListener(true, callback, loadingInterface, codeId));
            mInterstitialAd.show((Activity) mContext);
            Log.i("TAG==执行","显示2");
        }
    }

    /**
     * fromKey holds the code id this listener was created with; onClose passes it back to preload
     * the same slot again.
     */
    public class MyATInterstitialListener implements ATInterstitialListener {
        private boolean mPreTag;
        private AdCallback mCallback;
        private LoadingInterface mLoadingInterface;
        private String fromKey;

        public MyATInterstitialListener(boolean preTag, AdCallback callback, LoadingInterface loadingInterface, String codeId) {
            mPreTag = preTag;
            mCallback = callback;
            mLoadingInterface = loadingInterface;
            this.fromKey = codeId;
        }

        @Override
        public void onInterstitialAdLoaded() {
            // The dialog closes even when the loaded ad is not ready, so the player is never left
            // behind it.
            if (!mPreTag) {
                if (mInterstitialAd.isAdReady()) {
                    interstitialShowPending=true;
                    Log.i("TAG==执行","显示");
                    mInterstitialAd.show((Activity) mContext);
                }
                mLoadingInterface.closeGameLoadingDialog();
            }
        }

        @Override
        public void onInterstitialAdLoadFail(AdError errorInfo) {
            String msg="";
            if (errorInfo != null) {
                msg = "interstitialAd load error:code=" + errorInfo.getCode() + "--msg=" + errorInfo.getDesc();
            } else {
                msg = "interstitialAd load unknown error";
            }
            // Interstitial errors use code -101 for both the regular and the full-screen slot.
            mCallback.onError(-101, msg);
            if (!mPreTag) {
                mLoadingInterface.closeGameLoadingDialog();
            }
            LogUtil.log("onInterstitialAdLoadFail--msg==" + msg);
            // The script side hears of a failure only while a show is pending. A failed preload
            // with no show requested reaches only the callback.
            if (interstitialShowPending) {//显示的时候出错返回
                interstitialShowPending=false;
                ConchJNI.RunJS("natvieCallJs('interstitial','-2')");
            }
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            // onPlay is called from both the show event and the video-start event.
            mCallback.onPlay(fromKey);
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            // After a close the flag is cleared and the next ad for the same code id is preloaded
            // at once, so the next show can usually skip the loading dialog.
            interstitialShowPending=false;
            mPreTag = true;
            preLoadInterstitialAd(mCallback, mLoadingInterface, fromKey);
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            mCallback.onPlay(fromKey);
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

        }

        @Override
        public void onInterstitialAdVideoError(AdError errorInfo) {
            String msg="";
            if (errorInfo != null) {
                msg = "interstitialAd play error:code=" + errorInfo.getCode() + "--msg=" + errorInfo.getDesc();
            } else {
                msg = "interstitialAd play unknown error";
            }
            // Unlike a load failure, a play failure sends nothing to the script side and leaves
            // interstitialShowPending unchanged.
            mCallback.onError(-101, msg);
            if (!mPreTag) {
                mLoadingInterface.closeGameLoadingDialog();
            }
            LogUtil.log("onInterstitialAdVideoError--msg==" + msg);
        }
    }

    //全屏广告
    private ATInterstitial mInterstitialAdFull;

    //预先加载全屏广告
    public void preLoadInterstitialFullAd(AdCallback callback, LoadingInterface loadingInterface, String codeId) {
        // Works like preLoadInterstitialAd but fills mInterstitialAdFull, so the two slots can
        // hold ads at the same time.
        loadFullInterstitial(true, callback, loadingInterface, codeId);
    }

    /**
     * Replaces mInterstitialAdFull on every call.
     */
    private void loadFullInterstitial(boolean preTag, AdCallback callback, LoadingInterface loadingInterface, String codeId) {
        mInterstitialAdFull = new ATInterstitial(mContext, codeId);
        mInterstitialAdFull.setAdListener(new MyATInterstitialFullListener(preTag, callback, loadingInterface, codeId));
        mInterstitialAdFull.load();
    }

    //显示全屏广告
    public void showInterstitialFull(AdCallback callback, LoadingInterface loadingInterface, String codeId) {
        // Tracked separately from the regular interstitial, so a failure in one slot never reports
        // for the other.
        fullInterstitialShowPending=true;
        if (mInterstitialAdFull == null || !mInterstitialAdFull.isAdReady()) {
            loadingInterface.showGameLoading(false, "");
            loadFullInterstitial(false, callback, loadingInterface, codeId);
        } else {
            // Same swap as in showInterstitial: the new callback is attached with the preload flag
            // because the ad is already loaded.
            mInterstitialAdFull.setAdListener(new MyATInterstitialFullListener(true, callback, loadingInterface, codeId));
            mInterstitialAdFull.show((Activity) mContext);
        }
    }

    /**
     * This is the full-screen counterpart of MyATInterstitialListener. It tracks its pending show
     * with fullInterstitialShowPending.
     */
    public class MyATInterstitialFullListener implements ATInterstitialListener {
        private boolean mPreTag;
        private AdCallback mCallback;
        private LoadingInterface mLoadingInterface;
        private String fromKey;

        public MyATInterstitialFullListener(boolean preTag, AdCallback callback, LoadingInterface loadingInterface, String codeId) {
            mPreTag = preTag;
            mCallback = callback;
            mLoadingInterface = loadingInterface;
            this.fromKey = codeId;
        }

        @Override
        public void onInterstitialAdLoaded() {
            if (!mPreTag) {
                if (mInterstitialAdFull.isAdReady()) {
                    // The flag is set again here because the show starts from the load callback
                    // rather than from showInterstitialFull.
                    fullInterstitialShowPending=true;
                    mInterstitialAdFull.show((Activity) mContext);
                }
                mLoadingInterface.closeGameLoadingDialog();
            }
        }

        @Override
        public void onInterstitialAdLoadFail(AdError errorInfo) {
            String msg="";
            if (errorInfo != null) {
                msg = "interstitialAd load error:code=" + errorInfo.getCode() + "--msg=" + errorInfo.getDesc();
            } else {
                msg = "interstitialAd load unknown error";
            }
            mCallback.onError(-101, msg);
            if (!mPreTag) {
                mLoadingInterface.closeGameLoadingDialog();
            }
            LogUtil.log("onInterstitialAdLoadFail--msg==" + msg);
            // Reports '-1', where the regular slot reports '-2', so the script side can tell which
            // slot failed.
            if (fullInterstitialShowPending) {//显示的时候出错返回
                fullInterstitialShowPending=false;
                ConchJNI.RunJS("natvieCallJs('interstitial','-1')");
            }
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            mCallback.onPlay(fromKey);
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            fullInterstitialShowPending=false;
            // Preloads the next full-screen ad for the same code id as soon as this one closes.
            preLoadInterstitialFullAd(mCallback, mLoadingInterface, fromKey);
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            mCallback.onPlay(fromKey);
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

        }

        @Override
        public void onInterstitialAdVideoError(AdError errorInfo) {
            String msg="";
            if (errorInfo != null) {
                msg = "interstitialAd play error:code=" + errorInfo.getCode() + "--msg=" + errorInfo.getDesc();
            } else {
                msg = "interstitialAd play unknown error";
            }
            mCallback.onError(-101, msg);
            if (!mPreTag) {
                mLoadingInterface.closeGameLoadingDialog();
            }
            LogUtil.log("onInterstitialAdVideoError--msg==" + msg);
        }
    }

    /*******banner相关**********/
    private float currentRate;
    private String bannerCodeId;

    /**
     * Empties the container, which removes any custom image or streamer view, then adds a new
     * banner view the full window width wide and 50 dp tall. With isInit the banner loads but
     * stays hidden until showBanner reveals it.
     */
    public void loadBanner(boolean isInit, String bannerID, float rate) {
        Log.i("topon","banner_loadBanner");
        mBannerContainer.removeAllViews();
        mBannerView = new ATBannerView(mContext);
        int bannerWidth = DensityUtil.getWindowWidth();
        int bannerHeight = DensityUtil.dp2px(50);
        // The container is made visible even on init; only the banner view itself is hidden.
        mBannerContainer.setVisibility(VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bannerWidth, bannerHeight);
        mBannerContainer.addView(mBannerView, layoutParams);
        mBannerView.setUnitId(bannerID);
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                // Marks that the current banner view has received an ad; loadBanner clears it for
                // each new view.
                bannerLoader = true;
            }

            @Override
            public void onBannerFailed(AdError adError) {
                LogUtil.log("onBannerFailed---info:" + (adError != null ? "code=" + adError.getCode() + "--desc=" + adError.getDesc() : ""));
                // An initial load failure is reported to the script side as '-1'; auto-refresh
                // failures below are only logged.
                ConchJNI.RunJS("natvieCallJs('banner','-1')");

            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                LogUtil.log("onBannerClicked");

            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                LogUtil.log("onBannerShow");
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                LogUtil.log("onBannerClose");
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                LogUtil.log("onBannerAutoRefreshed");
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                LogUtil.log("onBannerAutoRefreshFail---info:" + (adError != null ? "code=" + adError.getCode() + "--desc=" + adError.getDesc() : ""));
            }
        });
        mBannerView.loadAd();
        bannerLoader = false;
        if (isInit) {
            mBannerView.setVisibility(GONE);
        } else {
            mBannerView.setVisibility(VISIBLE);
        }
    }

    /**
     * rateX and rateY are fractions of the window width. For example, rateX 0.1 on a 1080 px wide
     * window gives a 108 px left margin. The container's layout params must be
     * RelativeLayout.LayoutParams, or the cast throws.
     */
    public void showBanner(String codeId, double rateX, double rateY, float rate) {
        Log.i("topon","showbanner");
        bannerCodeId = codeId;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBannerContainer.getLayoutParams();
        layoutParams.leftMargin = (int) (rateX * DensityUtil.getWindowWidth());
        // The cast truncates toward zero, so any rateY from -1.0 down to just above -2 pins the
        // banner to the bottom. Any other value sets a top margin of rateY times the window width.
        if ((int) rateY == -1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.topMargin = (int) (rateY * DensityUtil.getWindowWidth());
        }
        // An existing banner is put back into the container if a custom or streamer banner emptied
        // it, then made visible again, along with its parent. A new banner is created only when
        // none exists yet.
        if (mBannerView != null) {
            mBannerView.setVisibility(VISIBLE);
            if (mBannerView.getParent() == null)
                mBannerContainer.addView(mBannerView);
            if (mBannerView.getParent() != null)
                ((ViewGroup) mBannerView.getParent()).setVisibility(VISIBLE);
        } else {
            // Both 0 and -1 are treated as unset and become 6.4 before the rate is stored.
            if (rate == 0 || rate == -1) {
                rate = 6.4f;
            }
            currentRate = rate;

            loadBanner(false, codeId, rate);
        }
    }

    private boolean bannerLoader = false;

    /**
     * The SDK banner is only hidden, so showBanner can reveal it again without a new request; the
     * custom image is removed outright.
     */
    public void hideBanner(String codeId) {
        Log.i("topon","banner_hide");
        if (mBannerView != null) {
            mBannerView.setVisibility(GONE);
        }
        if (mBannerContainer != null && mImageView != null) {
            mBannerContainer.removeView(mImageView);
        }
    }

    private ImageView mImageView;

    /**********自定义广告**************/
    public void showCustomizeAd(CustomizeData result) {
        if ("banner_ad".equals(result.getConfig())) {
            if (mBannerContainer == null || mContext == null) return;
            mBannerContainer.removeAllViews();
            // Kept in a field so that hideBanner can remove this image later.
            mImageView = new ImageView(mContext);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(60));
            layoutParams.gravity = Gravity.BOTTOM;
            mImageView.setLayoutParams(layoutParams);
            mBannerContainer.addView(mImageView);
            // Glide fetches the image from the URL asynchronously; the view stays empty until the
            // image arrives.
            Glide.with(mContext).load(result.getUrl()).into(mImageView);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the click as '1' before starting the download of the package at
                    // result's path.
                    ConchJNI.RunJS("natvieCallJs('banner','1')");
                    ((MainActivity) mContext).downLoadApk(result.getPath());
                }
            });
        }else{
            if (nativeBannerContainer == null || mContext == null) return;
            nativeBannerContainer.setVisibility(VISIBLE);
            // This also detaches the shared native ad view; showNativeAd and loadNativeAd attach
            // it again later.
            nativeBannerContainer.removeAllViews();
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(240));
            if (mPosition == 0) {
                layoutParams.gravity = Gravity.BOTTOM;
            } else {
                layoutParams.topMargin = (int) (DensityUtil.getWindowHeight() * mPosition);
            }
            imageView.setLayoutParams(layoutParams);
            nativeBannerContainer.addView(imageView);
            Glide.with(mContext).load(result.getUrl()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConchJNI.RunJS("natvieCallJs('native','4')");
                    // Type "1" opens the path as a URI with ACTION_VIEW; any other type downloads
                    // it through MainActivity.
                    if ("1".equals(result.getType())) {
                        Uri uri = Uri.parse(result.getPath());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                    } else {
                        ((MainActivity) mContext).downLoadApk(result.getPath());
                    }
                }
            });
        }
    }

    //回调
    public interface AdCallback {
        /**
         * errCode is -100 for rewarded video and -101 for both interstitial slots.
         */
        void onError(int errCode, String errMsg);//错误回调

        void onReward(int rewardCode, String fromKey);//奖励回调

        void onPlay(String fromKey);//视频播放开始
    }

    //信息流广告
    private double mPosition = 0;
    /**
     * This must run before loadNativeAd or showNativeAd, because both use atNative and
     * anyThinkNativeAdView without a null check.
     */
    public void createNativeAd(String codeId) {
        // The network listener only logs. Loaded ads are not pushed anywhere; showNativeAd pulls
        // one from atNative's cache.
        atNative = new ATNative(JSBridge.mMainActivity, codeId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                LogUtil.log("topon_load onNativeAdLoaded");
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                if (adError != null) {
                    LogUtil.log("adError_desc==" + new Gson().toJson(adError));
                }
                LogUtil.log("topon_load onNativeAdLoadFail");
            }
        });

        Map<String, Object> localParams = new HashMap<>();
        // Requested size matches the view's inner area. For example, on a 1080 px wide window with
        // 30 px padding, the width is 1020 px and the height is adViewHeight.
        localParams.put("key_width", DensityUtil.getWindowWidth() - padding * 2);
        localParams.put("key_height", adViewHeight);
        atNative.setLocalExtra(localParams);

        // One ad view is created once and reused for every native ad, and attached only if it is
        // not already. It starts hidden until showNativeAd.
        if (anyThinkNativeAdView == null)
            anyThinkNativeAdView = new ATNativeAdView(JSBridge.mMainActivity);
        anyThinkNativeAdView.setPadding(padding, padding, padding, padding);
        anyThinkNativeAdView.setVisibility(GONE);
        attachNativeAdView();
    }

    // Adds the ad view to the native container unless it is attached already; adding it while it
    // still has a parent would throw.
    private void attachNativeAdView() {
        if (anyThinkNativeAdView.getParent() == null)
            nativeBannerContainer.addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(JSBridge.mMainActivity.getResources().getDisplayMetrics().widthPixels, adViewHeight + padding * 2));
    }

    public void loadNativeAd() {
        // The ad view is re-attached if hideNative or the close button detached it.
        if (anyThinkNativeAdView != null)
            attachNativeAdView();
        // Only fills the SDK cache; nothing is displayed until showNativeAd takes the ad.
        atNative.makeAdRequest();
    }

    //显示原生广告 广告位比例 mPosition
    public void showNativeAd(double rate) {
        // Stored so that a later custom native image uses the same vertical position.
        mPosition = rate;
        NativeAd nativeAd = atNative.getNativeAd();
        // A custom native ad or the close button may have detached the ad view; it is put back.
        attachNativeAdView();
        nativeBannerContainer.setVisibility(VISIBLE);
        anyThinkNativeAdView.setVisibility(VISIBLE);
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) anyThinkNativeAdView.getLayoutParams();
        // The ad is placed rate times the window height from the top. For example, 0.25 on a
        // 2000-px-tall window gives a 500 px margin.
        fl.topMargin = (int) (DensityUtil.getWindowHeight() * rate);
        // A null ad means nothing was cached. The view and container are hidden and the script
        // side gets '-1'.
        if (nativeAd != null) {
            LogUtil.log("xxl_topon", "showNativeAd");
            mNativeAd = nativeAd;
            // Impression, click, video start and video end are reported to the script side as '0',
            // '1', '2' and '3'.
            mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    ConchJNI.RunJS("natvieCallJs('native','0')");
                    LogUtil.log("xxl_topon", "native ad onAdImpressed:\n" + atAdInfo.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    ConchJNI.RunJS("natvieCallJs('native','1')");
                    LogUtil.log("xxl_topon", "native ad onAdClicked:\n" + atAdInfo.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    ConchJNI.RunJS("natvieCallJs('native','2')");
                    LogUtil.log("xxl_topon", "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    ConchJNI.RunJS("natvieCallJs('native','3')");
                    LogUtil.log("xxl_topon", "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                    LogUtil.log("xxl_topon", "native ad onAdVideoProgress:" + i);
                }
            });
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView ad, ATAdInfo atAdInfo) {
                    LogUtil.log("xxl_topon", "native ad onAdCloseButtonClick");
                    // Detaching the view here is undone by attachNativeAdView on the next load or
                    // show.
                    if (ad.getParent() != null) {
                        ((ViewGroup) ad.getParent()).removeView(ad);
                    }
                    nativeBannerContainer.setVisibility(GONE);
                    anyThinkNativeAdView.setVisibility(GONE);
                }
            });

            // A render failure is only logged; the view is still made visible and prepared below.
            try {
                LogUtil.log("xxl_topon", "renderAdView");
                mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);

            } catch (Exception e) {
                LogUtil.log("xxl_topon", "Exception" + e.getMessage());
            }
            anyThinkNativeAdView.setVisibility(VISIBLE);
            // Registers the render's click view with the SDK so that taps on it count as ad
            // clicks.
            mNativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);
        } else {
            nativeBannerContainer.setVisibility(GONE);
            anyThinkNativeAdView.setVisibility(GONE);
            LogUtil.log("xxl_topon", "no cache");
            ConchJNI.RunJS("natvieCallJs('native','-1')");
        }
    }

    //关闭原生广告
    public void hideNative() {
        // Clears and destroys the current ad, empties and hides the container, then requests the
        // next ad right away. The view is attached again by loadNativeAd while the container stays
        // hidden.
        LogUtil.log("xxl_topon", "hideNative");
        if (mNativeAd != null) {
            mNativeAd.clear(anyThinkNativeAdView);
            mNativeAd.destory();
        }
        if (nativeBannerContainer != null) {
            nativeBannerContainer.removeAllViews();
            nativeBannerContainer.setVisibility(GONE);
        }
        loadNativeAd();
    }

    /**
     * Holds the wall layout shown by tbShowFoxWallView.
     */
    private FrameLayout adSuspensionContainer;

    public Ad mAd;
    /**
     * Tracks the slot id last given to mAd, so that it is reset only when the caller passes a
     * different one.
     */
    private String mAdId = "";

    /**
     * mAd is created once with the app key from resources. Later calls with a new placement id
     * reset its slot instead of creating a new one. Every call then runs init and loadAd again,
     * with callbacks that only log.
     */
    public void taFoxTb(String rewardPlacementId) {
        if (mAd == null) {
            mAd = new Ad(JSBridge.mMainActivity.getString(R.string.ta_appkey), rewardPlacementId);
            mAdId = rewardPlacementId;
        }
        if (!mAdId.equals(rewardPlacementId)) {
            mAd.resetSlotId(rewardPlacementId);
            mAdId = rewardPlacementId;
        }
        mAd.init(JSBridge.mMainActivity, null, 2, new AdCallBack() {
            @Override
            public void onReceiveAd() {
                Log.d("========", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd() {
                Log.d("========", "onFailedToReceiveAd");
            }

            @Override
            public void onActivityClose() {
                Log.d("========", "onActivityClose");
            }

            @Override
            public void onActivityShow() {
                Log.d("========", "onActivityShow");
            }

            @Override
            public void onRewardClose() {
                Log.d("========", "onRewardClose");
            }

            @Override
            public void onRewardShow() {
                Log.d("========", "onRewardShow");
            }

            @Override
            public void onPrizeClose() {
                Log.d("========", "onPrizeClose");
            }

            @Override
            public void onPrizeShow() {
                Log.d("========", "onPrizeShow");
            }
        });
        mAd.loadAd(JSBridge.mMainActivity, false);
    }

    /**
     * Releases the Ad object if one was created.
     */
    public void adHideBoxTb() {
        if (mAd != null) {
            mAd.destroy();
        }
    }

    //悬浮窗广告
    public void tbShowFoxWallView(int type, int x, int y) {
        // mWallLayout is inflated once and reused for every show. x and y are pixel offsets from
        // the container's top-left, applied after the view is attached.
        if (mFoxWallView != null)
            adSuspensionContainer.removeView(mFoxWallView);
        if (mWallLayout == null)
            mWallLayout = View.inflate(JSBridge.mMainActivity, R.layout.layou_wall, null);
        // The wall view is looked up inside the reused layout, so each show refers to the same
        // view.
        mFoxWallView = mWallLayout.findViewById(R.id.TMAw1);
        adSuspensionContainer.addView(mWallLayout);
        // addView gave the layout the container's default FrameLayout params, which are then
        // edited in place to apply the offsets.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWallLayout.getLayoutParams();
        layoutParams.topMargin = y;
        layoutParams.leftMargin = x;
        mFoxWallView.setAdListener(new FoxListener() {
            @Override
            public void onReceiveAd() {
                Log.d("========", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd() {
                Log.d("========", "onFailedToReceiveAd");
            }

            @Override
            public void onLoadFailed() {
                Log.d("========", "onLoadFailed");
            }

            @Override
            public void onCloseClick() {
                Log.d("========", "onCloseClick");
            }

            @Override
            public void onAdClick() {
                Log.d("========", "onAdClick");
            }

            @Override
            public void onAdExposure() {
                Log.d("========", "onAdExposure");
            }

            @Override
            public void onAdActivityClose(String s) {
                Log.d("========", "onAdActivityClose" + s);
            }
        });
        // type is passed straight to the wall view's load call.
        mFoxWallView.loadAd(type);
    }

    /**
     * The layout is only detached and kept, so the next show reuses it without inflating it again.
     */
    public void hideTbFoxWallView() {
        if (mWallLayout != null) {
            adSuspensionContainer.removeView(mWallLayout);
        }
    }

    private FoxStreamerView mFoxStreamerView;
    private FoxWallView mFoxWallView;

    /**
     * Each call builds a new streamer view and empties the banner container first, which also
     * removes the SDK banner; showBanner adds that banner back.
     */
    public void taShowBanner(int adType, String adId) {
        mFoxStreamerView = new FoxStreamerView(JSBridge.mMainActivity, FoxSize.LANDER_TMBr);
        mBannerContainer.removeAllViews();
        mBannerContainer.addView(mFoxStreamerView);
        mFoxStreamerView.setAdListener(new FoxListener() {
            @Override
            public void onReceiveAd() {
                Log.d("========", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd() {
                Log.d("========", "onFailedToReceiveAd");
            }

            @Override
            public void onLoadFailed() {
                Log.d("========", "onLoadFailed");
            }

            @Override
            public void onCloseClick() {
                Log.d("========", "onCloseClick");
            }

            @Override
            public void onAdClick() {
                Log.d("========", "onClick");
            }

            @Override
            public void onAdExposure() {
                Log.d("========", "onAdExposure");
            }

            @Override
            public void onAdActivityClose(String s) {
                Log.d("========", "onAdActivityClose" + s);

            }
        });
        // adType and adId are passed straight to the streamer view's load call.
        mFoxStreamerView.loadAd(adType, adId);
    }

    private FoxTbScreen mFoxTbScreen;

    /**
     * Removes only the streamer view; other views in the banner container are left as they are.
     */
    public void adHideBanner() {
        if (mFoxStreamerView != null)
            mBannerContainer.removeView(mFoxStreamerView);
    }

}
