/*
 * Runs a WebelinxAdManager on a Robolectric activity through the sequence of calls the game makes,
 * and prints each return value and each listener callback instead of asserting, so the output
 * shows the order in which they happen. One manager serves every call: two start-ad calls, three
 * showAd calls on slot "1", a rewarded check and show, then exitApp, after which the static
 * instance is printed.
 */
package com.unity3d.player;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the Unity game's part: the calls its C# makes, and what the game hears back. */
@RunWith(RobolectricTestRunner.class)
public class UnityCallerExample {
    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebelinxAdManager manager = new WebelinxAdManager(activity);
        manager.setAdManagerListener(new WebelinxAdManager.AdManagerListener() {
            public void onBannerClicked() { System.out.println("  heard onBannerClicked"); }
            public void onInterstitialClose(String name) { System.out.println("  heard onInterstitialClose(" + name + ")"); }
            public void onInterstitialShow(String name) { System.out.println("  heard onInterstitialShow(" + name + ")"); }
            public void onNativeClicked() { System.out.println("  heard onNativeClicked"); }
        });
        System.out.println("showStartAd() -> " + manager.showStartAd());
        System.out.println("showStartAd() -> " + manager.showStartAd());
        // Whether any of these three calls returns true depends on slot 1's entry in the fireRate
        // array.
        for (int i = 1; i <= 3; i++) System.out.println("showAd(\"1\") -> " + manager.showAd("1"));
        System.out.println("isUnityAdReady(\"rewardedVideo\") -> " + manager.isUnityAdReady("rewardedVideo"));
        System.out.println("showUnityAdReward() -> " + manager.showUnityAdReward());
        manager.exitApp();
        System.out.println("exitApp() -> getInstance() is " + WebelinxAdManager.getInstance());
    }
}
