/*
 * Reports interstitial outcomes to MainActivity2. When the ad is displayed it dismisses
 * MainActivity2.progressDialog. When the ad is closed it calls adCallback.onAdClosed, and when it
 * fails to load or to display it calls onAdFailed.
 */
package app.ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity2;

public class InterstitialAdListener implements MaxAdListener {
    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        Log.w("mainac", "reqiklan: inter muncul  " );
        // No null check, so the dialog must already exist whenever an interstitial reaches the
        // screen.
        MainActivity2.progressDialog.dismiss();
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        MainActivity2.adCallback.onAdClosed();
        Log.w("mainac", "onAdHidden: inter, req baru " );
    }

    @Override
    public void onAdClicked(final MaxAd ad) {

    }


    @Override
    public void onAdLoadFailed(String s, final MaxError maxError) {
        // Load and display failures both end in onAdFailed, so the caller cannot tell them apart.
        MainActivity2.adCallback.onAdFailed();
        Log.w("mainac", "onAdLoadFailed: inter failed, req baru " );
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
        MainActivity2.adCallback.onAdFailed();
        Log.w("mainac", "onAdDisplayFailed: inter failed, req baru " );
    }



}
