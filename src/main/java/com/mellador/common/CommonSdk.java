/*
 * Keeps one lazily created shared instance whose only service shows the privacy text in a dialog
 * with a close button over the activity that OppoSDK.GetActivity() returns.
 */
package com.mellador.common;

import android.app.Activity;
import android.app.AlertDialog;

import com.mellador.hcrsjmx.mi.R;
import com.nearme.offlinesdk.demo.OppoSDK;

/**
 * Shared services of the game: the privacy text, shown over the activity returned by
 * OppoSDK.GetActivity().
 */
public class CommonSdk {
    private static CommonSdk instance;

    public static CommonSdk getInstance() {
        if (instance == null) {
            instance = new CommonSdk();
        }
        return instance;
    }

    public void showPrivacyContent() {
        final Activity activity = OppoSDK.GetActivity();
        // The dialog is built on that activity's UI thread, so callers on other threads, such as
        // the game's, may call this directly.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.privacy_title)
                        .setMessage(R.string.privacy_content)
                        .setPositiveButton(R.string.close, null)
                        .show();
            }
        });
    }
}
