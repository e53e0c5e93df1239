// Stand-in for the ad SDK's entry point. No ad service is reached: init succeeds for a non-empty app
// id, and ads load only after that (see StandIn.loadError).
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.StandIn;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static boolean initialized;
    private static boolean debugLog;
    private static boolean staging;

    public static void setDebugLog(boolean debug) {
        debugLog = debug;
    }

    public static void setStaging(boolean isStaging) {
        staging = isStaging;
    }

    public static void init(Context context, final String appId, String appName, MIMOAdSdkConfig config, final IMediationConfigInitListener listener) {
        MLog.d("MiMoNewSdk", "init " + appName + " debug=" + (debugLog || config.debug) + " staging=" + (staging || config.staging));
        StandIn.post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onFailed(-1);
                return;
            }
            initialized = true;
            listener.onSuccess();
        });
    }
}
