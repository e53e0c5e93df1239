package com.nearme.offlinesdk.demo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Does Unity's part and no more: starts a plain Activity as the game's activity, then calls OppoSDK's
 * static methods by name, one call a line of the calls file given as -Dcalls=FILE, converting the
 * arguments as AndroidJavaClass.CallStatic does, and lets the main looper run after each line.
 * "wait MS" lets that much game time pass. Not part of the test run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void run() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("Unity -> " + line.trim());
            if (words[0].equals("wait")) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(words[1])));
            } else {
                call(words);
                shadowOf(getMainLooper()).idle();
            }
        }
    }

    private static void call(String[] words) throws Exception {
        for (Method method : OppoSDK.class.getMethods()) {
            if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                Object[] args = new Object[words.length - 1];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    String word = words[i + 1];
                    args[i] = type == int.class ? Integer.valueOf(word) : type == float.class ? Float.valueOf(word) : word;
                }
                method.invoke(null, args);
                return;
            }
        }
        throw new NoSuchMethodException("OppoSDK." + words[0] + " with " + (words.length - 1) + " arguments");
    }
}
