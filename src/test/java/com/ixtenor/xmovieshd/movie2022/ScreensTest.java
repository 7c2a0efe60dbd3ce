/*
 * Robolectric tests for the settings, privacy, request and poster-detail screens, run after the
 * app has started against StandInServer. Loads that run off the main thread are awaited with
 * waitFor. AsyncTask result steps are also called directly with chosen answers (empty text, HTML),
 * which tests the answer handling without the network. Launched screens are read from the
 * application shadow's queue. startApp has already popped MainActivity's intent, so each
 * nextStarted here returns the next launch in order.
 */
package com.ixtenor.xmovieshd.movie2022;

import static com.ixtenor.xmovieshd.movie2022.TestSupport.nextStarted;
import static com.ixtenor.xmovieshd.movie2022.TestSupport.started;
import static com.ixtenor.xmovieshd.movie2022.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;

import com.ixtenor.xmovieshd.movie2022.activity.ActivityPrivacy;
import com.ixtenor.xmovieshd.movie2022.activity.ActivityRequest;
import com.ixtenor.xmovieshd.movie2022.activity.DetailImage;
import com.ixtenor.xmovieshd.movie2022.activity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Settings, privacy policy, request form and the poster detail. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void start() {
        TestSupport.startApp();
    }

    @Test
    public void settingsRowsOpenPrivacyAndRequest() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Each click must queue exactly one launch. nextStarted removes it, so the second
        // assertion sees only the request screen.
        settings.findViewById(R.id.privacy).performClick();
        assertEquals(ActivityPrivacy.class.getName(), nextStarted().getComponent().getClassName());
        settings.findViewById(R.id.request).performClick();
        assertEquals(ActivityRequest.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void privacyPolicyLoadsIntoTheWebView() {
        ActivityPrivacy privacy = Robolectric.buildActivity(ActivityPrivacy.class).setup().get();
        // A non-null policy marks the end of the load. By then the web view must be shown and the
        // spinner gone.
        waitFor(() -> privacy.policy != null);
        assertEquals(View.VISIBLE, privacy.webView.getVisibility());
        assertEquals(View.GONE, privacy.progressBar.getVisibility());
        // The HTML handed to loadDataWithBaseURL must contain the policy, and the policy itself
        // must be markup.
        String page = shadowOf(privacy.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains(privacy.policy));
        assertTrue(privacy.policy.contains("<"));

        // A new task is made only to run its result step on the main thread; an empty answer must
        // give the "No Data" toast.
        privacy.new PrivacyLoadTask().onPostExecute("");
        assertEquals("No Data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestIsSentWithItsWordsAndClosesTheScreen() {
        ActivityRequest request = Robolectric.buildActivity(ActivityRequest.class).setup().get();
        // With no text, the click must open no dialog.
        request.button.performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // Spaces, "&" and "#" check that the words reach the server unchanged. The last request
        // StandInServer kept must carry them as the JSON field textrequest, along with the app's
        // package name.
        request.text_input.setText("the glass sea part two & three #2");
        request.button.performClick();
        waitFor(request::isFinishing);
        assertEquals("Request has been sent successfully...", ShadowToast.getTextOfLatestToast());
        String kept = StandInServer.requests().get(StandInServer.requests().size() - 1);
        assertTrue(kept.contains("\"textrequest\":\"the glass sea part two & three #2\""));
        assertTrue(kept.contains(request.getPackageName()));
    }

    @Test
    public void requestAnswersOtherThanJsonKeepTheScreen() {
        ActivityRequest request = Robolectric.buildActivity(ActivityRequest.class).setup().get();
        ActivityRequest.RequestTask task = request.new RequestTask();
        // An empty answer gives its own toast, and an HTML page (not JSON) must leave the screen
        // open.
        task.onPostExecute("");
        assertEquals("No Data Result", ShadowToast.getTextOfLatestToast());
        task.onPostExecute("<html>busy</html>");
        assertFalse(request.isFinishing());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the send click must show R.string.message instead of sending.
        shadowOf(manager).setActiveNetworkInfo(null);
        request.text_input.setText("anything");
        request.button.performClick();
        assertEquals(request.getString(R.string.message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void posterDetailDownloadOpensTheImage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailImage.class);
        intent.putExtra("gambar", "/t2GlassA.jpg");
        DetailImage detail = Robolectric.buildActivity(DetailImage.class, intent).setup().get();
        // The download is tried only after the poster has decoded into a bitmap.
        waitFor(() -> detail.image.getDrawable() instanceof BitmapDrawable);
        // Clears earlier launches, so started() returns only the download intent.
        TestSupport.clearStarted();
        detail.downloadButton.performClick();
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The poster path's leading slash produces the double slash after "original/".
        assertEquals("http://image.tmdb.org/t/p/original//t2GlassA.jpg", view.getDataString());
    }
}
