/*
 * Wraps the IronSource SDK in one shared ad manager. A constructor stores itself in the static
 * instance, reads the fireRate array and app key from resources, registers the two inner listeners
 * and initialises the interstitial and rewarded video units. Callers then request the start
 * interstitial, slot interstitials throttled by per-slot counters, or rewarded videos by placement
 * name. The listeners write SDK events back into the shared start and interstitialIsShow flags and
 * the optional AdManagerListener, and ask for a new interstitial after each close.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class WebelinxAdManager {
    /**
     * Each constructor that runs past its guard sets this to true. While it is false, showStartAd
     * and showAd return false without doing anything.
     */
    public static boolean inApp;
    /**
     * Holds the first manager built. Later constructors return at once and leave their own fields
     * unset, until exitApp clears this.
     */
    public static WebelinxAdManager instance;
    private AdView adView;
    AdRequest adRequest;
    Context mContext;
    private IronSourceRewardedVideo mRewardedVideoListener;
    private IronSourceInterstitial mInterstitialListener;
    /**
     * Set only by showStartAd, so onInterstitialAdClosed can report the closing ad under the
     * StartAd name.
     */
    private boolean start = false;
    boolean homeScreenHasNative = false;
    /**
     * One counter per fireRate entry, indexed by the numeric slot ID. It stays null until loadAds
     * runs.
     */
    int[] fireRateCounter;
    boolean startedLoading = false;
    /**
     * True from a show until the close or failed show; while it is set, showAd neither counts nor
     * shows.
     */
    boolean interstitialIsShow = false;
    /**
     * For each slot, how many showAd calls it takes to show one interstitial, parsed as an int.
     */
    String[] fireRates;
    boolean isAllAdsInit = false;
    private AdManagerListener adManagerListener;

    /**
     * In this class only onInterstitialClose is called, with the StartAd, RewardVideo or
     * DefaultVideo string from resources; each call site first checks that a listener is set.
     */
    public interface AdManagerListener {

        void onBannerClicked();

        void onInterstitialClose(String placementName);

        void onInterstitialShow(String placementName);

        void onNativeClicked();
    }

    public void setAdManagerListener(AdManagerListener adManagerListener) {

        this.adManagerListener = adManagerListener;
    }

    public static WebelinxAdManager getInstance() {
        return instance;
    }


    /**
     * Only this constructor calls initAllAds, so here the counters exist and the first
     * interstitial load is requested before IronSource.init runs.
     */
    public WebelinxAdManager(Activity activity) {
        if (instance != null) return;
        adRequest = new AdRequest.Builder().build();
        instance = this;
        // Only the application context is kept; the activity itself is used just for init and
        // validation.
        mContext = activity.getApplicationContext();
        homeScreenHasNative = false;
        fireRates = mContext.getResources().getStringArray(R.array.fireRate);
        inApp = true;

        initAllAds();
        mRewardedVideoListener = new IronSourceRewardedVideo();
        mInterstitialListener = new IronSourceInterstitial();
        IronSource.setRewardedVideoListener(mRewardedVideoListener);
        IronSource.setInterstitialListener(mInterstitialListener);
        IronSource.init(activity, mContext.getResources().getString(R.string.appKey),
                IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);

        IntegrationHelper.validateIntegration(activity);
    }

    /**
     * The id argument is not read. Because initAllAds is skipped, isAllAdsInit stays false and
     * fireRateCounter stays null until the first showAd call.
     */
    public WebelinxAdManager(Activity activity, int id) {
        if (instance != null) return;
        adRequest = new AdRequest.Builder().build();
        instance = this;
        mContext = activity.getApplicationContext();
        homeScreenHasNative = false;
        fireRates = mContext.getResources().getStringArray(R.array.fireRate);
        inApp = true;

        mRewardedVideoListener = new IronSourceRewardedVideo();
        mInterstitialListener = new IronSourceInterstitial();
        IronSource.setRewardedVideoListener(mRewardedVideoListener);
        IronSource.setInterstitialListener(mInterstitialListener);
        IronSource.init(activity, mContext.getResources().getString(R.string.appKey),
                IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);

        IntegrationHelper.validateIntegration(activity);
    }

    /**
     * The same as the id constructor, but stores hasStartNative in homeScreenHasNative.
     */
    public WebelinxAdManager(Activity activity, boolean hasStartNative) {
        if (instance != null) return;
        adRequest = new AdRequest.Builder().build();
        instance = this;
        mContext = activity.getApplicationContext();
        homeScreenHasNative = hasStartNative;
        fireRates = mContext.getResources().getStringArray(R.array.fireRate);
        inApp = true;

        mRewardedVideoListener = new IronSourceRewardedVideo();
        mInterstitialListener = new IronSourceInterstitial();
        IronSource.setRewardedVideoListener(mRewardedVideoListener);
        IronSource.setInterstitialListener(mInterstitialListener);
        IronSource.init(activity, mContext.getResources().getString(R.string.appKey),
                IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);

        IntegrationHelper.validateIntegration(activity);
    }

    /**
     * The flag makes repeat calls no-ops, so the counters are not reset after the first call.
     */
    void initAllAds() {
        if (!isAllAdsInit) {
            isAllAdsInit = true;
            loadAds();
        }
    }

    /**
     * Sizes the counters to the fireRate resource length and starts them all at zero. Calling this
     * again wipes any counts in progress.
     */
    void loadAds() {
        IronSource.loadInterstitial();
        fireRateCounter = new int[mContext.getResources().getStringArray(R.array.fireRate).length];
        for (int i = 0; i < mContext.getResources().getStringArray(R.array.fireRate).length; i++) {
            fireRateCounter[i] = 0;
        }
    }

    /**
     * start is set before the show so the close callback can tell this ad apart. When nothing is
     * ready, isStartAdReady has already asked for a load.
     */
    public boolean showStartAd() {
        if (inApp && isStartAdReady()) {
            start = true;
            IronSource.showInterstitial(mContext.getResources().getString(R.string.startAM));
            return true;
        }
        return false;
    }

    /**
     * A false answer also starts a load, so polling this method keeps an interstitial coming.
     */
    public boolean isStartAdReady() {
        if (IronSource.isInterstitialReady()) return true;
        IronSource.loadInterstitial();
        return false;
    }

    /**
     * placementID is not read; this behaves like isStartAdReady.
     */
    public boolean isAdReady(String placementID) {
        if (IronSource.isInterstitialReady()) {
            return true;
        }
        IronSource.loadInterstitial();
        return false;
    }

    /**
     * ID must be a decimal slot index within fireRates, or parsing or indexing throws. Example:
     * with fireRates[1] = "3", calls with "1" move the counter to 1 and then 2 and return false.
     * The third call reaches 3, resets it to 0 and shows if an interstitial is ready. If none is
     * ready, that turn is lost and three more calls are needed. A call made before initialisation
     * only runs initAllAds and is not counted.
     */
    public boolean showAd(String ID) {
        if (inApp) {
            if (isAllAdsInit) {
                if (!interstitialIsShow) {
                    // The interstitial is shown only on every N-th call for this slot, N coming from fireRate
                    fireRateCounter[Integer.parseInt(ID)]++;
                    if (Integer.parseInt(fireRates[Integer.parseInt(ID)]) ==
                            fireRateCounter[Integer.parseInt(ID)]) {
                        fireRateCounter[Integer.parseInt(ID)] = 0;
                        if (IronSource.isInterstitialReady()) {
                            interstitialIsShow = true;
                            // The placement name passed here is the AdMobAppID string resource.
                            IronSource.showInterstitial(mContext.getResources().getString(R.string.AdMobAppID));
                            return true;
                        } else {
                            if (!startedLoading) {
                                startedLoading = true;
                            }
                        }
                    }
                }
            } else initAllAds();
        }
        return false;
    }

    /**
     * The argument is not read; only rewarded video availability decides the answer.
     */
    public boolean isUnityAdReady(String adplacementId) {
        if (IronSource.isRewardedVideoAvailable()) return true;
        else return false;
    }

    public boolean showUnityAd() {
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo(mContext.getResources().getString(R.string.exitUnity));
            return true;
        } else return false;
    }

    /**
     * This differs from showUnityAd only in the placement name passed to the SDK.
     */
    public boolean showUnityAdReward() {
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo(mContext.getResources().getString(R.string.RewardVideo));
            return true;
        } else return false;
    }

    /**
     * Once instance is cleared, the next constructor call runs in full instead of returning early.
     */
    public void exitApp() {
        instance = null;
    }

    /**
     * reward is cleared only when a video starts. If the rewarded callback comes before the close,
     * the listener hears RewardVideo once and the close stays silent. An unrewarded view reports
     * DefaultVideo on close.
     */
    private class IronSourceRewardedVideo implements RewardedVideoListener {
        boolean reward = false;

        @Override
        public void onRewardedVideoAdOpened() {

        }

        @Override
        public void onRewardedVideoAdClosed() {
            if (!reward && adManagerListener != null)
                adManagerListener.onInterstitialClose(mContext.getResources().getString(R.string.DefaultVideo));
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean available) {

        }

        @Override
        public void onRewardedVideoAdStarted() {
            reward = false;
        }

        @Override
        public void onRewardedVideoAdEnded() {

        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            reward = true;
            if (adManagerListener != null)
                adManagerListener.onInterstitialClose(mContext.getResources().getString(R.string.RewardVideo));
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {

        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {

        }
    }

    private class IronSourceInterstitial implements InterstitialListener {
        @Override
        public void onInterstitialAdReady() {

            Log.e("INTERSTITIAL", "Ready");
        }

        @Override
        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
            Log.e("INTERSTITIAL", "Failed");
        }

        /**
         * This also covers shows from showStartAd, which never sets the flag itself.
         */
        @Override
        public void onInterstitialAdOpened() {
            interstitialIsShow = true;
        }

        /**
         * Only start ads are reported to the listener; slot ads from showAd close silently. The
         * reload afterwards is what lets isInterstitialReady become true again for the next show.
         */
        @Override
        public void onInterstitialAdClosed() {
            if (start) {


                if (adManagerListener != null)
                    adManagerListener.onInterstitialClose(mContext.getResources().getString(R.string.StartAd));
                start = false;
            }
            interstitialIsShow = false;
            IronSource.loadInterstitial();
        }

        @Override
        public void onInterstitialAdShowSucceeded() {

        }

        @Override
        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
            // Nothing is on screen after a failed show: counting resumes and the start mark goes.
            interstitialIsShow = false;
            start = false;
        }

        @Override
        public void onInterstitialAdClicked() {

        }
    }

    private void loadRewardedVideoAd() {

    }
}
