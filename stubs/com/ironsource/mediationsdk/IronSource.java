// Stand-in for the IronSource SDK, which no registry here serves and whose ad service can't be
// reached: ads load, show and play through at once, and a rewarded video pays its reward. A test
// may set showError to have interstitial shows fail.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    /** The listeners the app handed in; public so that a test can have the SDK report another course. */
    public static InterstitialListener interstitialListener;
    public static RewardedVideoListener rewardedVideoListener;
    /** The placement of the last show, and an error that interstitial shows report until init; for tests. */
    public static String shownPlacement;
    public static IronSourceError showError;
    private static final Set<AD_UNIT> started = EnumSet.noneOf(AD_UNIT.class);
    private static boolean interstitialLoaded;

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        started.clear();
        started.addAll(Arrays.asList(adUnits));
        interstitialLoaded = false;
        showError = null;
    }

    /**
     * Callbacks here fire at once inside the call, unlike the real SDK, which loads and shows over
     * the network and reports afterwards.
     */
    public static void loadInterstitial() {
        if (!started.contains(AD_UNIT.INTERSTITIAL)) {
            if (interstitialListener != null)
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(508, "Interstitials are not started"));
            return;
        }
        interstitialLoaded = true;
        interstitialListener.onInterstitialAdReady();
    }

    public static boolean isInterstitialReady() {
        return interstitialLoaded;
    }

    public static void showInterstitial(String placementName) {
        shownPlacement = placementName;
        if (showError != null) {
            interstitialListener.onInterstitialAdShowFailed(showError);
            return;
        }
        if (!interstitialLoaded) {
            interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "No interstitial is loaded"));
            return;
        }
        interstitialLoaded = false;
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        interstitialListener.onInterstitialAdClosed();
    }

    /**
     * The real SDK reports availability once a video has loaded; here it follows init alone.
     */
    public static boolean isRewardedVideoAvailable() {
        return started.contains(AD_UNIT.REWARDED_VIDEO);
    }

    public static void showRewardedVideo(String placementName) {
        shownPlacement = placementName;
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAdStarted();
        rewardedVideoListener.onRewardedVideoAdEnded();
        rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(placementName));
        rewardedVideoListener.onRewardedVideoAdClosed();
    }
}
