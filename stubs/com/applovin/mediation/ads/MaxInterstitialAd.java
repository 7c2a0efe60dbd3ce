// Stand-in for the AppLovin MAX SDK's interstitial ad: no ad ever loads.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
    }

    /** Reports nothing to the listener: the ad neither loads nor fails. */
    public void loadAd() {
    }

    /**
     * Always false, while the SDK's returns true once an ad has loaded.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
