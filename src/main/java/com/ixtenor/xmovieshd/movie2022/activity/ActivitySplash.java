/*
 * Runs the startup sequence. onCreate plays the splash animation and, if a network is available,
 * starts ContentTask, which requests the base URL held in appbase key 1. A non-200 status or an
 * I/O failure opens MainActivity2, while a 200 status runs checkConnectionAndVpn on the main
 * thread. That check opens MainActivity2 when the name of an active interface contains tun, ppp or
 * pptp, and otherwise starts SettingsTask. SettingsTask copies the server's settings into the
 * public static fields, then starts ads, schedules a repeating reward timer and opens
 * MainActivity.
 */
package com.ixtenor.xmovieshd.movie2022.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiClient;
import app.ads.MainRewardTimerTask;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.AudienceNetworkAds;
import com.safedk.android.utils.Logger;
import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.appbase;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySplash extends AppCompatActivity {

    public LottieAnimationView splashAnimation;

    // Requests the base API URL and continues depending on the response status
    public class ContentTask extends AsyncTask<String, Integer, JSONObject> {
        @SuppressLint("WrongThread")
        @Override
        public JSONObject doInBackground(String... args) {
            InputStream is = null;
            JSONObject jObj = null;
            String json = "";

            // Making HTTP request
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();

                // Key 1 is the base URL; the settings and search URLs start with the same prefix.
                String urlrequest = appbase.getInstance().getApiKey(1);
                HttpGet httpget = new HttpGet(urlrequest);

                HttpResponse response = httpClient.execute(httpget);
                int statusCode = response.getStatusLine().getStatusCode();

                // Any status other than 200, such as 404 or 500, goes straight to MainActivity2
                // without reading the body.
                if (statusCode != 200) {
                    Log.w(getClass().getSimpleName(),
                            "Error " + statusCode + " for URL " + urlrequest);
                    openMainActivity(ActivitySplash.this);
                    return null;
                }
                Log.w(getClass().getSimpleName(),
                        "Allow " + statusCode + " for URL " + urlrequest);
                // Only a 200 status reaches the connection and VPN check, which is what starts the
                // settings request. It runs on the main thread, where its toast can show.
                runOnUiThread(() -> checkConnectionAndVpn(ActivitySplash.this, ActivitySplash.this));
                is = response.getEntity().getContent();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // A server that cannot be reached is taken like a non-200 answer.
                Log.d("IO", String.valueOf(e.getMessage()));
                e.printStackTrace();
                openMainActivity(ActivitySplash.this);
                return null;
            }

            // If the request failed otherwise, the stream is still null here. The resulting
            // exception is caught below, json keeps its initial value, parsing fails and null is
            // returned.
            try {
                // Bytes are decoded as ISO-8859-1, one char per byte; readLine drops line endings,
                // so each line is joined again with a newline.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);

                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();

                json = sb.toString();
            } catch (Exception e) {
                Log.e("Buffer Error", "Error converting result " + e.toString());
            }

            try {
                jObj = new JSONObject(json);
            } catch (JSONException e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            return jObj;
        }

        @Override
        public void onPostExecute(JSONObject json) {
        }
    }

    /**
     * Starts MainActivity2 without finishing the splash, so the splash stays below it on the back
     * stack.
     */
    public static void openMainActivity(ActivitySplash activitySplash) {
        startActivityLogged(activitySplash, new Intent(activitySplash, MainActivity2.class));
    }

    /**
     * Reached only after a 200 answer. With no connected active network it shows a toast and stops
     * there, so the splash stays on screen.
     */
    public static void checkConnectionAndVpn(ActivitySplash activitySplash, Context applicationContext) {
        NetworkInfo networkInfo = ((ConnectivityManager) activitySplash.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            ArrayList<String> arrayList = new ArrayList<>();
            try {
                // Collects the names of interfaces that are up. An error while listing them is
                // ignored, which leaves a partial or empty list that counts as no VPN.
                for (NetworkInterface next : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (next.isUp()) {
                        arrayList.add(next.getName());
                    }
                }
            } catch (Exception ignored) {
            }
            // Matching is by substring over the list's joined text, so [wlan0, tun0] contains
            // "tun", and any name holding one of these letter runs counts.
            if (arrayList.toString().contains("tun") || arrayList.toString().contains("ppp") || arrayList.toString().contains("pptp")) {
                Log.w("detect", "VPN Detect");
                startActivityLogged(activitySplash, new Intent(activitySplash, MainActivity2.class));
                return;
            }
            // Settings URL is key 1, then key 18, then the package name, then "&pack=" and the
            // package name again.
            activitySplash.new SettingsTask().execute(appbase.getInstance().getApiKey(1) + appbase.getInstance().getApiKey(18) + activitySplash.getApplication().getPackageName() + "&pack=" + activitySplash.getApplication().getPackageName());
            return;
        }
        Toast.makeText(applicationContext, "Check you Connection", Toast.LENGTH_SHORT).show();
    }

    // Logs the call through SafeDK and starts the activity unless the intent is null
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    // App settings loaded from the server
    public static String messageText = "";
    /**
     * Every field keeps its empty default until SettingsTask assigns it.
     */
    public static String playStatus = "";
    public static String adsStatus = "";
    public static String forceCloseButton = "";
    public static String popupTitle = "";
    public static String  splashUpdate = "";
    public static String hotStatus = "";
    public static String homeButtonLabel = "";
    public static String sequelTitle = "";
    public static String sequelStatus = "";
    public static String hotTitle = "";
    public static String buttonLabel = "";
    public static String applovinInterstitial = "";
    public static String applovinReward = "";
    public static String fbInterstitial = "";
    public static String bannerStatus = "";
    public static String bannerLogo = "";
    public static String bannerMessage = "";
    public static String linkStatus = "";
    public static String bannerUrl = "";
    public static String facebookUrl = "";
    public static String tiktokUrl = "";
    public static String instagramUrl = "";
    public static String youtubeApiKey = "";
    public static String mainLink = "";


    /**
     * Fetches the settings URL built in checkConnectionAndVpn; on success it fills the static
     * fields and moves on to MainActivity.
     */
    @SuppressLint("StaticFieldLeak")
    public class SettingsTask extends AsyncTask<String, Integer, String> {
        @Override
        public String doInBackground(String... args) {
            return ApiClient.fetch(args[0]);
        }

        @Override
        public void onPostExecute(String json) {
            // A null or empty response does nothing, so no further screen opens from here.
            if (json != null) {
                if (json.length() != 0) {
                    try {
                        JSONObject jSONObjectData = new JSONObject(json).getJSONObject("GTEMPAT");
                        // Only the first element of GTEMPAT.settingapp is read. getString throws
                        // on a missing key; fields set before that key keep their new values,
                        // later ones keep their old ones, and MainActivity is not opened.
                        JSONObject jsonobject = jSONObjectData.getJSONArray("settingapp").getJSONObject(0);
                        adsStatus = jsonobject.getString("ads_status");
                        playStatus = jsonobject.getString("playstatus");
                        hotStatus = jsonobject.getString("statushot");
                        hotTitle = jsonobject.getString("judulhot");
                        sequelStatus = jsonobject.getString("statussquel");
                        sequelTitle = jsonobject.getString("judulsquel");
                        splashUpdate = jsonobject.getString("updatesplash");
                        popupTitle = jsonobject.getString("judulpopup");
                        applovinInterstitial = jsonobject.getString("interapplovin");
                        applovinReward = jsonobject.getString("rewardapplovin");
                        fbInterstitial = jsonobject.getString("interfb");
                        messageText = jsonobject.getString("isipesan");
                        buttonLabel = jsonobject.getString("labelbutton");
                        mainLink = jsonobject.getString("link");
                        forceCloseButton = jsonobject.getString("buttonclosepaksa");
                        bannerStatus = jsonobject.getString("statusbanner");
                        bannerLogo = jsonobject.getString("logobanner");
                        bannerMessage = jsonobject.getString("pesanbanner");
                        homeButtonLabel = jsonobject.getString("labelbuttonhome");
                        linkStatus = jsonobject.getString("linkstatus");
                        bannerUrl = jsonobject.getString("urlbanner");
                        youtubeApiKey = jsonobject.getString("ytapi");

                        facebookUrl = jsonobject.getString("fb");
                        tiktokUrl = jsonobject.getString("tiktok");
                        instagramUrl = jsonobject.getString("ig");

                        MainActivity.initAds(ActivitySplash.this);
                        MainActivity.timer = new Timer();
                        // The reward task first runs after 500 ms and then every 30 s, and it
                        // starts before MainActivity opens.
                        MainActivity.timer.schedule(new MainRewardTimerTask(ActivitySplash.this), 500L, 30000L);
                        startActivityLogged(ActivitySplash.this, new Intent(ActivitySplash.this, MainActivity.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashone);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        appbase.getInstance().getApiKey(16);

        AudienceNetworkAds.initialize(this);

        this.splashAnimation = findViewById(R.id.animation_view);

        this.splashAnimation.playAnimation();

        // Without a network neither task starts, so nothing leaves the splash screen.
        if (ApiClient.isNetworkAvailable(this)) {
            new ContentTask().execute();
        }

    }

}
