/*
 * Lets the user type a content request and send it to the API together with the device's
 * ANDROID_ID and the app's package name. The button handler checks for non-empty text and a
 * network, then runs RequestTask with the assembled URL. The task blocks the screen with a
 * non-cancelable progress dialog and fetches the URL in the background. If the reply parses as
 * JSON, it shows a success toast and closes the activity.
 */
package com.ixtenor.xmovieshd.movie2022.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiClient;

import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.appbase;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRequest extends AppCompatActivity {

    public EditText text_input;
    public Button button;

    /**
     * These are static, so every instance shares them; onCreate fills both before the button can
     * be pressed.
     */
    public static String packageName="";
    public static String deviceId="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meta_request);
        setTitle("Send Request");

        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        packageName = getPackageName();
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        text_input = findViewById(R.id.edt_text);
        button = findViewById(R.id.button);
        button.setOnClickListener(view -> {
            String text = text_input.getText().toString();

            // Empty input does nothing and gives no feedback; text made only of spaces is not
            // empty, so it is sent.
            if (!text.isEmpty()) {
                if (ApiClient.isNetworkAvailable(getApplicationContext())) {
                    // The URL is key parts 1 and 17, then device id, package and the typed text,
                    // the text percent-encoded so that "&", "#" or a space stay part of it.
                    new RequestTask().execute(appbase.getInstance().getApiKey(1) + appbase.getInstance().getApiKey(17)
                            + "&iddevice=" + deviceId + "&pack=" + packageName + "&textrequest=" + Uri.encode(text));
                } else {
                    // When offline, the request is not sent and the message string resource is
                    // shown instead.
                    Toast.makeText(this, R.string.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class RequestTask extends AsyncTask<String, Void, String> {

        public ProgressDialog pDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(ActivityRequest.this);
            pDialog.setMessage("Loading...");
            // Not cancelable, so the user cannot leave or tap again until onPostExecute dismisses
            // it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            return ApiClient.fetch(params[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if (result != null && result.length() != 0) {
                try {
                    // Parsing only checks that the reply is valid JSON
                    JSONObject mainObject = new JSONObject(result);

                    Toast.makeText(ActivityRequest.this, "Request has been sent successfully...", Toast.LENGTH_SHORT).show();
                    // The activity closes only after valid JSON. A parse failure dismisses the
                    // dialog, shows nothing and keeps the typed text for another try.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null or empty reply keeps the activity open and shows a toast.
                Toast.makeText(ActivityRequest.this, "No Data Result", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
