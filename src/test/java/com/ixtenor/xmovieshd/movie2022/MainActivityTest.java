/*
 * Runs MainActivity under Robolectric with ActivitySplash's static flags set per test, covering
 * the update dialog, the hosted home fragment and notification request, the double back to exit,
 * and the static ad gate. The ad tests call MainActivity.initAds and showAd directly and record
 * each AdCallback outcome as a string, so one list shows the result for every ads service in
 * order. A test that changes a static field puts it back, in @After or in a finally block, because
 * the field outlives the activity that read it.
 */
package com.ixtenor.xmovieshd.movie2022;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.ixtenor.xmovieshd.movie2022.activity.ActivitySplash;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity2;

import app.ads.Activity2RewardTimerTask;
import app.ads.MainRewardTimerTask;
import app.ads.callback.AdCallback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void start() {
        TestSupport.startApp();
    }

    @After
    public void restore() {
        // Returns the flags to no update dialog and the applovin service, so later tests don't
        // open with the dialog or with the last service set in a loop.
        ActivitySplash.splashUpdate = "no";
        ActivitySplash.adsStatus = "applovin";
    }

    @Test
    public void updateDialogOpensLinkAndBackClosesApp() {
        ActivitySplash.splashUpdate = "ada";
        // With the close flag on, the close text must show; the next test covers the flag turned
        // off.
        ActivitySplash.forceCloseButton = "ada";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.textclose).getVisibility());

        dialog.findViewById(R.id.buttonupdate).performClick();
        Intent view = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The update button sends the user to ActivitySplash.mainLink through an ACTION_VIEW
        // intent.
        assertEquals(ActivitySplash.mainLink, view.getDataString());

        // Back on the dialog both dismisses it and finishes the activity, so the screen cannot be
        // used past a required update.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateDialogHidesCloseTextUnlessForced() {
        ActivitySplash.splashUpdate = "ada";
        ActivitySplash.forceCloseButton = "no";
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.textclose).getVisibility());
    }

    @Test
    public void homeIsHostedAndNotificationsAreAsked() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.contentFragment.isAdded());
        // Reads the first permission of the last request the activity made.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void secondBackWithinOneSecondExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        // Idling 1100 ms lets the one-second window run out, so the next press counts as a new
        // first press and again only shows the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // This press comes right after the previous one, inside the window, so the activity
        // finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Notes each outcome of the ad gate as the ads service followed by "closed" or "failed". */
    private static AdCallback recorder(List<String> outcomes, String status) {
        return new AdCallback() {
            @Override
            public void onAdClosed() {
                outcomes.add(status + " closed");
            }

            @Override
            public void onAdFailed() {
                outcomes.add(status + " failed");
            }
        };
    }

    @Test
    public void showAdWithNoAdReadyEndsInFailedForEveryAdService() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> outcomes = new ArrayList<>();
        // Each service is set, initialised and shown in turn; with no ad loaded, each run must
        // reach onAdFailed, which gives one "failed" entry per service in loop order.
        for (String status : new String[]{"fb", "applovin", "other"}) {
            ActivitySplash.adsStatus = status;
            MainActivity.initAds(activity);
            MainActivity.showAd(activity, recorder(outcomes, status));
        }
        assertEquals(List.of("fb failed", "applovin failed", "other failed"), outcomes);
        // The fb interstitial object has been created during the loop even though nothing was
        // shown.
        assertNotNull(MainActivity.fbInterstitialAd);
    }

    @Test
    public void readyRewardedAdShowsWithoutAnInterstitialForEveryAdService() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The real rewarded ad is kept and restored in the finally block; otherwise the static
        // field would hold the fake for later tests, even when an assertion fails.
        MaxRewardedAd kept = MainActivity.rewardedAd;
        MainActivity.progressDialog = null;
        List<String> outcomes = new ArrayList<>();
        try {
            for (String status : new String[]{"fb", "applovin", "other"}) {
                ActivitySplash.adsStatus = status;
                // A rewarded ad that is always ready and whose showAd fires displayed and then
                // hidden at once, so showAd should use it and report closed without going to an
                // interstitial.
                MainActivity.rewardedAd = new MaxRewardedAd() {
                    private MaxRewardedAdListener listener;

                    @Override
                    public void setListener(MaxRewardedAdListener listener) {
                        this.listener = listener;
                    }

                    @Override
                    public boolean isReady() {
                        return true;
                    }

                    @Override
                    public void showAd() {
                        listener.onAdDisplayed(null);
                        listener.onAdHidden(null);
                    }
                };
                // Each service must end in onAdClosed, so a ready rewarded ad wins whatever
                // adsStatus is.
                MainActivity.showAd(activity, recorder(outcomes, status));
            }
        } finally {
            MainActivity.rewardedAd = kept;
        }
        assertEquals(List.of("fb closed", "applovin closed", "other closed"), outcomes);
    }

    @Test
    public void rewardTimerTasksReloadTheRewardedAdWhileNotReady() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaxRewardedAd before = MainActivity.rewardedAd;
        // Running the task once while the ad is not ready must replace MainActivity.rewardedAd
        // with a new instance, which assertNotSame checks.
        new MainRewardTimerTask(activity).run();
        assertNotSame(before, MainActivity.rewardedAd);

        // MainActivity2.initAds gives MainActivity2.rewardedAd a starting value before its own
        // task is run in the same way.
        MainActivity2.initAds(activity);
        MaxRewardedAd before2 = MainActivity2.rewardedAd;
        new Activity2RewardTimerTask(activity).run();
        assertNotSame(before2, MainActivity2.rewardedAd);
    }
}
