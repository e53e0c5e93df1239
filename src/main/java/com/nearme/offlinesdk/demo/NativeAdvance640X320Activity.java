/*
 * One feed ad slot: it loads a single ad through its own MMAdFeed and shows it in a view shared
 * with every other slot. loadAd stores the ad in mAd and sets isReady, which NativeAd.Show reads
 * to choose a slot. showAd fills the image and texts, resets both close buttons, schedules the
 * close button on the shared static handler and registers the ad's click areas. Closing, or a
 * click on the ad, hides the shared view and runs DestroyAD, which reports the close through
 * callUnity and clears isReady so the slot can load again. Init must run before loadAd or showAd.
 */
package com.nearme.offlinesdk.demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.mellador.hcrsjmx.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed ad shown in a shared 640x320 layout, with a close button that can be delayed and animated.
 */
public class NativeAdvance640X320Activity extends Activity {
    private static final String TAG = "NativeAdvance";

    /**
     * Latest loaded ad. showAd reads it and relies on it being set, because isReady is true only
     * after a successful load.
     */
    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private MMAdFeed mmAdFeed;

    /**
     * Public so that NativeAd.Show can pick a ready slot. True from a load that returned an ad
     * until DestroyAD runs.
     */
    public boolean isReady = false;
    private boolean isLoading;

    /**
     * The shared overlay, so every lookup below touches the same buttons and images that other
     * slots use.
     */
    View adView;
    private AQuery mAQuery;


    /**
     * sharedView is the layout shared by every slot in NativeAd, so any view state left by a
     * previous show is still present.
     */
    public void Init(String pId, View sharedView) {
        adView = sharedView;


        mAQuery=new AQuery(adView);

        // This slot's first moving close button appears on close_iv. showAd flips this flag after
        // each moving show.
        closeButtonIsRight = true;



        mmAdFeed = new MMAdFeed(OppoSDK.GetActivity(), pId);
        // The loader gets onCreate before loadAd can use it.
        mmAdFeed.onCreate();

    }


