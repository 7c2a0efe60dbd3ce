/*
 * Both helpers are static and keep no state: one asks the connectivity service whether a network
 * is up, and the other downloads a URL whole into a UTF-8 string, turning every failure into an
 * empty result.
 */
package app.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app's network helpers: the connectivity check and a plain HTTP GET of the server's JSON.
 */
public class ApiClient {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * GETs the URL and returns the body as text, or "" on any failure (never null). The URL is
     * sent as given: callers percent-encode the user text they put in it.
     */
    public static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading may each wait up to 15 s before throwing, and the catch turns
            // that into "".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // For an error status getInputStream throws, so the body of such a response is never
            // returned.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } catch (Exception e) {
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
