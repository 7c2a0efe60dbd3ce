// Stand-in for the AppLovin MAX SDK's rewarded ad: no ad ever loads.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd();
    }

    public void setListener(MaxRewardedAdListener listener) {
    }

    /** Reports nothing to the listener: the ad neither loads nor fails. */
    public void loadAd() {
    }

    /**
     * Always false; the SDK's turns true after a load.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
