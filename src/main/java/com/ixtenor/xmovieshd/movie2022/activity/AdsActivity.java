/*
 * Shows an interstitial ad before opening MovieActivity. onCreate copies 23 string extras from the
 * launching intent into fields and then loads an Audience Network interstitial. When the ad loads
 * it is shown, and dismissing it opens MovieActivity. When it fails, MainActivity.showAd gets a
 * callback that opens MovieActivity whether that second ad closes or fails. openMovieActivity puts
 * the fields back under the same keys and finishes this activity.
 */
package com.ixtenor.xmovieshd.movie2022.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.callback.AdCallback;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.safedk.android.utils.Logger;
import com.ixtenor.xmovieshd.movie2022.R;

public class AdsActivity extends AppCompatActivity {

    /**
     * Each field mirrors one intent extra; a missing extra leaves null, and that null is passed on
     * unchanged.
     */
    public String id;
    public String title;
    public String image;
    public String url;
    public String urlFile;
    public String subtitle;
    public String trailer;
    public String description;
    public String embedUrl;
    public String imdbRating;
    public String rated;
    public String runtime;
    public String quality;
    public String year;
    public String genre;
    public String download;
    public String catId;
    public String director;
    public String writer;
    public String country;
    public String actors;
    public String imageTmdb;
    public String bgTmdb;
    /**
     * Set only when the interstitial fails to load, and handed to MainActivity.showAd as the
     * fallback way to reach MovieActivity.
     */
    public AdCallback cb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_ads);

        Intent intent = getIntent();
        this.id = intent.getStringExtra("Id");
        this.title = intent.getStringExtra("Title");
        this.image = intent.getStringExtra("Image");
        this.url = intent.getStringExtra("URL");
        this.urlFile = intent.getStringExtra("Urlfile");
        this.subtitle = intent.getStringExtra("Subtitle");
        this.trailer = intent.getStringExtra("Trailer");
        this.description = intent.getStringExtra("Description");
        this.embedUrl = intent.getStringExtra("EmbedURL");
        this.imdbRating = intent.getStringExtra("IMDBRating");
        this.rated = intent.getStringExtra("Rated");
        this.runtime = intent.getStringExtra("Runtime");
        this.quality = intent.getStringExtra("Quality");
        this.year = intent.getStringExtra("Year");
        this.genre = intent.getStringExtra("Genre");
        this.download = intent.getStringExtra("Download");
        this.catId = intent.getStringExtra("Cat_Id");
        this.director = intent.getStringExtra("Director");
        this.writer = intent.getStringExtra("Writer");
        this.actors = intent.getStringExtra("Actors");
        this.country = intent.getStringExtra("Country");
        this.imageTmdb = intent.getStringExtra("ImageTMDB");
        this.bgTmdb = intent.getStringExtra("BgTMDB");

        AudienceNetworkAds.initialize(this);
        InterstitialAd interstitialAd = new InterstitialAd(this,"");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        // Navigation starts only from this listener; if none of its routing callbacks fires, this
        // screen stays open.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdExtendedListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Both outcomes of the fallback ad lead to openMovieActivity.
                cb = new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        openMovieActivity(AdsActivity.this);
                    }

                    @Override
                    public void onAdFailed() {
                        openMovieActivity(AdsActivity.this);
                    }
                };
                MainActivity.showAd(AdsActivity.this, cb);
                Log.e("interfb", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("interfb", "Interstitial ad is loaded and ready to be displayed!");
                // Shown as soon as it loads; navigation then waits for onInterstitialDismissed.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // On success, closing the shown ad is the one path to MovieActivity; the other
                // listener methods do nothing.
                openMovieActivity(AdsActivity.this);
            }

            @Override
            public void onRewardedAdCompleted() {

            }

            @Override
            public void onRewardedAdServerSucceeded() {

            }

            @Override
            public void onRewardedAdServerFailed() {

            }

            @Override
            public void onInterstitialActivityDestroyed() {

            }
        }).build());
    }

    /**
     * Every extra key matches the one read in onCreate, so MovieActivity receives the values
     * exactly as this screen got them.
     */
    public static void openMovieActivity(AdsActivity adsActivity) {
        Intent intent = new Intent(adsActivity.getApplicationContext(), MovieActivity.class);
        intent.putExtra("Id", adsActivity.id);
        intent.putExtra("Title",adsActivity.title);
        intent.putExtra("Image", adsActivity.image);
        intent.putExtra("URL", adsActivity.url);
        intent.putExtra("Subtitle", adsActivity.subtitle);
        intent.putExtra("IMDBRating", adsActivity.imdbRating);
        intent.putExtra("Urlfile", adsActivity.urlFile);
        intent.putExtra("Rated", adsActivity.rated);
        intent.putExtra("Runtime", adsActivity.runtime);
        intent.putExtra("Trailer", adsActivity.trailer);
        intent.putExtra("Description", adsActivity.description);
        intent.putExtra("BgTMDB", adsActivity.bgTmdb);
        intent.putExtra("EmbedURL", adsActivity.embedUrl);
        intent.putExtra("Quality", adsActivity.quality);
        intent.putExtra("Year", adsActivity.year);
        intent.putExtra("Genre", adsActivity.genre);
        intent.putExtra("ImageTMDB", adsActivity.imageTmdb);
        intent.putExtra("Director", adsActivity.director);
        intent.putExtra("Writer", adsActivity.writer);
        intent.putExtra("Actors", adsActivity.actors);
        intent.putExtra("Country", adsActivity.country);
        intent.putExtra("Download", adsActivity.download);
        intent.putExtra("Cat_Id", adsActivity.catId);
        startActivityLogged(adsActivity, intent);
        // Finishing removes the ad screen, so Back from MovieActivity skips it.
        adsActivity.finish();
    }

    // Logs the call through SafeDK and starts the activity unless the intent is null
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
