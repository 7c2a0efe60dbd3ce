/*
 * Shows a three-column grid of recently added movies fetched from getApiKey(1) followed by
 * "latest". LatestLoadTask parses the "GTEMPAT" array into the movies list inside doInBackground,
 * off the UI thread. It returns the raw response only so that onPostExecute can tell an empty
 * fetch from a non-empty one. onPostExecute then leaves the loading state, binds the
 * already-filled list through MovieAdapter, and shows the not-found layout when the fetch was
 * empty or no movie was parsed.
 */
package com.ixtenor.xmovieshd.movie2022.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.ui.adapter.MovieAdapter;
import app.model.ItemOffsetDecoration;
import app.model.Movie;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.appbase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestActivity extends AppCompatActivity {

    public MovieAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Written by doInBackground on the background thread; it is handed to the adapter only in
     * onPostExecute, which AsyncTask runs after doInBackground has returned.
     */
    public ArrayList<Movie> movies;
    public LinearLayout notFoundLayout;
    public ShimmerFrameLayout shimmerLayout;


    /**
     * With isRefresh true, the grid and the not-found view are hidden behind the shimmer. With
     * false, the shimmer gives way to the grid and notFoundLayout is left for the caller to set.
     */
    public static void setLoading(LatestActivity context, boolean isRefresh) {
        if (isRefresh) {
            context.shimmerLayout.setVisibility(View.VISIBLE);
            context.recyclerView.setVisibility(View.GONE);
            context.notFoundLayout.setVisibility(View.GONE);
        } else {
            context.shimmerLayout.setVisibility(View.GONE);
            context.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_gen);

        // The title is fixed and no Intent extras are read, so every launch requests the same URL.
        setTitle("New Added");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        movies = new ArrayList<>();
        notFoundLayout = findViewById(R.id.lyt_not_found);
        shimmerLayout = findViewById(R.id.shimmersearch);
        recyclerView = findViewById(R.id.vertical_courses_list);
        shimmerLayout.startShimmer();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(LatestActivity.this,3));
        final ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(LatestActivity.this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        if (ApiClient.isNetworkAvailable(LatestActivity.this)) {
            // The key value and "latest" are joined with no separator.
            new LatestLoadTask().execute(appbase.getInstance().getApiKey(1)+ "latest");
        } else {
            // Offline, the not-found view takes the shimmer's place.
            shimmerLayout.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.VISIBLE);
        }
    }

    public class LatestLoadTask extends AsyncTask<String, Void, String> {

        public LatestLoadTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The shimmer is shown on the UI thread before the fetch begins.
            setLoading(LatestActivity.this, true);
        }

        @Override
        public String doInBackground(String... params) {


            // get response String for the latest URL
            String response = ApiClient.fetch(params[0]);

            // empty responses are handled in onPostExecute on the UI thread
            if (response != null && response.length() != 0) {
                // Parse errors are only logged: movies added before the failing element stay, and
                // the non-empty response is still returned, so onPostExecute takes the non-empty
                // branch.
                try {

                    JSONObject mainJson = new JSONObject(response);
                    JSONArray jsonArray = mainJson.getJSONArray("GTEMPAT");

                    JSONObject objJson = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        Movie obj = new Movie();
                        // getInt and getString throw on an absent key, so an element missing any
                        // of these four fields ends the loop at that element.
                        obj.id = objJson.getInt("id");
                        obj.linkFile = objJson.getString("linkfile");
                        obj.imageTmdb = objJson.getString("image_tmdb");
                        obj.imageBackdrop = objJson.getString("image_backdrop");
                        movies.add(obj);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The response is returned unchanged whether or not parsing succeeded; it serves only
            // as the empty or non-empty signal.
            return response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            setLoading(LatestActivity.this, false);
            // A null or empty result means movies was never touched, so not-found is shown and no
            // adapter is created.
            if (result == null || result.length() == 0) {
                shimmerLayout.setVisibility(View.GONE);
                notFoundLayout.setVisibility(View.VISIBLE);
            } else {
                shimmerLayout.setVisibility(View.GONE);
                // By this point movies holds whatever doInBackground managed to parse.
                adapter = new MovieAdapter(LatestActivity.this, movies);
                recyclerView.setAdapter(adapter);



                int count = adapter.getItemCount();
                // For example, a non-empty body that fails at its first element leaves a count of
                // 0, so the not-found view shows over the empty grid.
                notFoundLayout.setVisibility(count == 0 ? View.VISIBLE : View.GONE);

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home and is routed to the back
        // button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
