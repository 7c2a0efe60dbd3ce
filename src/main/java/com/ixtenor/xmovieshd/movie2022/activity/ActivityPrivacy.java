/*
 * Downloads the app's privacy policy text and renders it in a WebView inside a small HTML page
 * with inline styling. onCreate sets up the toolbar and starts PrivacyLoadTask only when a network
 * is present; without one, the progress bar and web view keep their layout defaults. The task
 * swaps the progress bar for the web view, fetches key parts 1 and 13 in the background, and reads
 * app_privacy_policy from the GTEMPAT array.
 */
package com.ixtenor.xmovieshd.movie2022.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.api.ApiClient;

import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.appbase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPrivacy extends AppCompatActivity {
    public WebView webView;
    public ProgressBar progressBar;
    public String policy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_privacy);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Privacy Police");

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        if (ApiClient.isNetworkAvailable(ActivityPrivacy.this)) {
            new PrivacyLoadTask().execute(appbase.getInstance().getApiKey(1) + appbase.getInstance().getApiKey(13));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The task is an inner class that holds a reference to the activity; the annotation silences
     * the lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    public class PrivacyLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(String... params) {
            return ApiClient.fetch(params[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    JSONArray jsonArray = mainObject.getJSONArray("GTEMPAT");

                    // Each pass overwrites policy, so with several entries only the last entry's
                    // text is shown.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        policy = objJson.getString("app_privacy_policy");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // policy goes into the body as raw HTML. If parsing failed before any entry was
                // read, or the array was empty, policy is still null and the page body reads
                // "null".
                webView.loadDataWithBaseURL(null, "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///font/proximanova_bold_webfont.ttf\")}body{font-family: MyFont;color: #050505;text-align:justify}</style></head><body bgcolor=\"#fff\">" + policy + "</body></html>", "text/html;charset=UTF-8", "utf-8", null);
            }else{
                // An empty or null reply shows a toast and loads nothing into the web view.
                Toast.makeText(ActivityPrivacy.this,"No Data",Toast.LENGTH_LONG).show();
            }

        }
    }
}
