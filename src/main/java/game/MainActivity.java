/*
 * Runs a game engine view full screen in an Android activity and links it to native services: ads,
 * sound, vibration, permissions, WeChat login and pay results, network checks, and APK downloads
 * with a progress notification. onCreate first builds the shared helpers. On Android Q and later
 * it starts the advertising-ID lookup and builds the engine view and ad overlay after 200 ms; on
 * older versions it builds them at once and requests permissions. Results go back to the game
 * script as JavaScript run through ConchJNI. Event-bus messages for login, pay and splash close
 * arrive only between onStart and onStop, and the isLoad flag keeps engine lifecycle calls off
 * until initEngine has run.
 */
package game;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.BuildCompat;

import com.TorriNia.game.data.WechatPayCallback;
import com.TorriNia.game.event.SplashCloseEvent;
import com.TorriNia.game.event.WXLoginEvent;
import com.TorriNia.game.event.WxPayEvent;
import com.TorriNia.game.network.NetworkHandler;
import com.TorriNia.game.network.NetworkUtil;
import com.TorriNia.game.screenshot.ScreenShotActivity;
import com.TorriNia.game.util.AdUtil;
import com.TorriNia.game.util.LoadingDialog;
import com.TorriNia.game.util.LoadingInterface;
import com.TorriNia.game.util.SoundUtil;
import com.TorriNia.game.util.VibrateUtil;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;
import com.xiaowanzi.xxgdxc.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LoadingInterface so other code can show or close one reusable loading dialog through
 * this activity.
 */
public class MainActivity extends AppCompatActivity implements LoadingInterface {

    /**
     * Log tag used for the foreground and background messages in onStart and onStop.
     */
    public static String TAG = MainActivity.class.getSimpleName();

    /**
     * Set true only at the end of initEngine. onPause, onResume and onDestroy check it so they
     * never call mPlugin before the engine exists. This matters on Q and later, where the engine
     * starts 200 ms after onCreate.
     */
    boolean isLoad = false;

    private NetworkHandler mNetworkHandler;

    /**
     * Request code passed to startActivityForResult by the network settings dialog;
     * onActivityResult matches it to run the update check again when the user comes back.
     */
    public static final int AR_CHECK_UPDATE = 1;

    /**
     * Engine plugin and its runtime proxy; both stay null until initEngine creates them.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //请求无标题窗口特征（必须在设置内容之前调用）
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Helpers are built before anything else so JSBridge, sound and vibration are ready before
        // the engine starts.
        initValues();
        fullScreenAdapter();
        manageOppoPush();
        // On Q and later the identifier lookup starts first, and the engine, ad overlay and
        // tracking setup are posted on mHandler with a 200 ms delay. Below Q the engine starts at
        // once, and tracking waits for the permission result handled in mPermissionListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || BuildCompat.isAtLeastQ()){
            getOaid();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 初始化gameEngine
                    initEngine();

                    // 用于加载广告
                    addCustomContainer();

                    // Tracking is set up directly here because this branch asks for no runtime
                    // permission; the other branch does it in onSucceed for
                    // START_WRITE_AND_PHONE_STATE.
                    Tracking.initWithKeyAndChannelId(GameApplication.getInstance(), getString(R.string.reyu_appkey), getString(R.string.reyu_channel));

                }
            },200);


        }else{
            // 初始化gameEngine
            initEngine();

            // 用于加载广告
            addCustomContainer();
            AndPermission.with(MainActivity.this).requestCode(START_WRITE_AND_PHONE_STATE).permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
        }


        // Kept in a field because the download listener in downLoadApk posts and cancels progress
        // notifications through it.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. getNotification attaches notice_id on the
        // same versions, and IMPORTANCE_MIN keeps the progress entry quiet.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notice_id, notice_name, NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(channel);
        }

    }


    /**
     * JSBridge gets a static reference to this activity so script calls can reach it.
     * mNetworkHandler is passed to NetworkUtil.sendWxAPI with each WeChat request.
     */
    private void initValues(){
        mNetworkHandler = new NetworkHandler(this);

        JSBridge.mMainActivity = this;
        mSoundUtil = new SoundUtil();
        mVibrateUtil = new VibrateUtil(this);
    }


