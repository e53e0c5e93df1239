// Stand-in for a loaded banner: a plain view that names it, put into the container when shown and
// taken away when destroyed.
package com.xiaomi.ad.mediation.bannerad;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.StandIn;

public class MMBannerAd {
    private final String placementId;
    private final ViewGroup container;
    private TextView view;

    MMBannerAd(String placementId, ViewGroup container) {
        this.placementId = placementId;
        this.container = container;
    }

    public void show(final AdBannerActionListener listener) {
        if (view == null) {
            view = new TextView(container.getContext());
            view.setText("Banner ad " + placementId);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
            view.setTextColor(Color.WHITE);
            container.addView(view, new ViewGroup.LayoutParams(-1, 150));
        }
        StandIn.post(() -> listener.onAdShow());
    }

    public void destroy() {
        container.removeView(view);
        view = null;
    }

    public interface AdBannerActionListener {
        void onAdShow();
    }
}
