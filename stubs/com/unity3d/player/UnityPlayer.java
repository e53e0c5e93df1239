// Stand-in for the Unity engine's player: only the two members that the plug-in reads by reflection.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;
    /** Every message received, as "object.method(msg)", in order. */
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String obj, String method, String msg) {
        String line = obj + "." + method + "(" + msg + ")";
        System.out.println("Unity <- " + line);
        messages.add(line);
    }
}
