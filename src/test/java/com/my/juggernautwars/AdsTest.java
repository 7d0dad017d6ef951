/*
 * Robolectric tests for the ads bridge: each test starts JuggernautWars, drains the main looper so
 * consent, the age check and ad loads finish, then drives JWSupersonicCpp and reads the captured
 * native output. The max.show and max.fill properties pick how a show ends and whether loads fill,
 * and clearSettings removes them after each test.
 */
package com.my.juggernautwars;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void startGame() {
        // Capture starts before the activity is built, so output printed during its setup is kept
        // too.
        NativeOutput.capture();
        Robolectric.buildActivity(JuggernautWars.class).setup();
        idle();
    }

    @After
    public void clearSettings() {
        System.clearProperty("max.show");
        System.clearProperty("max.fill");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedVideoEndsWithRewardOrReportsError() {
        assertTrue(JWSupersonicCpp.isVideoAdAvailable("shop"));
        JWSupersonicCpp.showVideoAd("shop");
        idle();
        assertTrue(NativeOutput.text().contains("[native] onVideoAdEnded(true)"));

        System.setProperty("max.show", "skip");
        JWSupersonicCpp.showVideoAd("shop");
        idle();
        assertTrue(NativeOutput.text().contains("[native] onVideoAdEnded(false)"));

        System.setProperty("max.show", "fail");
        JWSupersonicCpp.showVideoAd("");
        idle();
        // A failed show reports error -23 with its message, and an empty placement still reaches
        // the show.
        assertTrue(NativeOutput.text().contains("[native] onVideoAdError(-23, Display failed)"));
    }

    @Test
    public void interstitialShowsThenReloads() {
        assertTrue(JWSupersonicCpp.isInterstitialAvailable("level"));
        JWSupersonicCpp.showInterstitial("level");
        // Showing clears availability at once; the replacement load only completes after the
        // looper runs.
        assertFalse(JWSupersonicCpp.isInterstitialAvailable("level"));
        idle();
        assertTrue(JWSupersonicCpp.isInterstitialAvailable("level"));
    }

    @Test
    public void failedLoadIsRetriedLater() {
        System.setProperty("max.fill", "false");
        // With fill off, the reload after this show fails, so nothing is available once the looper
        // drains.
        JWSupersonicCpp.showInterstitial(null);
        idle();
        assertFalse(JWSupersonicCpp.isInterstitialAvailable("level"));

        System.clearProperty("max.fill");
        // The first retry waits 2 s (2^1 s in scheduleReload), so two seconds of idle time are
        // enough for the refilled load.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(JWSupersonicCpp.isInterstitialAvailable("level"));
    }
}
