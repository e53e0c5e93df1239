// Stand-in for the ad SDK's feed loader: answers on the main looper with config.adCount ads whose
// title and description name the placement, each with an image file written on the device, or an error.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {
    private final Context context;
    private final String placementId;

    public MMAdFeed(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final FeedAdListener listener) {
        final MMAdError error = StandIn.loadError(placementId);
        StandIn.post(() -> {
            if (error != null) {
                listener.onFeedAdLoadError(error);
                return;
            }
            File file = new File(context.getCacheDir(), placementId + ".png");
            Bitmap bitmap = Bitmap.createBitmap(Math.max(config.imageWidth, 1), Math.max(config.imageHeight, 1), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(0x43, 0xA0, 0x47));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                listener.onFeedAdLoadError(new MMAdError(-4));
                return;
            }
            List<MMFeedAd> ads = new ArrayList<>();
            for (int i = 1; i <= config.adCount; i++) {
                ads.add(new MMFeedAd("Ad " + placementId + " #" + i, "Feed ad " + i + " of placement " + placementId, new MMAdImage(file.getAbsolutePath())));
            }
            listener.onFeedAdLoaded(ads);
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
