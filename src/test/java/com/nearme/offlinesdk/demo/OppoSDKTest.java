/*
 * Robolectric tests drive the plug-in the way the game does, through OppoSDK's static calls, with
 * the ad SDK, game-center SDK and Unity player classes found on the test classpath. Before each
 * test a new plain Activity becomes UnityPlayer.currentActivity, and every static the plug-in
 * keeps is reset by reflection, since the statics would otherwise carry ads and flags from one
 * test into the next. SDK answers arrive through the main looper, so each step is followed by
 * idle() before its result is checked. Messages to Unity are checked as one whole ordered list
 * with heard().
 */
package com.nearme.offlinesdk.demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellador.hcrsjmx.mi.R;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OppoSDKTest {
    private Activity activity;

    /** The plug-in keeps its state in statics for the life of the process: each test starts a new game. */
    @Before
    public void newGame() throws Exception {
        // setup() takes the activity through create, start and resume, so its content view exists
        // for the overlays that LoadAd adds.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // Names must match the private statics exactly: a renamed field makes getDeclaredField
        // throw NoSuchFieldException, and every test then fails in setup.
        reset(OppoSDK.class, "IsInIt", "isadInit", "nativeAd", "fakeNative", "point");
        reset(RewardVideoAdFragment.class, "mRewardAd", "IsLoad");
        reset(FullScreenInterstitialView.class, "mInterstitialAd", "IsLoad");
        // State outside these private fields is cleared directly, so each test must call InIt
        // again before the ad SDK counts as initialized.
        OppoSDK.banners.clear();
        MiMoNewSdk.initialized = false;
        MiCommplatform.getInstance().userAgreed = false;
        MiCommplatform.getInstance().account = null;
        UnityPlayer.messages.clear();
    }

    private static void reset(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // Booleans go back to false and all other fields to null; a field of another primitive
            // type would make set throw, since null cannot become a primitive.
            field.set(null, field.getType() == boolean.class ? false : null);
        }
    }

    private static void idle() {
        // Runs only tasks already due on the main looper; delayed tasks such as the native card's
        // close button need idleFor instead.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * InIt and LoadAd are idled one after the other, because a LoadAd issued before InIt's answer
     * has run fails every load, as failedLoadsShowNothingAndAreRetried shows.
     */
    private static void start() {
        OppoSDK.InIt();
        idle();
        OppoSDK.LoadAd();
        idle();
    }

    private static int logged(String msg) {
        // Counts exact matches over all of the test's logs, so every count includes the requests
        // made by start().
        return (int) ShadowLog.getLogs().stream().filter(item -> item.msg.equals(msg)).count();
    }

    private static void heard(String... methods) {
        String[] lines = new String[methods.length];
        for (int i = 0; i < methods.length; i++) {
            lines[i] = "XMISdkCallback." + methods[i] + "()";
        }
        // The list must match exactly and in order, so each check repeats all earlier messages of
        // the test; heard("A") expects just "XMISdkCallback.A()".
        assertEquals(Arrays.asList(lines), UnityPlayer.messages);
    }

    private static AlertDialog latestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no dialog ever shown, getLatestAlertDialog gives null and this throws
        // NullPointerException rather than failing the assertion.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void inItRecordsConsentSignsInAndSetsUpTheAdSdk() {
        // LoadAd before InIt builds no native slot and no banner.
        OppoSDK.LoadAd();
        idle();
        assertNull(OppoSDK.nativeAd);
        assertTrue(OppoSDK.banners.isEmpty());

        OppoSDK.InIt();
        idle();
        assertTrue(MiCommplatform.getInstance().userAgreed);
        assertNotNull(MiCommplatform.getInstance().account.getSessionId());
        assertTrue(MiMoNewSdk.initialized);
    }

    @Test
    public void loadAdLaysTheOverlaysAndAsksForEachAdOnce() {
        start();
        View content = activity.findViewById(android.R.id.content);
        // Cards sit directly under android.R.id.content, while the banner container sits inside
        // its own full-screen overlay, hence getParent twice.
        assertSame(content, OppoSDK.nativeAd.adArray[1].adView.getParent());
        assertSame(content, OppoSDK.fakeNative.adView.getParent());
        assertSame(content, OppoSDK.banners.get(0).container.getParent().getParent());
        heard("OnLoadRewardVideoAdScc");

        // With every ad already loaded, a second LoadAd must start no request, so each count stays
        // at one per slot.
        OppoSDK.LoadAd();
        idle();
        assertEquals(3, logged("原生广告加载调用")); // two native slots and the fake native
        assertEquals(1, logged("横幅广告加载调用"));
        assertEquals(1, logged("请求插屏广告成功"));
        heard("OnLoadRewardVideoAdScc");
        assertTrue(OppoSDK.nativeAd.adArray[0].isReady && OppoSDK.nativeAd.adArray[1].isReady && OppoSDK.fakeNative.CanUse());
    }

    @Test
    public void showBannerPlacesSlotZeroAndHideBannerDropsIt() {
        start();
        FrameLayout container = OppoSDK.banners.get(0).container;
        // With a single banner id there is no slot 5, and the call must leave slot 0's container
        // hidden.
        OppoSDK.ShowBanner(5, 0);
        idle();
        assertEquals(View.INVISIBLE, container.getVisibility());

        OppoSDK.ShowBanner(0, 0);
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        // The loaded banner's view is the container's only child.
        assertEquals(1, container.getChildCount());
        assertNotEquals(0, ((RelativeLayout.LayoutParams) container.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        // Position 1 moves the banner to the top, and the bottom rule must be gone, because each
        // show builds fresh LayoutParams rather than adding a rule to the old ones.
        OppoSDK.ShowBanner(0, 1);
        idle();
        assertNotEquals(0, ((RelativeLayout.LayoutParams) container.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(0, ((RelativeLayout.LayoutParams) container.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        // HideBanner destroys the banner and clears its view, so the next LoadAd requests again
        // and the call count goes from 1 to 2.
        OppoSDK.HideBanner(0);
        idle();
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        OppoSDK.LoadAd();
        idle();
        assertEquals(2, logged("横幅广告加载调用"));
    }

    @Test
    public void showFullScreenAdShowsTheInterstitialAndAClosedOneIsLoadedAgain() {
        start();
        // The interstitial appears as a dialog that names its placement id.
        OppoSDK.ShowFullScreenAD();
        idle();
        AlertDialog dialog = latestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(AdId.Getinterstitialid()));

        // Dismissing fires onAdClosed, which clears the stored ad, so LoadAd makes a second
        // successful request.
        dialog.dismiss();
        idle();
        OppoSDK.LoadAd();
        idle();
        assertEquals(2, logged("请求插屏广告成功"));
    }

    @Test
    public void showRewardAdTellsUnityEachStepAndAClosedOneIsLoadedAgain() {
        start();
        // One dismiss of the reward dialog yields the whole sequence for Unity: shown, complete,
        // close.
        OppoSDK.ShowRewardAD();
        idle();
        latestDialog().dismiss();
        idle();
        heard("OnLoadRewardVideoAdScc", "OnRewardAdShow", "onRewardVideoComplete", "onRewardVideoClose");

        OppoSDK.LoadAd();
        idle();
        assertEquals(2, logged("请求广告成功"));

        // A show that fails ends as a close, and the broken ad is not shown again.
        activity.finish();
        OppoSDK.ShowRewardAD();
        idle();
        OppoSDK.ShowRewardAD();
        idle();
        assertEquals("广告加载中,稍后再试", ShadowToast.getTextOfLatestToast());
        // After the reload's success, the failed show adds a single close, and the second show
        // adds nothing and only toasts.
        heard("OnLoadRewardVideoAdScc", "OnRewardAdShow", "onRewardVideoComplete", "onRewardVideoClose", "OnLoadRewardVideoAdScc", "onRewardVideoClose");
    }

    @Test
    public void showNativeShowsTheCardWithADelayedCloseButton() throws Exception {
        start();
        View card = OppoSDK.nativeAd.adArray[0].adView;
        // The first argument is the close button's delay in milliseconds: the button stays hidden
        // until idleFor(2000) below.
        OppoSDK.ShowNative(2000, "true", "false", "true");
        idle();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(((TextView) card.findViewById(R.id.desc_tv2)).getText().toString().contains(AdId.Getfeedid()[0]));
        assertTrue(((TextView) card.findViewById(R.id.desc_tv)).getText().toString().contains(AdId.Getfeedid()[0]));
        ImageView image = card.findViewById(R.id.img_iv);
        // The image arrives asynchronously, so this polls up to 200 times 20 ms, about 4 seconds,
        // idling the looper between tries.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(image.getDrawable());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.close_iv).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.VISIBLE, card.findViewById(R.id.close_iv).getVisibility());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.close_iv2).getVisibility());

        // The visible close button hides the card and reports the close right after the show.
        card.findViewById(R.id.close_iv).performClick();
        idle();
        assertEquals(View.INVISIBLE, card.getVisibility());
        heard("OnLoadRewardVideoAdScc", "onRawScreenShow", "onRawScreenClose");

        // The next show puts the close button on the other side; with closeToDownLoad it does nothing.
        OppoSDK.LoadAd();
        idle();
        OppoSDK.ShowNative(2000, "true", "true", "false");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.INVISIBLE, card.findViewById(R.id.close_iv).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.close_iv2).getVisibility());
        card.findViewById(R.id.close_iv2).performClick();
        idle();
        assertEquals(View.VISIBLE, card.getVisibility());

        // A click on the card's background still closes it and reports the close.
        card.findViewById(R.id.bg).performClick();
        idle();
        assertEquals(View.INVISIBLE, card.getVisibility());
        heard("OnLoadRewardVideoAdScc", "onRawScreenShow", "onRawScreenClose", "onRawScreenShow", "onRawScreenClose");

        // A card closed before its close button shows leaves no pending button for the next one.
        OppoSDK.LoadAd();
        idle();
        OppoSDK.ShowNative(2000, "false", "false", "false");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        card.findViewById(R.id.bg).performClick();
        OppoSDK.LoadAd();
        idle();
        OppoSDK.ShowNative(2000, "false", "false", "false");
        // 1500 + 500 ms reaches the first show's 2000 ms timer, but only 500 ms of the second
        // show's delay, so a hidden button proves the first timer was cancelled.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.INVISIBLE, card.findViewById(R.id.close_iv).getVisibility());
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-mdpi")
    public void showAdButtonPlacesTheFakeNativeByScreenFractions() {
        start();
        // At mdpi one dp is one pixel, so the screen is exactly 400 by 800 px, and the expected
        // 200, 200, 100 and 300 px are fractions of it with no rounding.
        OppoSDK.ShowAdButton(0.5f, 0.5f, 0.5f, 0.25f);
        idle();
        View ad = OppoSDK.fakeNative.adView.findViewById(R.id.native_ad_container);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(Arrays.asList(200, 200, 100, 300), Arrays.asList(params.width, params.height, params.leftMargin, params.bottomMargin));

        // Tapping the fake native hides it and reports onDepthBannerClose.
        ad.performClick();
        idle();
        assertEquals(View.INVISIBLE, OppoSDK.fakeNative.adView.getVisibility());
        heard("OnLoadRewardVideoAdScc", "onDepthBannerClose");

        OppoSDK.LoadAd();
        idle();
        OppoSDK.ShowAdButton(0.5f, 0.5f, 0.5f, 0.25f);
        idle();
        assertEquals(View.VISIBLE, OppoSDK.fakeNative.adView.getVisibility());
        OppoSDK.HideAdButton();
        idle();
        assertEquals(View.INVISIBLE, OppoSDK.fakeNative.adView.getVisibility());
    }

    @Test
    public void failedLoadsShowNothingAndAreRetried() {
        // LoadAd before the ad SDK has answered InIt: every load fails.
        OppoSDK.InIt();
        OppoSDK.LoadAd();
        // LoadAd runs before the looper has delivered InIt's answer, so every load fails even
        // though both calls are idled together.
        idle();
        OppoSDK.ShowBanner(0, 0);
        OppoSDK.ShowFullScreenAD();
        OppoSDK.ShowNative(0, "false", "false", "false");
        OppoSDK.ShowAdButton(0.5f, 0.5f, 0.5f, 0.25f);
        OppoSDK.ShowRewardAD();
        idle();
        // No dialog opens, every overlay stays hidden, and Unity hears only the reward load error.
        assertEquals("广告加载中,稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(View.INVISIBLE, OppoSDK.banners.get(0).container.getVisibility());
        assertEquals(View.INVISIBLE, OppoSDK.nativeAd.adArray[0].adView.getVisibility());
        assertEquals(View.INVISIBLE, OppoSDK.fakeNative.adView.getVisibility());
        heard("OnLoadRewardAdError");

        // The retry after init succeeds for every ad, which shows the failures left no pending
        // flag set.
        OppoSDK.LoadAd();
        idle();
        heard("OnLoadRewardAdError", "OnLoadRewardVideoAdScc");
        assertEquals(1, logged("请求插屏广告成功"));
        assertTrue(OppoSDK.nativeAd.adArray[0].isReady && OppoSDK.fakeNative.CanUse());
        OppoSDK.ShowBanner(0, 0);
        idle();
        assertEquals(View.VISIBLE, OppoSDK.banners.get(0).container.getVisibility());
    }

    @Test
    public void showPrivacyShowsThePrivacyText() {
        OppoSDK.ShowPrivacy();
        idle();
        assertEquals(activity.getString(R.string.privacy_content), shadowOf(latestDialog()).getMessage().toString());
    }

    @Test
    public void onExitEndsTheProcessOnlyWhenConfirmed() {
        OppoSDK.OnExit();
        idle();
        // The negative button leaves the process running; the positive one kills it, and
        // ShadowProcess records the kill instead of ending the test JVM.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        OppoSDK.OnExit();
        idle();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
