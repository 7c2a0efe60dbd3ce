/*
 * Keeps the shared rewarded ad in MainActivity2 loaded each time the task runs. A run reads
 * MainActivity2.rewardedAd, and if it is not ready it starts the AppLovin SDK, sets the "max"
 * mediation provider, and stores a fresh instance for ActivitySplash.applovinReward. It then
 * attaches a listener and calls loadAd. After that the listener keeps the cycle going: it reloads
 * after the ad is hidden or fails to load, and reports closure through MainActivity2.adCallback.
 * MainActivity2.rewardedAd must be assigned before the first run, because run reads it before
 * writing it.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.ixtenor.xmovieshd.movie2022.activity.ActivitySplash;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity2;

import java.util.TimerTask;

/**
 * Timer task that rebuilds MainActivity2.rewardedAd, using ActivitySplash.applovinReward as its
 * unit id, and starts a load whenever it is not ready. An ad that is already ready is left
 * untouched.
 */
public class Activity2RewardTimerTask extends TimerTask {
    /**
     * Serves both as the SDK context and as the Activity that owns each new ad, so it must be an
     * Activity or the casts throw ClassCastException.
     */
    private final Context context;

    public Activity2RewardTimerTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Re-creates and loads the rewarded ad while it is not ready
        if (!MainActivity2.rewardedAd.isReady()) {
            Log.w("mainac", "calltimer: callreward " );
            // The init listener is empty, so nothing below waits for initialization; the ad is
            // created and loaded in this same run.
            AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
                        @Override
                        public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                        }
                    }
            );
            AppLovinSdk.getInstance( context).setMediationProvider( "max" );

            // Written back into the shared static field, so every later readiness check, including
            // the next timer run, reads this instance.
            MainActivity2.rewardedAd = MaxRewardedAd.getInstance(  ActivitySplash.applovinReward, (Activity) context );

            MainActivity2.rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    Log.w("mainac", "calltimer: reward dapat  " );
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {

                }

                @Override
                public void onAdClicked(final MaxAd ad) {

                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                    // Rewarded ad is hidden. Pre-load the next ad
                    MainActivity2. adCallback.onAdClosed();
                    // A hidden ad has been used, so a new one is requested at once rather than at
                    // the next timer run.
                    MainActivity2.rewardedAd =  MaxRewardedAd.getInstance( ActivitySplash.applovinReward, (Activity) context );
                    MainActivity2.rewardedAd.loadAd();
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    Log.w("mainac", "calltimer: reward load failed, req ulang" );
                    // Requests again from inside the callback, so a failed load is retried without
                    // waiting for the timer.
                    MainActivity2.rewardedAd =  MaxRewardedAd.getInstance( ActivitySplash.applovinReward, (Activity) context );
                    MainActivity2.rewardedAd.loadAd();
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {

                }

                @Override
                public void onUserRewarded(final MaxAd ad, final MaxReward reward) {

                }

                @Override
                public void onRewardedVideoStarted(final MaxAd ad) { }

                @Override
                public void onRewardedVideoCompleted(final MaxAd ad) { }
            });
            Log.w("mainac", "calltimer: load reward" );
            MainActivity2.rewardedAd.loadAd();
        }else{
            Log.w("mainac", "calltimer: reward null atau sudah ready" );
        }
    }
}
