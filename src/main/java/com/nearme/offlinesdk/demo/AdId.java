package com.nearme.offlinesdk.demo;

/**
 * The plug-in's settings. The game's real ids are not known: every id below is a placeholder and
 * must be replaced with the ids of the game's own app and ad slots.
 */
public class AdId {
    public static boolean ShowLog = true;
    public static boolean IsTest = true;

    public static String Getappid() {
        return "placeholder_app_id";
    }

    public static String[] Getbannerid() {
        return new String[]{"placeholder_banner_id"};
    }

    public static String[] Getfeedid() {
        return new String[]{"placeholder_feed_id_1", "placeholder_feed_id_2"};
    }

    public static String GetFafeedid() {
        return "placeholder_fake_feed_id";
    }

    public static String Getrewardid() {
        return "placeholder_reward_id";
    }

    public static String Getinterstitialid() {
        return "placeholder_interstitial_id";
    }
}
