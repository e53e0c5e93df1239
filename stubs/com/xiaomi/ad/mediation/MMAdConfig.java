// Stand-in for the ad SDK's request config: the fields and setters that the plug-in uses.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount = 1;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public Activity rewardVideoActivity;
    public ViewGroup bannerContainer;

    public void setRewardVideoActivity(Activity activity) {
        rewardVideoActivity = activity;
    }

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }
}
