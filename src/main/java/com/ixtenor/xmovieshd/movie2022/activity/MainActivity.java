/*
 * Runs the main screen and holds static ad helpers that other code calls. onCreate adds the home
 * fragment when a connection exists. It may also show a bottom update dialog driven by
 * ActivitySplash flags, and it asks for notification permission on newer systems. initAds must run
 * before showAd. It creates the AppLovin MAX interstitial and rewarded ads, plus a Facebook
 * interstitial when adsStatus is "fb", and showAd calls isReady on interstitialAd before any null
 * check. showAd stores the caller's AdCallback and context in static fields. The ad listeners read
 * those fields when their events fire, so the most recent caller gets each close or failure
 * report.
 */
package com.ixtenor.xmovieshd.movie2022.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.api.ApiClient;
import app.home.HomeFragment2;
import app.ads.callback.AdCallback;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.safedk.android.utils.Logger;
import com.ixtenor.xmovieshd.movie2022.R;

import java.util.Timer;

public class MainActivity extends AppCompatActivity {
    /**
     * Set by showAd to the context it was given. The rewarded listeners cast it to Activity when
     * they reload, so the context passed to showAd must be an Activity on those paths.
     */
    public static Context appContext;
    /**
     * Created and loaded by initAds on its first call. showAd shows it only when isReady is true,
     * and some of its listeners replace it with a fresh instance after use.
     */
    public static MaxRewardedAd rewardedAd;
    /**
     * Created by initAds. A later initAds call replaces it only when it is not ready, so a loaded
     * but unshown interstitial is kept.
     */
    public static MaxInterstitialAd interstitialAd;
    public static Timer timer;
    /**
     * Holds the callback from the latest showAd call. Listeners read it when an ad event fires,
     * not when they were installed, so a second showAd before the first ad closes redirects the
     * first ad's report as well.
     */
    public static AdCallback adCallback;
    /**
     * Static, so it stays false for the rest of the process after the first initAds call. Later
     * calls, even from new activity instances, skip creating the rewarded ad.
     */
    public static Boolean firstLaunch = true;
    public final HomeFragment2 contentFragment = new HomeFragment2();
    public static InterstitialAd fbInterstitialAd;
    /**
     * Kept in a field so that the dismiss handler can pass the same listener when it reloads the
     * Facebook interstitial.
     */
    public static InterstitialAdExtendedListener fbAdListener;
    public static FragmentManager fragmentManager;
    /**
     * Replaced with a new spinner on each showAd call that finds the interstitial ready. The MAX
     * listeners dismiss it when an ad is displayed.
     */
    public static ProgressDialog progressDialog;

    public Dialog updateDialog;
    public Fragment currentFragment = contentFragment;

