package com.mellador.xiaomi.callback;

/**
 * @描述 xiao mi ad callback
 */
public interface XiaomiAdCallback {
    /**
     * do after reward video close
     */
    void onRewardVideoClose();

    /**
     * do after reward video show fail
     */
    void onRewardVideoFail();

    /**
     * do after reward video complete
     */
    void onRewardVideoComplete();

    /**
     * do after reward video show
     */
    void onRewardVideoShow();

    /**
     * do after feed close
     */
    void onFeedClose();

    /**
     * do after feed show fail
     */
    void onFeedShowFail();

    /**
     * do after feed show
     */
    void onFeedShow();

    /**
     * do after interstitial show fail
     */
    void onInterstitialShowFail();


    /**
     * do after interstitial close
     */
    void onInterstitialClose();

    /**
     * do after interstitial show
     */
    void onInterstitialShow();
}