    /**
     * Wires the proxy before setting options and calling init, and points the engine at the
     * gameURL string resource. It then makes the inflated layout holding the engine view the
     * activity content. setContentView replaces any earlier content, so the ad overlay must be
     * added after this call, with addContentView.
     */
    public void initEngine() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);

        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl", getResources().getString(R.string.gameURL));
        mPlugin.game_plugin_init(3);

        //添加游戏视图
        View gameView = mPlugin.game_plugin_get_view();
        RelativeLayout gameLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.game_activity, null);

        FrameLayout gameContainer = gameLayout.findViewById(R.id.game_layout);
        gameContainer.addView(gameView);
        setContentView(gameLayout);
        isLoad = true;
    }


    /**
     * Hides both system bars and lets the layout draw under them; fitsSystemWindows(false)
     * reserves no padding, so the game view covers the whole screen.
     */
    private void fullScreenAdapter(){
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .transparentNavigationBar()  //透明导航栏，不写默认黑色(设置此方法，fullScreen()方法自动为true)
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .navigationBarDarkIcon(true) //导航栏图标是深色，不写默认为亮色
                .fullScreen(true)      //有导航栏的情况下，activity全屏显示，也就是activity最下面被导航栏覆盖，不写默认非全屏
                .hideBar(BarHide.FLAG_HIDE_BAR)  //隐藏状态栏或导航栏或两者，不写默认不隐藏
                .fitsSystemWindows(false)    //解决状态栏和布局重叠问题，默认为false，默认状态栏为透明  为true需要指定顶部布局paddingTo
                .init();
    }


    /**
     * Views found in the custom_container overlay. mSplashContainer is only hidden later by the
     * SplashCloseEvent handler; the other containers are given to AdUtil.
     */
    private FrameLayout mBannerContainer;
    private FrameLayout mSplashContainer;
    private FrameLayout mNativeBannerContainer;
    private FrameLayout adSuspensionContainer;
    private FrameLayout mAdSplashContainer;
    private AdUtil mAdUtil;
    /**
     * Adds the overlay on top of the game view, so it must run after initEngine. It then builds
     * AdUtil with the banner, ad splash, native banner and suspension containers and shows the
     * splash ad at once.
     */
    private void addCustomContainer() {
        RelativeLayout customContainer = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_container, null);
        mBannerContainer = customContainer.findViewById(R.id.banner_container);
        mSplashContainer = customContainer.findViewById(R.id.splash_container);
        mNativeBannerContainer = customContainer.findViewById(R.id.native_banner_container);
        mAdSplashContainer = customContainer.findViewById(R.id.ad_splash_container);

        adSuspensionContainer = customContainer.findViewById(R.id.ad_suspension);



        getWindow().addContentView(customContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        //create AdUtil
        mAdUtil = new AdUtil(mBannerContainer, this,
                mAdSplashContainer, mNativeBannerContainer,adSuspensionContainer);

        mAdUtil.showSplashAd("YOUR_SPLASH_PLACEMENT_ID");

    }


    /**
     * 检测网络是否可用
     */
    public boolean isOpenNetwork(Context context) {
        // When the config turns network checking off, this always returns true. Otherwise it needs
        // an active network that is both available and connected; no active network returns false.
        boolean needTest = config.GetInstance().m_bCheckNetwork;
        if (!needTest) {
            return true;
        }

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() == null
                || connManager.getActiveNetworkInfo().isAvailable() == false
                || connManager.getActiveNetworkInfo().isConnected() == false) {
            return false;
        }

        return true;
    }

    /**
     * On yes, opens the wireless settings screen for a result with the given request code; on no,
     * closes the activity. Touching outside does not dismiss the dialog, so the user must press
     * one of the buttons.
     */
    public void settingNetwork(final Context context, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                try {
                    // Above API 10 the public settings action is used; older versions target the
                    // settings component by its class name.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(
                                android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }

                    ((Activity) context).startActivityForResult(intent, type);
                    return;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Reports 1 when IsHandleUpdateAPK is "0", meaning no self-managed update. For any other
     * value, AutoUpdateAPK decides and its value is passed on. With no network the callback is
     * never called; the settings dialog opens instead, and the check runs again from
     * onActivityResult.
     */
    public void checkApkUpdate(final Context context, final ValueCallback<Integer> callback) {

        if (isOpenNetwork(context)) {
            // Begin The Java Version SDK
            String isByself = config.GetInstance().getProperty("IsHandleUpdateAPK", "0");
            if (!"0".equals(isByself)) {
                Log.e("0", "==============Java流程 checkApkUpdate");

                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                         callback.onReceiveValue(value);
                    }
                });
            }
            // End The Java Version SDK
            else {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");

                // 不需要更新
                callback.onReceiveValue(1);
            }
        } else {
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    /**
     * Loads config.ini from the classpath assets first, because isOpenNetwork and the update flag
     * both read config. A result of 1 starts the engine; any other value finishes the activity.
     */
    public void checkApkUpdate(final Context context) {
        InputStream in = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(in);

        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {

                if (value == 1) {
                    initEngine();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Coming back from the settings screen runs the whole check again, whatever the
        // resultCode, so a network that is still missing shows the dialog again.
        if (requestCode == AR_CHECK_UPDATE) {
            checkApkUpdate(this);
            return;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if(isLoad){
            mPlugin.game_plugin_onPause();
        }
        // Analytics session tracking is paused and resumed with the activity, whether or not the
        // engine is loaded.
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isLoad){
            mPlugin.game_plugin_onResume();
        }

        MobclickAgent.onResume(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isLoad){
            mPlugin.game_plugin_onDestory();
        }

        // AdUtil is only created in addCustomContainer, which runs after a delay on Q and later,
        // so it can still be null here.
        if (mAdUtil != null) {
            mAdUtil.onDestroy();
        }
        mSoundUtil.relaseSound();
        // Removing all pending callbacks drops the delayed engine start if the activity is
        // destroyed within the first 200 ms.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 微信登录回调
     * @param event
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXLoginEvent event){
            // Only a result of 1 continues the login. The code is exchanged for an access token,
            // and the reply reaches mNetworkHandler with request type 1.
            if (event.getResult() == 1){
                getAccessToken(event.getCode());
            }

    }

    /**
     * 微信支付回调
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxPayEvent event){
        // 0 sends a receipt with the pending order id from JSBridge.sOrderId. -1 sends a failure
        // receipt without an order id. -2 sends the localized cancel text as an error. Any other
        // code makes no script call.
        int errCode = event.getResult();
        switch (errCode){
            case 0:
                ConchJNI.RunJS("natvieCallJs('receipt','" + new Gson().toJson(WechatPayCallback.createData(0,  JSBridge.sOrderId,2)) + "')");
                break;
            case -1:
                ConchJNI.RunJS("natvieCallJs('receipt','" + new Gson().toJson(WechatPayCallback.createData(-1,2)) + "')");
                break;
            case -2:
                ConchJNI.RunJS("natvieCallJs('error','" + getResources().getString(R.string.wx_pay_cancel_tip) + "')");
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SplashCloseEvent event){
        // mSplashContainer is assigned in addCustomContainer. This handler runs on the main
        // thread, which the view change requires.
        mSplashContainer.setVisibility(View.GONE);
    }


    private void getAccessToken(String code){
        // Builds the token request from the app id and secret string resources plus the login
        // code, and passes 1 as the request type.
        NetworkUtil.sendWxAPI(mNetworkHandler,String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",getResources().getString(R.string.wx_appid),getResources().getString(R.string.wx_secret),code),1);
    }

    public void getUserInfo(String access_token,String openId){
        // Requests the user profile for a token and open id, passing 4 as the request type.
        NetworkUtil.sendWxAPI(mNetworkHandler,String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",access_token,openId),4);
    }


    //声音共享
    private SoundUtil mSoundUtil;

    //震动共享
    private VibrateUtil mVibrateUtil;

    public SoundUtil getSoundUtil() {
        return mSoundUtil;
    }

    public VibrateUtil getVibrateUtil() {
        return mVibrateUtil;
    }


    /**
     * permission
     */
    public static int WRITE_SD_CARD_REQUEST_CODE = 101;
    /**
     * Request codes for AndPermission that mPermissionListener branches on;
     * START_WRITE_AND_PHONE_STATE is the one sent from onCreate below Q.
     */
    public static int READ_PHONE_STATE = 102;
    public static int START_WRITE = 103;
    public static int START_WRITE_AND_PHONE_STATE = 104;

    /**
     * Success for the SD-card code opens the screenshot screen, and success for the startup code
     * starts tracking. On failure, permissions denied for good bring up the library's settings
     * dialog. Two denied permissions show the storage toast.
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == WRITE_SD_CARD_REQUEST_CODE) {
                onSdPermissionSuccess();
            } else if (requestCode == START_WRITE_AND_PHONE_STATE) {
                Tracking.initWithKeyAndChannelId(GameApplication.getInstance(), getString(R.string.reyu_appkey), getString(R.string.reyu_channel));
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
                // 这个对话框可以直接进入设置界面。
                AndPermission.defaultSettingDialog(MainActivity.this, REQUEST_CODE_SETTING).show();
            } else if (deniedPermissions.size() == 1){
                // With one denied permission, storage shows a toast; any other permission still
                // opens the screenshot screen if it came from the SD-card request. Example: a
                // startup request that denies only READ_PHONE_STATE matches neither branch, so
                // nothing is shown and tracking does not start.
                if (deniedPermissions.get(0).equals("android.permission.WRITE_EXTERNAL_STORAGE")){
                    Toast.makeText(MainActivity.this, "sd卡权限申请失败", Toast.LENGTH_LONG).show();
                }else if (requestCode == WRITE_SD_CARD_REQUEST_CODE){
                    onSdPermissionSuccess();
                }
            }else if(deniedPermissions.size() == 2){
                Toast.makeText(MainActivity.this, "sd卡权限申请失败", Toast.LENGTH_LONG).show();
            }
        }
    };



    /**
     * Request code given to the settings dialog shown when a permission has been denied for good.
     */
    public static final int REQUEST_CODE_SETTING = 33;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system result to AndPermission, which calls mPermissionListener back with the
        // matching request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, mPermissionListener);
    }


    //申请sd卡读取权限
    public void requestSDPermission(){
        // Success, or a denial of a permission other than storage, ends in onSdPermissionSuccess
        // opening the screenshot screen.
        AndPermission.with(this)
                .requestCode(WRITE_SD_CARD_REQUEST_CODE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }


    //申请sd卡读取权限 成功
    public void onSdPermissionSuccess(){
        startActivity(new Intent(MainActivity.this, ScreenShotActivity.class));
    }


    @Override
    public void closeGameLoadingDialog() {
        // Does nothing before the first showGameLoading call has created the dialog.
        if(mGameLoadingDialog != null)
            mGameLoadingDialog.closeDialog();

    }

    @Override
    public void showGameLoading(boolean hasCancelButton, String message) {

        // No dialog is shown once the activity is finishing.
        if(MainActivity.this.isFinishing())
            return;

        // One dialog is created and reused. The message and the cancelable flag are set only when
        // it is created, so later calls with other values just show the first dialog again.
        if (mGameLoadingDialog == null) {
            mGameLoadingDialog = new LoadingDialog(MainActivity.this).builder();
            mGameLoadingDialog.setDialogText(message);
            mGameLoadingDialog.setCancelable(hasCancelButton);
            mGameLoadingDialog.show();
        } else {
            if (!mGameLoadingDialog.isShowing()) {
                mGameLoadingDialog.show();
            }
        }
    }

    private LoadingDialog mGameLoadingDialog;

    /**
     * Static so other code can read it. It stays null until the identifier SDK callback supplies a
     * value; below Q, getOaid is never called.
     */
    public static String OAID;

    public AdUtil getAdUtil(){
        return mAdUtil;
    }


    /**
     * Created during construction on the main thread, so the delayed engine start runs where views
     * may be changed.
     */
    private Handler mHandler = new Handler();

    private void getOaid(){
        // The listener fills OAID asynchronously; a null supplier leaves it unchanged.
        MdidSdkHelper.InitSdk(this, true,new IIdentifierListener() {
            @Override
            public void OnSupport(boolean b, IdSupplier idSupplier) {
                if(idSupplier == null){
                    return;
                }
                OAID = idSupplier.getOAID();

            }
        });
    }


    /**
     * Starts true so the first onStart sends nothing. onStop sets it from isRunningForeground, and
     * on the next onStart a false value makes the script get a 'splash' call for the return from
     * background.
     */
    private boolean isCurrentRunningForeground = true;
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the event handlers above only run while the
        // activity is started.
        EventBus.getDefault().register(this);
        if(!isCurrentRunningForeground && !isFinishing()){
            ConchJNI.RunJS("natvieCallJs('splash','0')");
            Log.d(TAG,">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Music is released on every stop, even when the app stays in front.
        mSoundUtil.relaseMusic();
        // Checked after the stop so that moving to another activity of this app, which keeps the
        // process in front, does not count as going to the background.
        isCurrentRunningForeground = isRunningForeground();
        if(!isCurrentRunningForeground){
            Log.d(TAG,">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }


    /**
     * Scans the running processes for one with foreground importance whose name matches this app's
     * process; an empty list returns false.
     */
    public boolean isRunningForeground () {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        //枚举进程
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mAd can be missing even when AdUtil exists, so both are checked before the ad resizes to
        // the new orientation.
        if(mAdUtil != null && mAdUtil.mAd != null) {
            mAdUtil.mAd.resetAdSize(newConfig.orientation);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The ad gets the first chance at each key. Normal activity handling, such as back, runs
        // only when the ad does not consume the event.
        boolean result = false;
        if (mAdUtil != null && mAdUtil.mAd != null){
            result = mAdUtil.mAd.onKeyBack(keyCode,event);
        }
        if (!result){
            return super.onKeyDown(keyCode,event);
        }
        return result;
    }


    private DownloadTask mTask;

    public void downLoadApk(String url){
        // Downloads into the app's own external Downloads folder under a name made from the
        // current time in milliseconds, so each call writes a new file.
        // setPassIfAlreadyCompleted(false) makes the task fetch even if the same download finished
        // before.
        File fileDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String filename = System.currentTimeMillis()+".apk";
        mTask = new DownloadTask.Builder(url, fileDir)
                .setFilename(filename)
                .setMinIntervalMillisCallbackProcess(30)
                .setPassIfAlreadyCompleted(false)
                .build();

        mTask.enqueue(new DownloadListener() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
                Toast.makeText(MainActivity.this, "开始下载游戏...", Toast.LENGTH_SHORT).show();
                // currentLength is reset for each task; maxLength keeps its last value until
                // fetchStart sets it.
                currentLength = 0;
                notificationManager.notify(111, getNotification(0));
            }

            @Override
            public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

            }

            @Override
            public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
                // Each call overwrites maxLength with the reported length, which getNotification
                // divides by.
                maxLength = contentLength;
            }

            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
                // Example: after 2,500,000 of 10,000,000 bytes the bar shows
                // 2,500,000*100/10,000,000 = 25 percent; the math is done in long before the int
                // cast.
                currentLength += increaseBytes;
                notificationManager.notify(111, getNotification(1));
            }

            @Override
            public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, EndCause cause, @Nullable Exception realCause) {
                // The notification is removed when any task ends. Install follows only a completed
                // task with no exception and a non-empty file.
                notificationManager.cancel(111);
                if (cause != EndCause.COMPLETED || realCause != null) {
                    return;
                }
                File apkFile = task.getFile();
                if (apkFile == null || !apkFile.isFile() || apkFile.length() <= 0) {
                    return;
                }
                ApkUtils.installApkReturnIntent(MainActivity.this, apkFile);
            }
        });
    }

    /**
     * Channel id and name shared by the channel created in onCreate and the builder in
     * getNotification.
     */
    private final String notice_id ="cc";
    private final String notice_name ="cc_1";
    public NotificationManager notificationManager;


    /**
     * Starts at 1 so the first notification, posted in taskStart before any length is known,
     * computes 0*100/1 = 0.
     */
    private long maxLength = 1;
    private long currentLength = 0;

    /**
     * Builds the download progress notification on a bar from 0 to 100, filled from currentLength
     * and maxLength.
     */
    private Notification getNotification(int type){
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setColor(Color.parseColor("#FFFFFF"))
                .setContentTitle("正在下载")
                .setProgress(100, (int) (currentLength * 100 / maxLength), false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(notice_id);
        }
        builder.setDefaults(8);
        return builder.build();
    }



    private void manageOppoPush(){
    }

}