    /**
     * True for one second after a back press; a second press inside that window finishes the
     * activity.
     */
    public boolean backPressedOnce = false;
    public Runnable exitRunnable;
    public Handler handler = new Handler();

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity reaches STARTED; calling it later in a click handler would throw.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                // The result of the permission request is not used
            });


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Lets content draw under the status bar; together with the transparent color set next,
        // the bar shows the content behind it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);


        // Stored statically so other code can run transactions on this activity's fragment
        // manager.
        fragmentManager = getSupportFragmentManager();

        // The home fragment is added only when a connection exists at creation. Otherwise the
        // container stays empty for this activity instance. replace takes the place of a fragment
        // restored with a recreated activity.
        if (ApiClient.isNetworkAvailable(this)) {
            fragmentManager.beginTransaction().replace(R.id.fragment_container, contentFragment).commit();
        }

        // The update dialog is built and shown only when ActivitySplash.splashUpdate equals "ada"
        // at creation time; otherwise the activity goes straight to content.
        if (ActivitySplash.splashUpdate.equals("ada")) {
            updateDialog = new Dialog(MainActivity.this, R.style.Theme_Dialog);
            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            updateDialog.setCancelable(true);
            updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Window window = updateDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Anchors the dialog to the bottom of the screen and clears the dim flag so the
            // content above stays undimmed.
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);

            // This overrides the earlier setCancelable(true), so touches outside do not close the
            // dialog; the back key is handled by the key listener below instead.
            updateDialog.setCancelable(false);
            updateDialog.setContentView(R.layout.dialog_update);
            TextView textclose = updateDialog.findViewById(R.id.textclose);
            Button btnplay = updateDialog.findViewById(R.id.buttonupdate);


            // The close text appears only when ActivitySplash.forceCloseButton equals "ada"; in
            // the other case INVISIBLE hides it but keeps its space in the layout.
            if (ActivitySplash.forceCloseButton.equals("ada")) {
                textclose.setVisibility(View.VISIBLE);
                textclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                        updateDialog.setCancelable(true);
                    }
                });
            } else  {
                textclose.setVisibility(View.INVISIBLE);

            }


            btnplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ActivitySplash.mainLink with ACTION_VIEW; the dialog is left showing,
                    // so returning to the app shows it again.
                    MainActivity.startActivitySafely(MainActivity.this, new Intent(Intent.ACTION_VIEW, Uri.parse(ActivitySplash.mainLink)));
                }
            });
            // Returns true for every key, so the dialog consumes all key events; back dismisses
            // the dialog and finishes the activity, leaving the close text as the only way to
            // reach the content.
            updateDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK){
                        updateDialog.dismiss();
                        MainActivity.this.finish();
                    }
                    return true;
                }
            });
            updateDialog.show();

        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older systems
        // skip the request; the result is ignored either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }

    }



    /**
     * Tries to show one ad, in an order set by ActivitySplash.adsStatus. For "fb" the order is
     * Facebook interstitial, then MAX rewarded, then MAX interstitial. For "applovin" it is
     * rewarded, then interstitial. Any other value gives interstitial, then rewarded. Each show
     * returns at once and the result arrives later through adCallback. For example, with
     * "applovin", rewarded not ready and interstitial ready, a listener is set, the interstitial
     * shows, and hiding it calls onAdClosed. If nothing is ready, onAdFailed runs before showAd
     * returns.
     */
    public static void showAd(Context activity, AdCallback cb) {

        // The spinner is created when the MAX interstitial is ready, before the ad is chosen, so
        // it may also appear when a rewarded or Facebook ad is the one shown.
        if (interstitialAd.isReady()) {
            MainActivity.progressDialog = new ProgressDialog(activity, R.style.Dialog_Theme);
            if (!MainActivity.progressDialog.isShowing()) {
                // Show the progressDialog
                MainActivity.progressDialog.setMessage("Loading...");
                MainActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                MainActivity.progressDialog.setCancelable(true); // Set it to false to prevent cancellation
                MainActivity.progressDialog.show();
            } else {
                // Dismiss the progressDialog
                MainActivity.progressDialog.dismiss();
            }
        }

        // Both are stored before any ad is shown because the listeners below read these static
        // fields when their events fire.
        MainActivity.adCallback = cb;
        MainActivity.appContext = activity;

        if (ActivitySplash.adsStatus.equals("fb")) {
            if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                // The close for this path is reported by fbAdListener's onInterstitialDismissed,
                // set up in initAds.
                fbInterstitialAd.show();
                return;
            } else if (rewardedAd != null && rewardedAd.isReady()) {
                // setListener replaces any listener from an earlier call, so only the latest set
                // of callbacks is attached to the shared rewarded ad.
                rewardedAd.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    }

                    @Override
                    public void onRewardedVideoStarted(MaxAd ad) {
                    }

                    @Override
                    public void onRewardedVideoCompleted(MaxAd ad) {
                    }

                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        Log.w("mainac",  "reqiklan: reward ada  ");
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        Log.w("mainac",  "reqiklan: reward show  ");
                        // The spinner exists only if an interstitial was ready at some showAd.
                        if (MainActivity.progressDialog != null) MainActivity.progressDialog.dismiss();
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        Log.w("mainac",  "onAdHidden: reward ads closed ");
                        adCallback.onAdClosed();

                        // After a rewarded ad is shown it is usually no longer ready, so a new one
                        // is requested here for the next showAd; appContext must be an Activity
                        // for this cast.
                        if (!rewardedAd.isReady()) {
                            // Request reward ad from applovin
                            rewardedAd = MaxRewardedAd.getInstance(ActivitySplash.applovinReward, (Activity) MainActivity.appContext);
                            rewardedAd.loadAd();
                        }
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                    }

                    // Left empty: showAd shows a rewarded ad only when it is already ready, so
                    // this load failure never reaches the caller.
                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        adCallback.onAdFailed();
                        Log.w("mainac",  "onAdDisplayFailed: reward onAdDisplayFailed, req again  ");
                    }
                });
                rewardedAd.showAd();
                return;
            } else {
                Log.w("mainac",  "reqiklan: call showadforload, reward gak ready ");
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {}

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            Log.w("mainac",  "reqiklan: inter muncul  ");
                            // No null check is needed here: this branch runs only when the
                            // interstitial was ready on entry, and that is when showAd creates the
                            // spinner.
                            MainActivity.progressDialog.dismiss();
                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {
                            // The interstitial is not reloaded here; a later initAds call replaces
                            // it when it is not ready.
                            adCallback.onAdClosed();
                            Log.w("mainac", "onAdHidden: inter, req baru ");
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            adCallback.onAdFailed();
                            Log.w("mainac", "onAdLoadFailed: inter failed, req baru ");
                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            adCallback.onAdFailed();
                            Log.w("mainac", "onAdDisplayFailed: inter failed, req baru ");
                        }
                    });
                    interstitialAd.showAd();
                    return;
                } else {
                    // Nothing could be shown on this path, so control falls through to the
                    // onAdFailed call at the end of the method.
                    Log.w("mainac", "reqiklan: call adsforload, inter dan reward gagal, req inter ");
                }
            }
        } else if (ActivitySplash.adsStatus.equals("applovin")) {
            // This path tries the rewarded ad before the interstitial, the reverse of the default
            // path below.
            if (rewardedAd != null && rewardedAd.isReady()) {
                rewardedAd.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    }

                    @Override
                    public void onRewardedVideoStarted(MaxAd ad) {
                    }

                    @Override
                    public void onRewardedVideoCompleted(MaxAd ad) {
                    }

                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        Log.w("mainac",  "reqiklan: reward ada  ");
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        Log.w("mainac",  "reqiklan: reward show  ");
                        // The spinner exists only if an interstitial was ready at some showAd.
                        if (MainActivity.progressDialog != null) MainActivity.progressDialog.dismiss();
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        Log.w("mainac",  "onAdHidden: reward ads closed ");
                        adCallback.onAdClosed();

                        if (!rewardedAd.isReady()) {
                            // Request reward ad from applovin
                            rewardedAd = MaxRewardedAd.getInstance(ActivitySplash.applovinReward, (Activity) MainActivity.appContext);
                            rewardedAd.loadAd();
                        }
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        adCallback.onAdFailed();
                        Log.w("mainac",  "onAdDisplayFailed: reward onAdDisplayFailed, req again  ");
                    }
                });
                rewardedAd.showAd();
                return;
            } else {
                Log.w("mainac",  "reqiklan: call showadforload, reward gak ready ");
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {}

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            Log.w("mainac",  "reqiklan: inter muncul  ");
                            MainActivity.progressDialog.dismiss();
                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {
                            adCallback.onAdClosed();
                            Log.w("mainac", "onAdHidden: inter, req baru ");
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            adCallback.onAdFailed();
                            Log.w("mainac", "onAdLoadFailed: inter failed, req baru ");
                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            adCallback.onAdFailed();
                            Log.w("mainac", "onAdDisplayFailed: inter failed, req baru ");
                        }
                    });
                    interstitialAd.showAd();
                    return;
                } else {
                    Log.w("mainac", "reqiklan: call adsforload, inter dan reward gagal, req inter ");
                }
            }
        } else {
            // This default path tries the interstitial first and uses the rewarded ad only as a
            // fallback.
            if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {}

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        Log.w("mainac",  "reqiklan: muncul");
                        MainActivity.progressDialog.dismiss();
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        adCallback.onAdClosed();
                        Log.w("mainac", "onAdHidden: inter, req baru ");
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        Log.w("mainac",  "reqiklan: klik");

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        adCallback.onAdFailed();
                        Log.w("mainac", "onAdLoadFailed: inter failed, req baru ");
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        adCallback.onAdFailed();
                        Log.w("mainac", "onAdDisplayFailed: inter failed, req baru ");
                    }
                });
                interstitialAd.showAd();
                return;
            } else {
                Log.w("mainac", "reqiklan: inter tak muncul ");

                if (rewardedAd != null && rewardedAd.isReady()) {
                    Log.w("mainac", "reqiklan: reward ready  ");
                    rewardedAd.setListener(new MaxRewardedAdListener() {
                        @Override
                        public void onUserRewarded(MaxAd ad, MaxReward reward) {
                        }

                        @Override
                        public void onRewardedVideoStarted(MaxAd ad) {
                        }

                        @Override
                        public void onRewardedVideoCompleted(MaxAd ad) {
                        }

                        @Override
                        public void onAdLoaded(MaxAd ad) {
                            Log.w("mainac",  "reqiklan: reward ada  ");
                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            Log.w("mainac",  "reqiklan: reward show  ");
                            if (MainActivity.progressDialog != null) MainActivity.progressDialog.dismiss();
                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {
                            // Unlike the other rewarded paths, this one does not reload on hide;
                            // it reloads only on a display failure, below.
                            adCallback.onAdClosed();
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            adCallback.onAdFailed();
                            Log.w("mainac",  "onAdDisplayFailed: reward onAdDisplayFailed, req again  ");
                            // Requests a fresh rewarded ad when the failed one is no longer ready,
                            // so the next showAd has a chance to use it.
                            if (!rewardedAd.isReady()) {
                                // Request reward ad from applovin
                                rewardedAd = MaxRewardedAd.getInstance(ActivitySplash.applovinReward, (Activity) MainActivity.appContext);
                                rewardedAd.loadAd();
                            }
                        }
                    });
                    rewardedAd.showAd();
                    return;
                } else {
                    Log.w("mainac",  "reqiklan: reward gak ada  ");

                }
            }
        }
        // No ad was shown
        MainActivity.adCallback.onAdFailed();
    }



    /**
     * Must be given an Activity, since the MAX constructors receive appcontext cast to Activity.
     * The Facebook interstitial is set up only when adsStatus is "fb". The AppLovin SDK is
     * initialized on every call. The first call creates and loads both MAX ads. Later calls
     * replace only an interstitial that is not ready and leave the rewarded ad alone.
     */
    public static void initAds(Context appcontext) {

        if (ActivitySplash.adsStatus.equals("fb")) {
            AudienceNetworkAds.initialize(appcontext);
            fbInterstitialAd = new InterstitialAd(appcontext, "");
            fbAdListener = new InterstitialAdExtendedListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.w("mainac",  "onInterstitialDisplayed: Ad show");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.w("mainac", "onInterstitialDismissed: Ad close");
                    // Reports the close, then reloads with the same listener, so the next "fb"
                    // showAd can find a loaded ad and this handler runs again.
                    adCallback.onAdClosed();

                    // Reload ad
                    fbInterstitialAd.loadAd(
                            fbInterstitialAd.buildLoadAdConfig()
                                    .withAdListener(fbAdListener)
                                    .build());
                }

                // Not reported to adCallback: showAd shows the Facebook ad only when isAdLoaded is
                // true, so after a failed load it falls back to the MAX ads.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.w("mainac", "onError: fb not load");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.w("mainac",  "onAdLoaded: fb load success");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

                @Override
                public void onInterstitialActivityDestroyed() {
                    // Interstitial activity destroyed callback
                }

                @Override
                public void onRewardedAdServerSucceeded() {
                    // Rewarded Ad server succeeded
                }

                @Override
                public void onRewardedAdServerFailed() {
                    // Rewarded Ad server failed
                }

                @Override
                public void onRewardedAdCompleted() {
                    // Rewarded Ad completed
                }
            };

            // Request Interstitial Ad
            fbInterstitialAd.loadAd(
                    fbInterstitialAd.buildLoadAdConfig()
                            .withAdListener(fbAdListener)
                            .build());
        }

        // The initialization listener is empty and the loads below start immediately after it,
        // without waiting for onSdkInitialized.
        AppLovinSdk.initializeSdk(appcontext, new AppLovinSdk.SdkInitializationListener() {

            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized
            }
        });
        AppLovinSdk.getInstance(appcontext).setMediationProvider("max");

        // use activity as context
        if (firstLaunch) {
            // Cleared before the ads are created, so even a failing first call is not repeated by
            // later calls.
            firstLaunch = false;

            // inter ad
            interstitialAd = new MaxInterstitialAd(ActivitySplash.applovinInterstitial, (Activity) appcontext);
            interstitialAd.loadAd();

            // reward ad
            rewardedAd = MaxRewardedAd.getInstance(ActivitySplash.applovinReward, (Activity) appcontext);
            rewardedAd.loadAd();
        } else {
            // inter ad
            if (!interstitialAd.isReady()) {
                interstitialAd = new MaxInterstitialAd(ActivitySplash.applovinInterstitial, (Activity) appcontext);
                interstitialAd.loadAd();
            }
        }
    }



    /**
     * Logs the call through the SafeDK Logger, then starts the activity only when the intent is
     * non-null; a null intent does nothing.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Needs two presses within one second to leave. The first press sets the flag, shows a toast,
     * and posts a reset. A second press while the flag is still true calls finish.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            // If back button has been pressed once before, exit the activity
            finish();
        }

        // Set backPressedOnce to true and show a Toast message
        backPressedOnce = true;
        final Toast toast = Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT);
        toast.show();

        // Reset backPressedOnce after a delay of 1 seconds (1000 milliseconds)
        exitRunnable = new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
                toast.cancel();
            }
        };
        // Example: a press at 0 ms and another at 600 ms exits; a second press at 1200 ms comes
        // after the reset and starts a new window.
        handler.postDelayed(exitRunnable, 1000);
    }

    /**
     * Removes a pending reset so the handler does not run it against a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(exitRunnable);
        }
    }
}
