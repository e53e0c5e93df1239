/*
 * Bridges a Unity game to the game-center and ad mediation SDKs through static methods that the
 * game calls by name. InIt must run first: it logs the user in and starts the mediation SDK, and
 * LoadAd does nothing until it has run. LoadAd builds the native, fake-native and banner objects
 * once and then asks every ad type to load. The Show and Hide methods forward to those objects or
 * to the static reward and interstitial classes. The game activity is found by reflection through
 * GetActivity, and callUnity sends results back as UnitySendMessage calls.
 */
package com.nearme.offlinesdk.demo;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.mellador.common.CommonSdk;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class OppoSDK {

    /**
     * Cached real display size shared by ScreenWidthPx and ScreenHeightPx; whichever of them runs
     * first fills both x and y.
     */
    static Point point;
    static NativeAd nativeAd;
    static FakeNative fakeNative;
    /**
     * Set by the first LoadAd after InIt, so the ad objects and banner 0 are built only once.
     */
    static boolean isadInit;
    /**
     * Banner slots by index; LoadAd only ever registers index 0, so ShowBanner and HideBanner
     * ignore any other index.
     */
    static HashMap<Integer, BannerFragment> banners = new HashMap<>();
    private static boolean IsInIt;
    /**
     * Records the user's agreement before starting login. It then starts the mediation SDK with
     * the log and staging flags from AdId, set both through the static setters and in the config
     * builder; the init listener only logs the outcome.
     */
    public static void InIt() {
        IsInIt = true;
        MiCommplatform.getInstance().onUserAgreed(GetActivity());
        MiCommplatform.getInstance().miLogin(GetActivity(), new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                // Only result 0 reads the account info; the other listed codes and any unlisted
                // code take no action.
                switch (code) {
                    case -18006:
                        break;
                    case -102:
                        break;
                    case -12:
                        break;
                    case 0:
                        accountInfo.getUid();
                        accountInfo.getSessionId();
                        break;
                }
            }
        });

        MiMoNewSdk.setDebugLog(AdId.ShowLog);
        MiMoNewSdk.setStaging(AdId.IsTest);
        MiMoNewSdk.init(GetActivity(), AdId.Getappid(), "造船贼溜", new MIMOAdSdkConfig.Builder().setDebug(AdId.ShowLog).setStaging(AdId.IsTest).build(), new IMediationConfigInitListener() {

            @Override
            public void onSuccess() {
                MLog.d("", "mediation config init success");
            }

            @Override
            public void onFailed(int errorCode) {
                MLog.d("", "mediation config init failed" + errorCode);
            }
        });
    }
    /**
     * Asks the game center to handle exit; the callback kills this process only for code 10001,
     * and any other code leaves the app running.
     */
    public static void OnExit() {
        MiCommplatform.getInstance().miAppExit(GetActivity(), new OnExitListner() {

            @Override
            public void onExit(int code) {
                switch (code) {
                    case 10001:
                        android.os.Process.killProcess(android.os.Process.myPid());
                        break;
                    default:
                        break;
                }
            }

        });
    }

    /**
     * Reads the static currentActivity field of UnityPlayer by reflection; the argument to f.get
     * is ignored for a static field. If the class or field is absent or access fails, the stack
     * trace is printed and null is returned.
     */
    public static Activity GetActivity() {
        Activity obj_activity = null;
        Class c = null;
        try {
            c = Class.forName("com.unity3d.player.UnityPlayer");
            Field f;
            f = c.getDeclaredField("currentActivity");
            obj_activity = (Activity) f.get(c);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return obj_activity;
    }

    /**
     * Invokes the static UnitySendMessage(object, method, message) by reflection. It returns false
     * if the class or method is missing or the call throws, and true otherwise, so true means only
     * that the call was made.
     */
    public static boolean callUnity(String obj, String method, String msg) {
        Class c = null;
        try {
            c = Class.forName("com.unity3d.player.UnityPlayer");
            Method f = c.getMethod("UnitySendMessage", String.class, String.class, String.class);
            f.invoke(c, obj, method, msg);
            return true;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }

    /**
     * Requires InIt to have run. The first call builds the native and fake-native ads and banner
     * 0. Every call then reloads banner 0 with the first banner id, along with the interstitial,
     * the reward video and both native ads.
     */
    public static void LoadAd()
    {
        if (IsInIt==false)
            return;
        if (!isadInit)
        {
            nativeAd = new NativeAd();
            nativeAd.Init();

            fakeNative = new FakeNative();
            fakeNative.Init();
            isadInit = true;

            BannerFragment fragment = new BannerFragment();
            banners.put(0, fragment);
        }
        banners.get(0).LoadBanner(AdId.Getbannerid()[0]);

        FullScreenInterstitialView.LoadFullScreenAD();
        RewardVideoAdFragment.LoadRewardAD();

        nativeAd.LoadAd();
        fakeNative.loadAd();
    }

    public static void ShowRewardAD() {
        MLog.d("LoadAd", ":播放激励");
        RewardVideoAdFragment.ShowRewardAD();
    }

    public static void ShowFullScreenAD() {
        MLog.d("LoadAd", ":播放插屏");
        FullScreenInterstitialView.ShowFullScreenAD();
    }

    /**
     * An index not in banners is ignored; for example, ShowBanner(1, 0) does nothing because only
     * 0 is registered.
     */
    public static void ShowBanner(int index,int position) {
        Log.d("BannerActivity", "play:" + index);
        if (banners.containsKey(index))
        {
            banners.get(index).ShowBanner(position);
        }
    }

    public static void HideBanner(int index) {
        if (banners.containsKey(index))
        {
            banners.get(index).HideBanner();
        }

    }

    /**
     * Each string flag is true only for exactly "true" or "True"; for example, "TRUE" or "yes"
     * give false. The delay is passed through unchanged.
     */
    public static void ShowNative(int closeButtonDelayShowTime, String closeIsMoveStr, String closeToDownLoadStr, String clickMaskToDownLoadStr) {
        boolean closeIsMoveFlag = false;
        if (closeIsMoveStr.equals("true") || closeIsMoveStr.equals("True")) {
            closeIsMoveFlag = true;
        }

        boolean closeToDownLoadFlag = false;
        Log.e("原生广告","closeToDownLoadStr: "+closeToDownLoadStr );
        if (closeToDownLoadStr.equals("true") || closeToDownLoadStr.equals("True")) {
            closeToDownLoadFlag = true;
        }

        boolean clickMaskToDownLoadFlag = false;
        if (clickMaskToDownLoadStr.equals("true") || clickMaskToDownLoadStr.equals("True")) {
            clickMaskToDownLoadFlag = true;
        }

        nativeAd.Show(closeButtonDelayShowTime,closeIsMoveFlag,closeToDownLoadFlag,clickMaskToDownLoadFlag);
    }

    /**
     * Takes the centre and then the size, but passes the size and then the centre to showAd, so
     * keep that order when changing either signature.
     */
    public static void ShowAdButton(float midx,float midy,float width,float height) {
        Log.d("FFFFAdvance", "play" + width + "-" + height);
        fakeNative.showAd(width,height,midx,midy);
    }

    /**
     * Destroys the fake native ad; the next LoadAd loads it again.
     */
    public static void HideAdButton() {
        fakeNative.DestroyAD();
    }

    //常规隐私
    public static void ShowPrivacy() {
        CommonSdk.getInstance().showPrivacyContent();
    }
    // Real screen size, cached after the first call
    public static int ScreenWidthPx() {
        if (point == null){
            WindowManager windowManager = GetActivity().getWindowManager();
            point = new Point();
            Display display = windowManager.getDefaultDisplay();
            display.getRealSize(point);
        }
        return point.x;
    }
    /**
     * Shares the point cache with ScreenWidthPx, so both report the same display, measured once.
     */
    public static int ScreenHeightPx() {
        if (point == null){
            WindowManager windowManager = GetActivity().getWindowManager();
            point = new Point();
            Display display = windowManager.getDefaultDisplay();
            display.getRealSize(point);
        }
        return point.y;
    }

}
