/*
 * Logs, under the tag lifecycle, when each activity is created and when it is destroyed; the other
 * callbacks do nothing. It changes no app state.
 */
package app.movies.ui.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.ixtenor.xmovieshd.movie2022.appbase;

/** The activity lifecycle callbacks that appbase registers: each screen's start and end go to the log. */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final appbase app;

    public ActivityLifecycleListener(appbase app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // getLocalClassName drops the app's package prefix from the activity's class name when the
        // name has one.
        Log.d("lifecycle", "created " + activity.getLocalClassName());
    }

    /**
     * Start, resume, pause, stop and state-saving events are received but ignored.
     */
    @Override
    public void onActivityStarted(Activity activity) { }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("lifecycle", "destroyed " + activity.getLocalClassName());
    }
}
