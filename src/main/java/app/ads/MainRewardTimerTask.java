/*
 * Keeps the shared rewarded ad in MainActivity loaded when run, typically from a Timer. A run that
 * finds MainActivity.rewardedAd not ready starts the AppLovin SDK, sets the "max" provider, and
 * replaces the field with an instance for ActivitySplash.applovinReward. It attaches a listener
 * and then calls loadAd; a ready ad is left alone. The listener reloads after each hide and each
 * load failure, and reports closure through MainActivity.adCallback. The field must be set before
 * the first run, since it is read first.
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
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity;

import java.util.TimerTask;

public class MainRewardTimerTask extends TimerTask {
    /**
     * Must be an Activity, because it is cast to one each time a new ad instance is made.
     */
    private final Context context;

    public MainRewardTimerTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Re-creates and loads the rewarded ad while it is not ready
        if (!MainActivity.rewardedAd.isReady()) {
            Log.w("mainac", "calltimer: callreward " );
            // The listener is empty, so the steps below run right away instead of waiting for
            // initialization.
            AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
                        @Override
                        public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                        }
                    }
            );
            AppLovinSdk.getInstance( context ).setMediationProvider( "max" );
            // Stored in the static field, so the next timer run checks this same instance's
            // readiness.
            MainActivity.rewardedAd = MaxRewardedAd.getInstance( ActivitySplash.applovinReward, (Activity) context );
            MainActivity.rewardedAd.setListener(new MaxRewardedAdListener() {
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
                    MainActivity.adCallback.onAdClosed();
                    // The shown ad is spent, so the replacement starts loading here rather than at
                    // the next timer run.
                    MainActivity.rewardedAd =  MaxRewardedAd.getInstance( ActivitySplash.applovinReward, (Activity) context );
                    MainActivity.rewardedAd.loadAd();
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    Log.w("mainac", "calltimer: reward load failed, req ulang" );
                    // Retried straight from the callback, so a failed load does not wait for the
                    // timer.
                    MainActivity.rewardedAd =  MaxRewardedAd.getInstance( ActivitySplash.applovinReward, (Activity) context );
                    MainActivity.rewardedAd.loadAd();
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
            MainActivity.rewardedAd.loadAd();
        }else{
            Log.w("mainac", "calltimer: reward null atau sudah ready" );
        }
    }
}
