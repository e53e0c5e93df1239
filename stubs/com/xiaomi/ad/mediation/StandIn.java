// Helper of the ad SDK's stand-ins (not part of the SDK): posts listener calls to the main looper as
// the real SDK does, decides whether a load fails, and shows an ad as a plain dialog.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public final class StandIn {
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The error that a load ends in: before a successful init, or for an empty placement id. Else null. */
    public static MMAdError loadError(String placementId) {
        if (!MiMoNewSdk.initialized) {
            return new MMAdError(-2);
        }
        if (placementId == null || placementId.isEmpty()) {
            return new MMAdError(-3);
        }
        return null;
    }

    /** Shows the ad as a dialog that names it; onShown is posted, onClosed runs once the dialog is dismissed. */
    public static void showDialog(Activity activity, String name, Runnable onShown, final Runnable onClosed) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(name).setPositiveButton("Close", null).create();
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        post(onShown);
    }
}
