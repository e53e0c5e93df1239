/*
 * Loads and shows one reward video ad at a time and reports each stage to the Unity object
 * XMISdkCallback through OppoSDK.callUnity. Two static fields carry the state: mRewardAd holds a
 * ready ad and IsLoad marks a request in flight, and together they stop a second request.
 * LoadRewardAD must run before ShowRewardAD can find an ad. Once the ad closes or errors,
 * mRewardAd is cleared so the next LoadRewardAD can request again. The loader is built at class
 * load from OppoSDK.GetActivity(), so an activity must exist when this class is first used.
 */
package com.nearme.offlinesdk.demo;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideoAdFragment {

    private static MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private static MMAdRewardVideo mAdRewardVideo = new MMAdRewardVideo(OppoSDK.GetActivity().getApplicationContext(), AdId.Getrewardid());
    private static MMRewardVideoAd mRewardAd;
    private static final String TAG = "MMApplication";

    /**
     * True from the moment load is called until either load callback runs; while it is true,
     * LoadRewardAD returns without making a new request.
     */
    private static boolean IsLoad;
    public static void LoadRewardAD() {
        // No request is made while a loaded ad is waiting to be shown or a request is still
        // pending.
        if (mRewardAd == null) {
            if (!IsLoad) {
                IsLoad = true;
                mAdRewardVideo.onCreate();
                MMAdConfig adConfig = new MMAdConfig();
                adConfig.supportDeeplink = true; // 是否支持deeplink 跳转
                adConfig.imageHeight = 1920;//期望图Y
                adConfig.imageWidth = 1080;//期望图X
                adConfig.viewWidth = 1080;//视频宽高，示例为竖屏，可按真实传递
                adConfig.viewHeight = 1920;
                adConfig.rewardCount = 5; //激励验证服务器：该次激励奖励多少个
                adConfig.rewardName = "金币";//激励验证服务器：该次激励奖励物名称
                adConfig.userId = "test1234";//激励验证服务器：该用户的唯一标识
                adConfig.setRewardVideoActivity(OppoSDK.GetActivity());
                mAdRewardVideo.load(adConfig, mRewardVideoAdListener);
            }
        }

    }

    /**
     * With no ad loaded, it shows a toast and returns. Otherwise it sets a new interaction
     * listener on each show that maps shown, reward, close and error to Unity messages. Close and
     * error both send onRewardVideoClose and drop the ad.
     */
    public static void ShowRewardAD() {
        if (mRewardAd == null) {
            Toast.makeText(OppoSDK.GetActivity(),"广告加载中,稍后再试",Toast.LENGTH_LONG).show();
            return;
        }
        if (mRewardAd != null) {
            mRewardAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdClicked(MMRewardVideoAd rewardVideoAd) {
                }

                @Override
                public void onAdShown(MMRewardVideoAd rewardVideoAd) {
                    OppoSDK.callUnity("XMISdkCallback","OnRewardAdShow","");
                }

                @Override
                public void onAdError(MMRewardVideoAd rewardVideoAd, MMAdError mmAdError) {
                    OppoSDK.callUnity("XMISdkCallback","onRewardVideoClose","");
                    mRewardAd=null;
                }

                @Override
                public void onAdClosed(MMRewardVideoAd rewardVideoAd) {
                    OppoSDK.callUnity("XMISdkCallback","onRewardVideoClose","");
                    mRewardAd=null;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd rewardVideoAd) {
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd rewardVideoAd) {
                }

                @Override
                public void onAdReward(MMRewardVideoAd rewardVideoAd, MMAdReward mmAdReward) {
                    OppoSDK.callUnity("XMISdkCallback","onRewardVideoComplete","");
                }
            });
        }
        // runOnUiThread runs the show at once when called on the UI thread; from any other thread,
        // the show is queued and runs after this method returns.
        OppoSDK.GetActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //要在主线程里面执行
                mRewardAd.showAd(OppoSDK.GetActivity());
            }
        });

    }

    /**
     * The load callbacks store the ad and notify Unity; a null ad in the success callback is
     * reported to Unity as a load error.
     */
    private static MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            // 广告填充成功
            if (mmRewardVideoAd != null) {
                OppoSDK.callUnity("XMISdkCallback","OnLoadRewardVideoAdScc","");
                mRewardAd = mmRewardVideoAd;
                MLog.d(TAG, "请求广告成功");
            } else {
                OppoSDK.callUnity("XMISdkCallback","OnLoadRewardAdError","");
            }
            // This is cleared whether or not an ad arrived.
            IsLoad = false;
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            // 广告填充失败
            IsLoad = false;
            OppoSDK.callUnity("XMISdkCallback","OnLoadRewardAdError","");
            MLog.d(TAG, "请求广告失败" + error.toString());
        }
    };
}
