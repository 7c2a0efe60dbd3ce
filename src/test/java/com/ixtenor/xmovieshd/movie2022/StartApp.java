/*
 * Starts the splash, waits for it to queue its next screen, then builds that screen from the
 * queued intent, extras included, and prints the visible text of both screens. Nothing is
 * asserted. The class named in the intent is loaded by reflection, so whichever screen the splash
 * picks gets built. Only MainActivity gets an extra wait, until its content fragment's data layout
 * is showing.
 */
package com.ixtenor.xmovieshd.movie2022;

import static com.ixtenor.xmovieshd.movie2022.TestSupport.nextStarted;
import static com.ixtenor.xmovieshd.movie2022.TestSupport.started;
import static com.ixtenor.xmovieshd.movie2022.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtenor.xmovieshd.movie2022.activity.ActivitySplash;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The start command (README): starts the stand-in server, launches the app from its launcher
 * (appbase, then ActivitySplash), follows it to the home screen and prints each screen reached.
 * Not part of the test run (excluded in the pom).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        StandInServer.startOnce();
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        print(splash);
        // started() only peeks, so nextStarted below removes that same intent.
        waitFor(() -> started() != null);
        Intent next = nextStarted();
        // Class.forName fails for an unknown class, and asSubclass fails if the class is not an
        // Activity; run declares throws Exception for both.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        if (screen instanceof MainActivity) {
            // If the layout never shows, waitFor fails after about 15 s and nothing is printed for
            // this screen.
            waitFor(() -> ((MainActivity) screen).contentFragment.dataLayout.getVisibility() == View.VISIBLE);
        }
        print(screen);
    }

    private static void print(Activity screen) {
        StringBuilder out = new StringBuilder("\n== " + screen.getClass().getSimpleName() + " ==\n");
        texts(screen.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    /** The visible texts of the screen, and the size of each list under the text before it. */
    private static void texts(View view, StringBuilder out) {
        // A view that is not visible hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, and a TextView is never searched for children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            out.append("    [").append(((RecyclerView) view).getAdapter().getItemCount()).append(" items]\n");
        } else if (view instanceof ViewGroup) {
            // Depth-first in child order, so the texts come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
