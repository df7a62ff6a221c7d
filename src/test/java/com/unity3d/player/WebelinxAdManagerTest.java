/*
 * Checks WebelinxAdManager under Robolectric against the IronSource stub, which loads, shows and
 * closes ads at once. The tests cover the single static instance, the start ad, per-slot counting
 * set by the fireRate resource, the calls that must not count, and the names the listener hears.
 * Tests share the static instance and inApp, so setUp ends any manager an earlier test left, and
 * each test resets what it changes.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebelinxAdManagerTest {
    private Activity activity;
    /**
     * Names passed to onInterstitialClose by the listener that listened() installs.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // exitApp lets the next constructor take the static instance, as the first test checks.
        if (WebelinxAdManager.getInstance() != null) WebelinxAdManager.getInstance().exitApp();
    }

    @Test
    public void startUpKeepsTheFirstManagerUntilExit() {
        WebelinxAdManager first = new WebelinxAdManager(activity);
        assertTrue(first.isUnityAdReady("rewarded"));
        // A second manager made while the first is live leaves the static instance unchanged.
        new WebelinxAdManager(activity);
        assertSame(first, WebelinxAdManager.getInstance());

        first.exitApp();
        WebelinxAdManager next = new WebelinxAdManager(activity, 1);
        assertNotSame(first, next);
        assertSame(next, WebelinxAdManager.getInstance());
    }

    private WebelinxAdManager listened(WebelinxAdManager manager) {
        manager.setAdManagerListener(new WebelinxAdManager.AdManagerListener() {
            public void onBannerClicked() { }
            public void onInterstitialClose(String name) { heard.add(name); }
            public void onInterstitialShow(String name) { }
            public void onNativeClicked() { }
        });
        return manager;
    }

    @Test
    public void startAdLoadsFirstThenShowsAndReportsStartAd() {
        WebelinxAdManager manager = listened(new WebelinxAdManager(activity));
        // The first call only loads and the second shows, with the stub playing the ad through to
        // close at once.
        assertFalse(manager.showStartAd());
        assertTrue(manager.showStartAd());
        assertEquals(List.of("StartAd"), heard);
    }

    @Test
    public void eachSlotShowsOnItsFireRateCallAndCountsAgain() {
        String[] rates = activity.getResources().getStringArray(R.array.fireRate);
        WebelinxAdManager manager = new WebelinxAdManager(activity);
        assertFalse(manager.isAdReady("0"));
        for (int round = 0; round < 2; round++) {
            // With a fire rate of 3, calls 1 and 2 return false. Every slot's non-firing calls run
            // before any firing call, which shows the counters are kept per slot. The second round
            // shows each counter starts again after firing.
            for (int slot = 0; slot < rates.length; slot++)
                for (int call = 1; call < Integer.parseInt(rates[slot]); call++)
                    assertFalse(manager.showAd(String.valueOf(slot)));
            for (int slot = 0; slot < rates.length; slot++) {
                assertTrue(manager.showAd(String.valueOf(slot)));
                assertEquals("AdMobAppID", IronSource.shownPlacement);
            }
        }
    }

    @Test
    public void noCountingOutOfAppOnScreenOrOnTheSetUpCall() {
        WebelinxAdManager manager = new WebelinxAdManager(activity, true);
        assertFalse(manager.isAdReady("0"));
        assertFalse(manager.showAd("0"));
        // Calling the stub's stored listener fakes an interstitial on screen until the matching
        // closed call.
        IronSource.interstitialListener.onInterstitialAdOpened();
        assertFalse(manager.showAd("0"));
        IronSource.interstitialListener.onInterstitialAdClosed();
        WebelinxAdManager.inApp = false;
        assertFalse(manager.showAd("0"));
        assertFalse(manager.showStartAd());
        WebelinxAdManager.inApp = true;
        assertTrue(manager.showAd("0"));

        // The stub now fails every interstitial show, yet the test expects both calls to return
        // true and no close name to reach the listener.
        IronSource.showError = new IronSourceError(520, "Show failed");
        assertTrue(manager.showStartAd());
        assertTrue(manager.showAd("0"));
        IronSource.showError = null;
        assertTrue(listened(manager).showAd("0"));
        assertEquals(List.of(), heard);
    }

    @Test
    public void rewardedVideoReportsRewardOrDefaultAndNeedsNoListener() {
        WebelinxAdManager manager = listened(new WebelinxAdManager(activity));
        assertTrue(manager.showUnityAdReward());
        assertEquals("RewardVideo", IronSource.shownPlacement);
        assertEquals(List.of("RewardVideo"), heard);
        // Started then closed with no reward between them makes the manager report "DefaultVideo"
        // instead.
        IronSource.rewardedVideoListener.onRewardedVideoAdStarted();
        IronSource.rewardedVideoListener.onRewardedVideoAdClosed();
        assertEquals(List.of("RewardVideo", "DefaultVideo"), heard);

        // With no listener set, shows must still run without throwing.
        manager.setAdManagerListener(null);
        assertTrue(manager.showUnityAd());
        assertEquals("exitUnity", IronSource.shownPlacement);
        manager.showStartAd();
        assertTrue(manager.showStartAd());
    }
}
