// Stand-in for the game-center SDK. No sign-in service is reached: login succeeds once the player's
// consent was recorded, and the exit dialog is a plain one.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    public boolean userAgreed;
    /** The account of the last successful login. */
    public MiAccountInfo account;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(final Activity activity, final OnLoginProcessListener listener) {
        final boolean agreed = userAgreed;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!agreed) {
                listener.finishLoginProcess(-102, null);
                return;
            }
            account = new MiAccountInfo(String.valueOf(Math.abs(activity.getPackageName().hashCode())), UUID.randomUUID().toString());
            listener.finishLoginProcess(0, account);
        });
    }

    public void miAppExit(final Activity activity, final OnExitListner listener) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", (d, which) -> listener.onExit(10001))
                .setNegativeButton("Cancel", (d, which) -> listener.onExit(10000))
                .show());
    }
}
