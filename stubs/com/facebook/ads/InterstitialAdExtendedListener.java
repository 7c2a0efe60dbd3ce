// Stand-in for the Audience Network SDK's interstitial listener.
package com.facebook.ads;

/**
 * Extends nothing, unlike the SDK's, which extends InterstitialAdListener.
 */
public interface InterstitialAdExtendedListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onRewardedAdCompleted();

    void onRewardedAdServerSucceeded();

    void onRewardedAdServerFailed();

    void onInterstitialActivityDestroyed();
}
