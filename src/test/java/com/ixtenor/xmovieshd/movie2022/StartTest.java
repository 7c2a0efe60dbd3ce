/*
 * Robolectric tests of ActivitySplash: a full start against StandInServer, a settings answer with
 * missing keys, and no network. The splash keeps its loaded settings in static fields, which the
 * tests read directly. The last two tests only create the splash, clear the launch queue, and then
 * drive the settings step or the connection check by hand.
 */
package com.ixtenor.xmovieshd.movie2022;

import static com.ixtenor.xmovieshd.movie2022.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ixtenor.xmovieshd.movie2022.activity.ActivitySplash;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashChecksServerLoadsSettingsAndOpensHome() {
        TestSupport.startApp();
        // Values that the splash parsed from StandInServer's settings answer.
        assertEquals("ada", ActivitySplash.playStatus);
        assertEquals("applovin", ActivitySplash.adsStatus);
        assertEquals("Hot This Week", ActivitySplash.hotTitle);
        // startApp never builds MainActivity, so these statics must be set during the splash's own
        // start.
        assertNotNull(MainActivity.interstitialAd);
        assertNotNull(MainActivity.timer);
    }

    @Test
    public void settingsMissingAKeyLeaveTheSplashOpen() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).create().get();
        TestSupport.clearStarted();
        // The answer has only ads_status and playstatus. No screen may start, yet playStatus must
        // already read "no", so fields read before the missing one stay set.
        splash.new SettingsTask().onPostExecute("{\"GTEMPAT\":{\"settingapp\":[{\"ads_status\":\"fb\",\"playstatus\":\"no\"}]}}");
        assertNull(started());
        assertEquals("no", ActivitySplash.playStatus);
    }

    @Test
    public void noConnectionShowsToastAndOpensNothing() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).create().get();
        TestSupport.clearStarted();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the check must toast and launch nothing.
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivitySplash.checkConnectionAndVpn(splash, splash);
        assertEquals("Check you Connection", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }
}
