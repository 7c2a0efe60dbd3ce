/*
 * Handles rewarded ad events for MainActivity2. On display it dismisses progressDialog if one
 * exists. On hide it calls adCallback.onAdClosed and reloads a new ad if the current one is not
 * ready. A display failure reports onAdFailed.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.ixtenor.xmovieshd.movie2022.activity.ActivitySplash;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity2;

public class RewardedAdListener implements MaxRewardedAdListener {
    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.w("mainac", "reqiklan: reward ada  " );
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        Log.w("mainac", "reqiklan: reward show  " );
        // The spinner exists only if an interstitial was ready at some click.
        if (MainActivity2.progressDialog != null) MainActivity2.progressDialog.dismiss();
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        Log.w("mainac", "onAdHidden: reward ads closed " );
        // Rewarded ad is hidden. Pre-load the next ad
        MainActivity2.adCallback.onAdClosed();
        // Only replaces the ad when it is not ready, so an ad that is already loaded is kept.
        if(!MainActivity2.rewardedAd.isReady()) {
            // appContext must be an Activity or this cast throws.
            MainActivity2.rewardedAd = MaxRewardedAd.getInstance( ActivitySplash.applovinReward, (Activity) MainActivity2.appContext );
            MainActivity2.rewardedAd.loadAd();
        }
    }

    @Override
    public void onAdClicked(final MaxAd ad) {

    }





    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {

    }

    @Override
    public void onRewardedVideoStarted(final MaxAd ad) { }

    @Override
    public void onRewardedVideoCompleted(final MaxAd ad) { }

    /**
     * A load failure is ignored here, unlike a display failure, so any reload must come from
     * elsewhere.
     */
    @Override
    public void onAdLoadFailed(String s, final MaxError maxError) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
        MainActivity2.adCallback.onAdFailed();
        Log.w("mainac", "onAdDisplayFailed: reward onAdDisplayFailed, req again  " );
    }

}
