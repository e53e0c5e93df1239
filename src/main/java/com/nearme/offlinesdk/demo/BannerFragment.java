package com.nearme.offlinesdk.demo;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannerad.MMAdBanner;
import com.xiaomi.ad.mediation.bannerad.MMBannerAd;

import java.util.List;

/**
 * One banner slot, drawn into a container of its own laid over the activity returned by
 * OppoSDK.GetActivity(). The container stays hidden until ShowBanner.
 */
public class BannerFragment {
    private static final String TAG = "BannerActivity";

    FrameLayout container;
    private MMBannerAd mBannerAd;
    private boolean isLoading;

    public BannerFragment() {
        RelativeLayout overlay = new RelativeLayout(OppoSDK.GetActivity());
        OppoSDK.GetActivity().addContentView(overlay, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        container = new FrameLayout(OppoSDK.GetActivity());
        container.setVisibility(View.INVISIBLE);
        overlay.addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A loaded banner is kept until HideBanner drops it, so repeat calls neither replace it nor
     * start a second request.
     */
    public void LoadBanner(String id) {
        if (isLoading || mBannerAd != null) {
            return;
        }
        Log.v(TAG, "横幅广告加载调用");
        isLoading = true;
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.setBannerContainer(container);
        MMAdBanner mAdBanner = new MMAdBanner(OppoSDK.GetActivity(), id);
        mAdBanner.onCreate();
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                if (null != list && list.size() != 0) {
                    mBannerAd = list.get(0);
                }
                isLoading = false;
                Log.v(TAG, "横幅广告加载" + (mBannerAd != null));
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                isLoading = false;
                Log.v(TAG, "横幅广告加载" + error.toString());
            }
        });
    }

    /**
     * Position 0 puts the banner at the bottom of the screen, any other at the top. Does nothing
     * until a banner has loaded.
     */
    public void ShowBanner(final int position) {
        if (mBannerAd == null) {
            return;
        }
        OppoSDK.GetActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(position == 0 ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
                container.setLayoutParams(params);
                container.setVisibility(View.VISIBLE);
                mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                    @Override
                    public void onAdShow() {
                        Log.v(TAG, "横幅广告展示");
                    }
                });
            }
        });
    }

    /**
     * Hides the container and drops the banner, so the next LoadBanner asks for a new one.
     */
    public void HideBanner() {
        if (mBannerAd == null) {
            return;
        }
        final MMBannerAd ad = mBannerAd;
        mBannerAd = null;
        OppoSDK.GetActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                container.setVisibility(View.INVISIBLE);
                ad.destroy();
            }
        });
    }
}
