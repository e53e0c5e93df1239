// Stand-in for a loaded reward video: shown as a plain dialog; its video ends at once, so the reward
// follows the show, and dismissing the dialog closes it. On a finishing activity the show fails.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMRewardVideoAd {
    private final String placementId;
    private RewardVideoAdInteractionListener listener;

    MMRewardVideoAd(String placementId) {
        this.placementId = placementId;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (activity.isFinishing()) {
            StandIn.post(() -> listener.onAdError(this, new MMAdError(-4)));
            return;
        }
        StandIn.showDialog(activity, "Reward video ad " + placementId, () -> {
            listener.onAdShown(this);
            listener.onAdVideoComplete(this);
            listener.onAdReward(this, new MMAdReward());
        }, () -> listener.onAdClosed(this));
    }

    public interface RewardVideoAdInteractionListener {
        void onAdClicked(MMRewardVideoAd ad);

        void onAdShown(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }
}
