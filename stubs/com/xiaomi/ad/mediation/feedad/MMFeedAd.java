// Stand-in for a loaded feed ad: registerView reports the impression once per ad, and a click on any
// view of the click list reports a click.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.StandIn;

import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    private final String title;
    private final String description;
    private final List<MMAdImage> images;
    private boolean shown;

    MMFeedAd(String title, String description, MMAdImage image) {
        this.title = title;
        this.description = description;
        this.images = Collections.singletonList(image);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<MMAdImage> getImageList() {
        return images;
    }

    public void registerView(Context context, ViewGroup container, View adView, List<View> clickViews, List<View> creativeViews,
                             FrameLayout.LayoutParams dislikeParams, final FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> StandIn.post(() -> listener.onAdClicked(this)));
        }
        if (!shown) {
            shown = true;
            StandIn.post(() -> listener.onAdShown(this));
        }
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    public interface FeedAdVideoListener {
    }
}
