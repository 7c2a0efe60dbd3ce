/*
 * Drives MainActivity2 under Robolectric against the StandInServer, waiting on the HomeFragment's
 * row lists and static poster lists while its loads finish. One test checks the labels, the idOne
 * value and the poster counts, then clicks a poster and reads the intent it starts. Another
 * recreates the activity and checks that nothing is doubled and that the old refresh timer is
 * cancelled. The third lets the config answer arrive while the activity is stopped.
 */
package com.ixtenor.xmovieshd.movie2022;

import static com.ixtenor.xmovieshd.movie2022.TestSupport.nextStarted;
import static com.ixtenor.xmovieshd.movie2022.TestSupport.row;
import static com.ixtenor.xmovieshd.movie2022.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.home.HomeFragment;

import com.ixtenor.xmovieshd.movie2022.activity.DetailImage;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity2;

import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** The poster gallery: its config, fifteen rows from the TMDB images API, a poster's detail. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    @Test
    public void fifteenPosterRowsAndAPosterOpensItsDetail() {
        StandInServer.startOnce();
        MainActivity2 gallery = Robolectric.buildActivity(MainActivity2.class).setup().get();
        HomeFragment home = gallery.homeFragment;
        // The fifteenth row is the last to get its list and adapter, so waiting on it together
        // with the first row's adapter means every row is bound before the labels are read.
        waitFor(() -> home.fifteenthRowList != null && home.fifteenthRowList.getAdapter() != null
                && home.firstRowList.getAdapter() != null);
        assertEquals("Trending Now", ((TextView) home.getView().findViewById(R.id.text1)).getText().toString());
        assertEquals("Critics Choice", home.label15.getText().toString());
        assertEquals("910008", MainActivity2.idOne);
        waitFor(() -> HomeFragment.firstRowPosters.size() == 2 && HomeFragment.secondRowPosters.size() == 3);
        // Written as size minus one, so this holds only when the fifteenth row has exactly two
        // posters.
        assertEquals(1, HomeFragment.fifteenthRowPosters.size() - 1);

        // The third card of the second row; its click must start DetailImage with that poster's
        // path in the "gambar" extra.
        row(home.secondRowList, 2).findViewById(R.id.card_view).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailImage.class.getName(), detail.getComponent().getClassName());
        assertEquals("/t2GlassC.jpg", detail.getStringExtra("gambar"));
    }

    @Test
    public void recreatedGalleryHoldsOneHomeWithEachPosterOnceAndStopsTheOldTimer() {
        StandInServer.startOnce();
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        waitFor(() -> controller.get().homeFragment.isAdded());
        // Kept from before the recreate so the old activity's timer can be probed afterwards.
        Timer first = MainActivity2.refreshTimer;
        controller.recreate();
        MainActivity2 gallery = controller.get();
        HomeFragment home = gallery.homeFragment;
        waitFor(() -> home.isAdded() && home.firstRowList.getAdapter() != null && home.secondRowList.getAdapter() != null);
        // After a recreate the fragment manager restores its fragments, so a count above one would
        // mean a second HomeFragment was added on top of the restored one.
        assertEquals(1, gallery.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
        assertEquals(2, HomeFragment.firstRowPosters.size());
        assertEquals(3, HomeFragment.secondRowPosters.size());
        // Timer.schedule throws IllegalStateException once the timer has been cancelled, so this
        // proves the old activity stopped its refresh timer.
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));
    }

    @Test
    public void configAnsweringAfterTheGalleryStoppedStillAddsItsHome() {
        StandInServer.startOnce();
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        // The state is saved and the activity stopped before the config answer arrives, so the
        // home fragment is added after onSaveInstanceState; the wait passes only if that add still
        // goes through.
        controller.pause().saveInstanceState(new Bundle()).stop();
        waitFor(() -> controller.get().homeFragment.isAdded());
        // Restarting lets the rows load, which shows that the late-added fragment is live.
        controller.start().resume();
        waitFor(() -> controller.get().homeFragment.firstRowList.getAdapter() != null);
    }
}
