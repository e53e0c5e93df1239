/*
 * Keeps one full-screen interstitial for the whole process in static fields. LoadFullScreenAD asks
 * the shared loader for an ad, and the listener either stores the answer or only clears the
 * pending flag. ShowFullScreenAD then shows the stored ad on the UI thread. Closing a shown ad
 * clears it, so the next load call fetches a new one. The loader is built when the class is first
 * used, so OppoSDK.GetActivity() must return an activity by then.
 */
package com.nearme.offlinesdk.demo;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FullScreenInterstitialView {

    /**
     * This runs when the class is first used, so a Unity activity must exist by then.
     */
    private static MMAdFullScreenInterstitial mAdInterstitial = new MMAdFullScreenInterstitial(OppoSDK.GetActivity().getApplicationContext(), AdId.Getinterstitialid());
    private static MMFullScreenInterstitialAd mInterstitialAd;
    private static final String TAG = "MMApplication";

    /**
     * True from the start of a request until the listener answers, so repeated load calls while
     * one is pending start nothing.
     */
    private static boolean IsLoad;

    /**
     * A load starts only when no ad is cached and no request is pending.
     */
    public static void LoadFullScreenAD() {
        if (mInterstitialAd == null) {
            if (!IsLoad) {
                IsLoad = true;
                mAdInterstitial.onCreate();
                mAdInterstitial.load(new MMAdConfig(), mInterstitialAdListener);
            }
        }
    }

    public static void ShowFullScreenAD() {
        // With nothing stored, because no load finished or the last ad was closed, this only logs:
        // it starts no load of its own.
        if (mInterstitialAd == null) {
            MLog.d(TAG, "插屏广告未加载");
            return;
        }
        // A new listener is set on every show, replacing the one from any earlier show of the same
        // ad.
        mInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {
                MLog.d(TAG, "插屏广告展示");
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                // Clearing the ad on close lets the next LoadFullScreenAD fetch a new one.
                mInterstitialAd = null;
            }
        });
        OppoSDK.GetActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //要在主线程里面执行
                mInterstitialAd.showAd(OppoSDK.GetActivity());
            }
        });
    }

    /**
     * Both outcomes clear IsLoad, but only success fills mInterstitialAd, so after an error the
     * next LoadFullScreenAD starts a new request.
     */
    private static MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
            mInterstitialAd = ad;
            IsLoad = false;
            MLog.d(TAG, "请求插屏广告成功");
        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError error) {
            IsLoad = false;
            MLog.d(TAG, "请求插屏广告失败" + error.toString());
        }
    };
}
