/*
 * Loads a JSON config from a URL supplied by appbase and shows the home fragment once it is read.
 * ConfigLoadTask fetches the text off the main thread and copies fifteen id and label pairs into
 * static fields in onPostExecute. Only after that does it add HomeFragment, so the fields are set
 * before the fragment is attached. onCreate also initializes AppLovin ads the same way as
 * MainActivity, without Facebook. It schedules Activity2RewardTimerTask to repeat every 30 seconds
 * until onDestroy cancels the timer.
 */
package com.ixtenor.xmovieshd.movie2022.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import app.api.ApiClient;
import app.ads.Activity2RewardTimerTask;
import app.home.HomeFragment;
import app.ads.callback.AdCallback;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.appbase;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity2 extends AppCompatActivity {


    /**
     * Filled in onPostExecute, one JSON key each, before the home fragment is added; they keep
     * their previous values when the fetch returns nothing.
     */
    public static String idOne = "";
    public static String idTwo = "";
    public static String idThree = "";
    public static String idFour = "";
    public static String idFive = "";
    public static String idSix = "";
    public static String idSeven = "";
    public static String idEight = "";
    public static String idNine = "";
    public static String idTen = "";
    public static String idEleven = "";
    public static String idTwelve = "";
    public static String idThirteen = "";
    public static String idFourteen = "";
    public static String idFifteen = "";

    /**
     * Set from the keys "name1" to "name15" in the same pass as the ids.
     */
    public static String label1 = "";
    public static String label2 = "";
    public static String label3 = "";
    public static String label4 = "";
    public static String label5 = "";
    public static String label6 = "";
    public static String label7 = "";
    public static String label8 = "";
    public static String label9 = "";
    public static String label10 = "";
    public static String label11 = "";
    public static String label12 = "";
    public static String label13 = "";
    public static String label14 = "";
    public static String label15 = "";


    public final HomeFragment homeFragment = new HomeFragment();

    public static FragmentManager fragmentManager;
    public static ProgressDialog progressDialog;
    public static AdCallback adCallback;
    public static Context appContext;
    public static MaxRewardedAd rewardedAd;
    public static MaxInterstitialAd interstitialAd;
    public static Timer refreshTimer;
    /**
     * Separate from MainActivity.firstLaunch, so each class creates its own ads on the first
     * initAds call it receives.
     */
    public static Boolean firstLaunch = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        // The URL comes from appbase.getApiKey; execute runs the fetch in doInBackground on a
        // background thread and hands the text to onPostExecute on the main thread.
        String url = appbase.getInstance().getApiKey(19);
        new ConfigLoadTask().execute(url);


        // Passes the activity itself because initAds casts its argument to Activity for the MAX
        // constructors.
        initAds(this);

        refreshTimer = new Timer();
        // The task first runs after 500 ms, then every 30000 ms, on the Timer's own background
        // thread rather than the main thread.
        refreshTimer.schedule((new Activity2RewardTimerTask(this)), 500, 30000);

    }

    /**
     * Same pattern as MainActivity.initAds but without the Facebook branch; the rewarded ad is
     * created only on the first call.
     */
    public static void initAds(Context activity) {

        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {

            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized
            }
        });
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        // use activity as context
        if (firstLaunch) {
            firstLaunch = false;

            // interstitial
            interstitialAd = new MaxInterstitialAd(ActivitySplash.applovinInterstitial, (Activity) activity);
            interstitialAd.loadAd();
            // rewarded
            rewardedAd = MaxRewardedAd.getInstance(ActivitySplash.applovinReward, (Activity) activity);
            rewardedAd.loadAd();
        } else {
            if (!interstitialAd.isReady()) {
                interstitialAd = new MaxInterstitialAd(ActivitySplash.applovinInterstitial, (Activity) activity);
                interstitialAd.loadAd();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Unlike MainActivity, a single back press closes this screen.
        this.finish();
    }

    @Override
    public void onDestroy() {
        // The timer holds this activity; onCreate schedules a new one.
        refreshTimer.cancel();
        super.onDestroy();
    }

    /**
     * Declared as an inner class so onPostExecute can call this activity's
     * getSupportFragmentManager.
     */
    public class ConfigLoadTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        public String doInBackground(String... url) {
            // Pass the URL to the ApiClient to make the request
            return ApiClient.fetch(url[0]);
        }

        @Override
        public void onPostExecute(String result) {
            // A null or empty response skips parsing entirely, so no fragment is added and the
            // static fields keep their earlier values.
            if (result != null && result.length() != 0) {
                try {
                    // getString throws JSONException for a missing key, which stops the
                    // assignments at that point. For example, if "name3" is absent, all ids and
                    // label1 to label2 are updated, later labels keep their old values, and no
                    // fragment is added.
                    JSONObject jsonObject = new JSONObject(result);
                    idOne = jsonObject.getString("idsatu");
                    idTwo = jsonObject.getString("iddua");
                    idThree = jsonObject.getString("idtiga");
                    idFour = jsonObject.getString("idempat");
                    idFive = jsonObject.getString("idlima");
                    idSix = jsonObject.getString("idenam");
                    idSeven = jsonObject.getString("idtuj");
                    idEight = jsonObject.getString("iddel");
                    idNine = jsonObject.getString("idsem");
                    idTen = jsonObject.getString("idsep");
                    idEleven = jsonObject.getString("idsebl");
                    idTwelve = jsonObject.getString("iddbls");
                    idThirteen = jsonObject.getString("idtgbls");
                    idFourteen = jsonObject.getString("idemptbls");
                    idFifteen = jsonObject.getString("idlmbls");



                    label1 = jsonObject.getString("name1");
                    label2 = jsonObject.getString("name2");
                    label3 = jsonObject.getString("name3");
                    label4 = jsonObject.getString("name4");
                    label5 = jsonObject.getString("name5");
                    label6 = jsonObject.getString("name6");
                    label7 = jsonObject.getString("name7");
                    label8 = jsonObject.getString("name8");
                    label9 = jsonObject.getString("name9");
                    label10 = jsonObject.getString("name10");
                    label11 = jsonObject.getString("name11");
                    label12 = jsonObject.getString("name12");
                    label13 = jsonObject.getString("name13");
                    label14 = jsonObject.getString("name14");
                    label15 = jsonObject.getString("name15");



                    // All fields are assigned first, so they are set before the fragment is added.
                    // Running in onPostExecute keeps this on the main thread. replace takes the
                    // place of a fragment restored with a recreated activity, and a transaction
                    // that comes after the state was saved or the activity destroyed is not fatal.
                    fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.fragment_container, homeFragment).commitAllowingStateLoss();
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }
    }







}