    /**
     * No request is made while one is in flight or while a loaded ad waits, so a reload needs a
     * failed load or DestroyAD first. LiveData.setValue must run on the main thread, so the SDK's
     * callbacks have to arrive there.
     */
    public void loadAd() {
        if(isLoading||isReady) {
            return;
        }
        Log.v(TAG,"原生广告加载调用");
        isLoading = true;
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        // One ad is requested, and only the first in the list is kept.
        adConfig.adCount = 1;

        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> adList) {
                // A null or empty list is stored as an MMAdError with code -100 and leaves isReady
                // false, so a later loadAd retries.
                if (null != adList && adList.size() != 0) {
                    mAd.setValue(adList.get(0));
                    isReady = true;
                } else {
                    mAdError.setValue(new MMAdError(-100));
                    isReady = false;
                }
                isLoading = false;

                Log.v(TAG,"原生广告加载"+isReady);
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                isLoading = false;
                isReady = false;
                Log.v(TAG,"原生广告加载"+error.toString());
                mAdError.setValue(error);
            }
        });
    }

    public void showAd(final int closeButtonDelayShowTime, final boolean closeIsMove, final boolean closeToDownLoad, final boolean clickMaskToDownLoad) {
        Log.v(TAG,"原生广告播放"+isReady);
        // An unready slot returns without queuing anything.
        if(!isReady)
        {
            return;
        }
        Log.v(TAG,"原生广告播放");

        // All view work runs on the UI thread, since showAd may be called from elsewhere.
        OppoSDK.GetActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                adView.setVisibility(View.VISIBLE);
                adView.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);

                // The image loads only if the ad has one. Otherwise img_iv is cleared of whatever
                // the shared view last showed.
                if(mAd.getValue().getImageList().size() >0)
                    Glide.with(OppoSDK.GetActivity()). load(mAd.getValue().getImageList().get(0).getUrl()).into((ImageView)   adView.findViewById(R.id.img_iv));
                else
                    Glide.clear((ImageView) adView.findViewById(R.id.img_iv));

                // The title goes to desc_tv2 and the description to desc_tv.
                mAQuery.id(R.id.desc_tv2).text(mAd.getValue().getTitle());
                mAQuery.id(R.id.desc_tv).text( mAd.getValue().getDescription());
                // Both close buttons are stopped and hidden, so nothing from an earlier show, by
                // this slot or another, is visible before the delay ends.
                adView.findViewById(R.id.close_iv).clearAnimation();
                adView.findViewById(R.id.close_iv2).clearAnimation();
                adView.findViewById(R.id.close_iv).setVisibility(View.INVISIBLE);
                adView.findViewById(R.id.close_iv2).setVisibility(View.INVISIBLE);

                // show the close button after the delay, alternating sides when it should move
                // A task still pending from an earlier show on the shared view is dropped first.
                mHandler.removeCallbacksAndMessages(null);
                // postDelayed takes milliseconds, so closeButtonDelayShowTime=3000 shows the
                // button about 3 s after the ad. A value of 0 or less runs it on the next pass of
                // the main loop.
                mHandler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                Log.e("原生广告","延迟执行");
                                // With closeIsMove the button alternates per show of this slot:
                                // close_iv on the first show, close_iv2 on the next, then close_iv
                                // again. Each pulses between 70% and 110% size, 1000 ms each way,
                                // for 1000 runs.
                                if(closeIsMove)
                                {
                                    if(closeButtonIsRight)
                                    {
                                        Animation mScaleAnimation = new ScaleAnimation(
                                                0.7f,
                                                1.10f,
                                                0.7f,
                                                1.10f,
                                                Animation.RELATIVE_TO_SELF,
                                                0.5f,
                                                Animation.RELATIVE_TO_SELF,
                                                0.5f);
                                        mScaleAnimation.setDuration(1000);
                                        mScaleAnimation.setRepeatMode(Animation.REVERSE);
                                        mScaleAnimation.setRepeatCount(999);
                                        mScaleAnimation.setFillAfter(true);
                                        adView.findViewById(R.id.close_iv).startAnimation(mScaleAnimation);
                                        adView.findViewById(R.id.close_iv).setVisibility(View.VISIBLE);
                                        adView.findViewById(R.id.close_iv2).setVisibility(View.INVISIBLE);



                                    }else {
                                        Animation mScaleAnimation = new ScaleAnimation(
                                                0.7f,
                                                1.10f,
                                                0.7f,
                                                1.10f,
                                                Animation.RELATIVE_TO_SELF,
                                                0.5f,
                                                Animation.RELATIVE_TO_SELF,
                                                0.5f);
                                        mScaleAnimation.setDuration(1000);
                                        mScaleAnimation.setRepeatMode(Animation.REVERSE);
                                        mScaleAnimation.setRepeatCount(999);
                                        mScaleAnimation.setFillAfter(true);
                                        adView.findViewById(R.id.close_iv2).startAnimation(mScaleAnimation);
                                        adView.findViewById(R.id.close_iv).setVisibility(View.INVISIBLE);
                                        adView.findViewById(R.id.close_iv2).setVisibility(View.VISIBLE);

                                    }
                                    // Toggled only on moving shows and only when the runnable
                                    // fires, so a show whose delay is cancelled by
                                    // removeCallbacksAndMessages does not flip it.
                                    closeButtonIsRight = !closeButtonIsRight;

                                }else {
                                    // Without movement, close_iv is always used without animation,
                                    // and the side flag is left as it was.
                                    adView.findViewById(R.id.close_iv).setVisibility(View.VISIBLE);
                                    adView.findViewById(R.id.close_iv2).setVisibility(View.INVISIBLE);
                                }
                            }
                        },
                        closeButtonDelayShowTime);






                // Listeners that an earlier show set on the shared buttons are removed first, so
                // only this show's choice below applies.
                mAQuery.id(R.id.close_iv2).clicked(null);
                mAQuery.id(R.id.close_iv).clicked(null);
                Log.e("原生广告","点击关闭会跳转下载: "+closeToDownLoad);
                // With closeToDownLoad the buttons get no close handler and are made not
                // clickable, so tapping them does not close the ad.
                if(closeToDownLoad)
                {
                    mAQuery.id(R.id.close_iv).clickable(false);
                    mAQuery.id(R.id.close_iv2).clickable(false);
                }else {
                    // Closing hides the whole shared view, then reports the close and clears
                    // readiness through DestroyAD. Disabling the tapped button stops a second tap
                    // from running DestroyAD again.
                    mAQuery.id(R.id.close_iv).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adView.setVisibility(View.INVISIBLE);
                            DestroyAD();
                            v.setClickable(false);

                        }
                    });
                    mAQuery.id(R.id.close_iv2).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adView.setVisibility(View.INVISIBLE);
                            DestroyAD();
                            v.setClickable(false);
                        }
                    });
                }

                // With clickMaskToDownLoad, the mask container and mask_bg are also registered as
                // ad click areas. A click there hides and closes the ad, just as the main area
                // does.
                if(clickMaskToDownLoad)
                {

                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(adView.findViewById(R.id.native_Mask_container));
                    clickViewList.add(adView.findViewById(R.id.mask_bg));
                    ArrayList<View> creativeViewList = new ArrayList<>();
                    FrameLayout.LayoutParams disLikeLayoutParams = new FrameLayout.LayoutParams(0, 0);
                    mAd.getValue().registerView(OppoSDK.GetActivity(), adView.findViewById(R.id.native_Mask_container),adView.findViewById(R.id.mask_bg), clickViewList, creativeViewList, disLikeLayoutParams, new MMFeedAd.FeedAdInteractionListener() {
                        @Override
                        public void onAdShown(MMFeedAd ad) {
                            Log.v(TAG,"原生广告展示");
                            OppoSDK.callUnity("XMISdkCallback", "onRawScreenShow", "");
                        }

                        @Override
                        public void onAdClicked(MMFeedAd ad) {
                            Log.v(TAG,"原生广告点击");
                            adView.setVisibility(View.INVISIBLE);
                            DestroyAD();
                        }

                        @Override
                        public void onAdError(MMFeedAd ad, MMAdError error) {
                            Log.v(TAG,"原生广告出错");

                        }
                    }, null);

                }
                else
                {
                    // Otherwise any listener that an earlier show left on mask_bg is removed.
                    mAQuery.id(R.id.mask_bg).clicked(null);
                }



                // The main area is always registered: taps on bg or native_ad_container count as
                // ad clicks, with no creative views and a 0x0 dislike view.
                List<View> clickViewList = new ArrayList<>();
                clickViewList.add(adView.findViewById(R.id.bg));
                clickViewList.add(adView.findViewById(R.id.native_ad_container));
                ArrayList<View> creativeViewList = new ArrayList<>();
                FrameLayout.LayoutParams disLikeLayoutParams = new FrameLayout.LayoutParams(0, 0);
                mAd.getValue().registerView(OppoSDK.GetActivity(), adView.findViewById(R.id.native_ad_container),adView.findViewById(R.id.iv_bg), clickViewList, creativeViewList, disLikeLayoutParams, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd ad) {
                        Log.v(TAG,"原生广告展示");
                        // The show is reported as onRawScreenShow through callUnity.
                        OppoSDK.callUnity("XMISdkCallback", "onRawScreenShow", "");
                    }

                    @Override
                    public void onAdClicked(MMFeedAd ad) {
                        Log.v(TAG,"原生广告点击");
                        adView.setVisibility(View.INVISIBLE);
                        DestroyAD();
                    }

                    @Override
                    public void onAdError(MMFeedAd ad, MMAdError error) {
                        Log.v(TAG,"原生广告出错");

                    }
                }, null);


            }



        });
    }

    /**
     * Kept per slot while adView is shared, so each slot alternates its close buttons
     * independently of the others.
     */
    private boolean closeButtonIsRight;

    /**
     * Shared by every slot, as adView is. The main looper ensures the delayed runnable touches views
     * on the UI thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Reports onRawScreenClose through callUnity and clears isReady so loadAd will fetch again. It
     * does not hide the view, so each caller hides adView before calling it.
     */
    private void DestroyAD() {
        OppoSDK.callUnity("XMISdkCallback", "onRawScreenClose", "");
        isReady =false;
    }

}
