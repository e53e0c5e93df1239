/*
 * Loads one feed ad through the MMAdFeed SDK and shows it in a full-screen overlay, with the ad
 * container sized and placed by screen fractions. Init must run first: it adds the overlay to the
 * host activity, keeps it in adView and creates the feed loader. loadAd stores the ad in mAd and
 * sets isReady. showAd checks isReady, then on the UI thread lays out the container and registers
 * it with the ad. isShow is set when the SDK reports the ad shown, and it gates DestroyAD, which
 * clears isReady and hides the overlay so the next loadAd can fetch a new ad.
 */
package com.nearme.offlinesdk.demo;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.MutableLiveData;

import com.androidquery.AQuery;
import com.mellador.hcrsjmx.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class FakeNative  extends Activity{
    /**
     * Holds the ad from the latest successful load. showAd calls registerView on it and relies on
     * isReady being true only after this has been set.
     */
    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    /**
     * True from a load that returned at least one ad until DestroyAD runs after that ad was shown.
     * loadAd and showAd both depend on it.
     */
    private boolean isReady =false;
    private boolean isLoading;
    private static final String TAG = "FFFFAdvance";
/**
 * Root that Init builds; showAd and DestroyAD toggle its visibility and look up the ad views
 * beneath it.
 */
View adView;
    private AQuery mAQuery;
    public boolean CanUse()
    {
        return isReady;
    }

    /**
     * Must run once, on the UI thread because it adds views, before loadAd or showAd, which use
     * the views and loader it creates. Each call adds another overlay on top of the content.
     */
    public void Init()
    {
        // The overlay spans the whole content area.
        RelativeLayout overlay = new RelativeLayout(OppoSDK.GetActivity());
        OppoSDK.GetActivity().addContentView(overlay,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

        // With a non-null root, inflate attaches the layout to overlay and returns overlay, so
        // newview, and later adView, is the overlay itself, and its visibility covers the whole
        // ad.
        View newview = LayoutInflater.from(OppoSDK.GetActivity()).inflate(R.layout.fffnative,overlay);
        newview.setVisibility(View.INVISIBLE);
        adView = newview;
        mAQuery=new AQuery(adView);

        // The loader gets onCreate before any load call.
        mmAdFeed = new MMAdFeed(OppoSDK.GetActivity(), AdId.GetFafeedid());
        mmAdFeed.onCreate();



    }

    /**
     * Set only when the SDK reports the ad shown. DestroyAD does nothing while it is false.
     */
    private boolean isShow;

    /**
     * At most one request is in flight, and none is made while a loaded ad is waiting, so a new
     * load happens only after a failed load or after DestroyAD. LiveData.setValue must run on the
     * main thread, so the listener callbacks have to arrive there.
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
        // Only one ad is requested, and only the first in the list is kept.
        adConfig.adCount = 1;

        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> adList) {
                // A null or empty list counts as a failure: an MMAdError with code -100 is stored
                // and isReady stays false, so loadAd can be called again.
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

    private MMAdFeed mmAdFeed;

    /**
     * width and height are fractions of the screen size. midx and midy place the ad's center as
     * fractions measured from the left and bottom edges. Does nothing until an ad has loaded.
     */
    public void showAd(final float width,final float height,final float midx, final float midy) {
        Log.v(TAG,"原生广告播放"+isReady);
        // If the ad is not ready, the call is dropped and nothing is queued.
        if(!isReady)
        {
            return;
        }
        Log.v(TAG,"原生广告播放");

        // The layout work is posted to the UI thread, so showAd can be called from any thread.
        OppoSDK.GetActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                adView.setVisibility(View.VISIBLE);
                adView.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
                View container =  adView.findViewById(R.id.native_ad_container);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Aligning to the parent bottom makes bottomMargin count up from the screen
                // bottom, matching midy.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,1);
                // size and position are fractions of the screen; margins center the ad on (midx, midy)
                params.height = (int)(OppoSDK.ScreenHeightPx() *height);
                params.width =(int)(OppoSDK.ScreenWidthPx() *width);



                // For a screen 1080 px wide with width=0.5 and midx=0.5, the ad is 540 px wide and
                // leftMargin is 540-270=270. A center nearer the edge than half the ad's width gives a
                // negative margin.
                params.leftMargin =(int) (OppoSDK.ScreenWidthPx() *midx-OppoSDK.ScreenWidthPx() *width/2);
                // Example: a screen 1920 px high with height=0.25 and midy=0.3 gives an ad 480 px
                // tall and a bottomMargin of 576-240=336. The int cast drops any fraction.
                params.bottomMargin =(int) (OppoSDK.ScreenHeightPx() *midy-OppoSDK.ScreenHeightPx() *height/2);
                params.alignWithParent =true;


                container.setLayoutParams(params);
                // Taps on bg or on the container are passed to the ad as clicks. The creative list
                // stays empty and the dislike view gets 0x0 params.
                List<View> clickViewList = new ArrayList<>();
                clickViewList.add(adView.findViewById(R.id.bg));
                clickViewList.add(adView.findViewById(R.id.native_ad_container));
                ArrayList<View> creativeViewList = new ArrayList<>();
                FrameLayout.LayoutParams disLikeLayoutParams = new FrameLayout.LayoutParams(0, 0);
                mAd.getValue().registerView(OppoSDK.GetActivity(), adView.findViewById(R.id.native_ad_container),adView.findViewById(R.id.iv_bg), clickViewList, creativeViewList, disLikeLayoutParams, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd ad) {
                        Log.v(TAG,"原生广告展示");
                        isShow = true;
                    }

                    @Override
                    public void onAdClicked(MMFeedAd ad) {
                        Log.v(TAG,"原生广告点击");
                        // A click reports onDepthBannerClose through callUnity, then closes
                        // through DestroyAD, which acts only if onAdShown has already fired.
                        OppoSDK.callUnity("XMISdkCallback", "onDepthBannerClose", "");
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
     * Closes the ad only if it was reported shown. It clears isShow and isReady, so CanUse turns
     * false and loadAd may fetch again, and it hides the overlay on the UI thread.
     */
    public void DestroyAD() {
        Log.v(TAG,"关闭");
        if(isShow)
        {
            isShow = false;
                isReady =false;
                OppoSDK.GetActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adView.setVisibility(View.INVISIBLE);
                    }
                });


        }
    }

}
