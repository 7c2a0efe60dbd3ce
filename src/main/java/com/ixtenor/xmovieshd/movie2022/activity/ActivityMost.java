/*
 * Shows a fixed "Most Watch" screen: a three-column grid of movies. onCreate builds the grid and,
 * when a network is present, starts MostLoadTask with key part 1 followed by the literal
 * mostwatch. The task shows the shimmer and fetches in the background. On the main thread it then
 * parses the GTEMPAT array into Movie items and binds them with a new MovieAdapter. The list,
 * adapter and views live in fields that onCreate sets before the task can run.
 */
package com.ixtenor.xmovieshd.movie2022.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.MovieAdapter;
import app.model.ItemOffsetDecoration;
import app.model.Movie;
import app.api.ApiClient;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.appbase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMost extends AppCompatActivity {

    public RecyclerView recyclerView;
    public MovieAdapter adapter;
    public LinearLayout lyt_not_found;
    public ArrayList<Movie> items;
    public ShimmerFrameLayout mShimmerViewContainer;

    /**
     * While loading, the shimmer covers both the grid and the empty view; when loading ends, the
     * grid is shown and the caller decides whether the empty view appears.
     */
    public static void setLoading(ActivityMost activityMost, boolean loading) {
        if (loading) {
            activityMost.mShimmerViewContainer.setVisibility(View.VISIBLE);
            activityMost.recyclerView.setVisibility(View.GONE);
            activityMost.lyt_not_found.setVisibility(View.GONE);
            return;
        }
        activityMost.mShimmerViewContainer.setVisibility(View.GONE);
        activityMost.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_gen);

        // getSupportActionBar must return a bar here, as ab is used without a null check.
        ActionBar ab = getSupportActionBar();
        setTitle("Most Watch");
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        // A fresh list is made on each onCreate; only the task adds to it.
        items = new ArrayList<>();

        lyt_not_found = findViewById(R.id.lyt_not_found);
        mShimmerViewContainer = findViewById(R.id.shimmersearch);
        recyclerView = findViewById(R.id.vertical_courses_list);
        mShimmerViewContainer.startShimmer();
        recyclerView.setHasFixedSize(true);
        // Three columns per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        // With no network, no task runs and the empty view takes the shimmer's place.
        if (ApiClient.isNetworkAvailable(this)) {
            new MostLoadTask().execute(appbase.getInstance().getApiKey(1) + "mostwatch");
        } else {
            mShimmerViewContainer.setVisibility(View.GONE);
            lyt_not_found.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow in the action bar acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class MostLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setLoading(ActivityMost.this, true);
        }

        @Override
        public String doInBackground(String... params) {
            return ApiClient.fetch(params[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            setLoading(ActivityMost.this, false);
            // Any reply other than a non-empty one leaves the grid without an adapter and shows
            // the empty view.
            if (result != null && result.length() != 0) {
                mShimmerViewContainer.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("GTEMPAT");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject c = jsonArray.getJSONObject(i);
                        Movie movie = new Movie();
                        // A JSONException from a missing key or a wrong type stops the loop.
                        // Movies added before it still reach the adapter, and a count of zero
                        // shows the empty view.
                        movie.id = c.getInt("id");
                        movie.linkFile  = c.getString("linkfile");
                        movie.imageTmdb = c.getString("image_tmdb");
                        movie.imageBackdrop = c.getString("image_backdrop");

                        items.add(movie);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new adapter is set on each completed load, built over the items field.
                adapter = new MovieAdapter(ActivityMost.this, items);
                recyclerView.setAdapter(adapter);
                int count = adapter.getItemCount();
                lyt_not_found.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
            } else {
                mShimmerViewContainer.setVisibility(View.GONE);
                lyt_not_found.setVisibility(View.VISIBLE);

            }
        }
    }

}
