/*
 * Shared helpers for the Robolectric tests. startApp brings the app up to its home-screen launch.
 * waitFor lets real background threads hand results to the paused main looper. The other helpers
 * read or clear the application's queue of launched activities and bind list rows. Tests call
 * startApp first, then wrap in waitFor anything that finishes off the main thread.
 */
package com.ixtenor.xmovieshd.movie2022;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtenor.xmovieshd.movie2022.activity.ActivitySplash;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Starts the stand-in server and waits for the app's background work to reach the main thread. */
public final class TestSupport {
    private TestSupport() { }

    /** Runs the main looper until the condition holds (AsyncTasks work on real threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Each round idles the looper, then checks. 1500 rounds with 10 ms sleeps gives up after
        // roughly 15 s plus the time spent idling.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of looping on.
                throw new AssertionError(e);
            }
        }
        // One last check after the loop turns a timeout into a failure with the message "timed out
        // waiting".
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** The app's start as a user gets it: the splash loads the server settings and opens home. */
    public static void startApp() {
        StandInServer.startOnce();
        // setup() runs the splash's full lifecycle. Its settings load then queues MainActivity,
        // which is popped below so later checks see only their own launches.
        Robolectric.buildActivity(ActivitySplash.class).setup();
        waitFor(() -> started() != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    public static Intent started() {
        // Peeks without removing; gives null when nothing is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The row view the list's own adapter makes for that position. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Passing the item's view type makes the holder kind that position needs. The view is not
        // attached to the list, but the click handlers set during binding still run.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
